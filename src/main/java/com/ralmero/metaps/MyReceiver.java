package com.ralmero.metaps;

import android.content.SharedPreferences;

import net.metaps.sdk.Receiver;

/**
 * Credits the points of each finished offer-wall offer to the coin balance in the preferences
 * it is given.
 */
public class MyReceiver implements Receiver {
    private final SharedPreferences pref;

    public MyReceiver(SharedPreferences pref) {
        this.pref = pref;
    }

    public void retrieve(int points) {
        pref.edit().putInt("totalGoldCoins", pref.getInt("totalGoldCoins", 0) + points).commit();
    }
}
