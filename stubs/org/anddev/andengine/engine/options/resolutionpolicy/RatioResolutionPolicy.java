// Stand-in for AndEngine's RatioResolutionPolicy. The camera here covers the display in pixels,
// so a view pixel is a scene unit and the policy has nothing to compute.
package org.anddev.andengine.engine.options.resolutionpolicy;

public class RatioResolutionPolicy {
	public RatioResolutionPolicy(final float pWidthRatio, final float pHeightRatio) {
	}
}
