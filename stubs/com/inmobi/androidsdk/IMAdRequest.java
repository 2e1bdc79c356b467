// Stand-in for the InMobi SDK's ad request: an ad service, not rebuilt.
package com.inmobi.androidsdk;

public class IMAdRequest {
	public enum ErrorCode {
		NO_FILL
	}
}
