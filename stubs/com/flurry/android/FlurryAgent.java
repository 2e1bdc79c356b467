// Stand-in for the Flurry analytics SDK: an analytics service, not rebuilt. Events are only logged.
package com.flurry.android;

import android.content.Context;
import android.util.Log;

public class FlurryAgent {
	private static final AppCircle appCircle = new AppCircle();

	public static AppCircle getAppCircle() {
		return appCircle;
	}

	public static void setCatalogIntentName(String intentName) {
	}

	public static void enableAppCircle() {
	}

	public static void setUseHttps(boolean useHttps) {
	}

	/**
	 * Opens no session in this stub, unlike Flurry, which starts an analytics session.
	 */
	public static void onStartSession(Context context, String apiKey) {
	}

	public static void onEndSession(Context context) {
	}

	public static void onPageView() {
	}

	public static void logEvent(String eventId) {
		Log.d("Flurry", eventId);
	}

	public static void logEvent(String eventId, boolean timed) {
		logEvent(eventId);
	}
}
