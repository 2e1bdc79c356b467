// Stand-in for the Metaps offer-wall SDK: an ad service, not rebuilt. No offer finishes unless a
// test records one with finishOffer; confirmOfferResultAll hands each finished offer to the
// receiver given to startReward, once.
package net.metaps.sdk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import java.util.ArrayList;

public class MetapsFactory {
	public static final String ACTION_OFFER_WALL = "net.metaps.sdk.OFFER_WALL";

	private static Receiver receiver;
	private static final ArrayList<Integer> finishedOffers = new ArrayList<Integer>();

	public static void startReward(Activity activity, Receiver rewardReceiver, String appId, String userName) {
		receiver = rewardReceiver;
	}

	public static void finishOffer(int points) {
		finishedOffers.add(points);
	}

	public static void confirmOfferResultAll() {
		while (receiver != null && !finishedOffers.isEmpty()) {
			receiver.retrieve(finishedOffers.remove(0));
		}
	}

	public static Intent getIntent(Context context) {
		return new Intent(ACTION_OFFER_WALL);
	}
}
