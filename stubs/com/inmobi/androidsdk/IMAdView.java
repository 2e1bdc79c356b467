// Stand-in for the InMobi SDK's banner view: an ad service, not rebuilt. Loading an ad completes
// the request on the main looper with an empty ad.
package com.inmobi.androidsdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;

public class IMAdView extends View {
	private IMAdListener mListener;

	public IMAdView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setIMAdListener(IMAdListener listener) {
		mListener = listener;
	}

	public void setIMAdRequest(IMAdRequest request) {
	}

	public void loadNewAd(IMAdRequest request) {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			public void run() {
				if (mListener != null) {
					mListener.onAdRequestCompleted(IMAdView.this);
				}
			}
		});
	}
}
