// Stand-in for LeadBolt's audio ad listener: an ad service, not rebuilt.
package com.pad.android.listener;

public interface AdAudioListener {
	void onAdProgress();

	void onAdLoaded();

	void onAdFinished();

	void onAdFailed();

	void onAdClosed();

	void onAdClicked();
}
