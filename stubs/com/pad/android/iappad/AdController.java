// Stand-in for LeadBolt's AdController: an ad service, not rebuilt. An audio ad is an empty one
// that loads and finishes at once.
package com.pad.android.iappad;

import android.content.Context;

import com.pad.android.listener.AdAudioListener;

public class AdController {
	private final AdAudioListener mListener;

	public AdController(Context context, String sectionId, AdAudioListener listener) {
		mListener = listener;
	}

	public void loadAudioAd() {
		mListener.onAdLoaded();
		mListener.onAdFinished();
	}
}
