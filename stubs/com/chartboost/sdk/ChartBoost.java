// Stand-in for the ChartBoost ad SDK: an ad service, not rebuilt. It keeps the interstitials
// cached by name and shows nothing.
package com.chartboost.sdk;

import android.content.Context;
import android.util.Log;

import java.util.HashSet;

public class ChartBoost {
	private static ChartBoost sharedChartBoost;
	private final HashSet<String> mCachedInterstitials = new HashSet<String>();

	public static ChartBoost getSharedChartBoost(Context context) {
		if (sharedChartBoost == null) {
			sharedChartBoost = new ChartBoost();
		}
		return sharedChartBoost;
	}

	public void setAppId(String appId) {
	}

	public void setAppSignature(String appSignature) {
	}

	public void install() {
	}

	public void cacheInterstitial(String location) {
		mCachedInterstitials.add(location);
	}

	public void showInterstitial(String location) {
		Log.d("ChartBoost", "interstitial " + location + (mCachedInterstitials.contains(location) ? " shown" : " not cached"));
	}
}
