// Stand-in for Flurry's AppCircle: an ad service, not rebuilt.
package com.flurry.android;

public class AppCircle {
}
