// Stand-in for the Airpush push-notification SDK: an ad service, not rebuilt. Nothing is pushed.
package com.ilIIvAxj.NfmdyMJe47985;

import android.content.Context;
import android.util.Log;

public class Airpush {
	public Airpush(Context context) {
	}

	public void startPushNotification(boolean testMode) {
		Log.d("Airpush", "push notifications started");
	}
}
