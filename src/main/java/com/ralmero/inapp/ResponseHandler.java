/*
 * Routes billing results from VMService to a single static observer, with each method guarded by
 * the class lock. register replaces any earlier observer, and unregister clears it only when it is
 * given the same instance, so unregistering an old observer cannot drop a newer one.
 * purchaseResponse first adds coins for a matched coin pack to the store's preferences, then
 * forwards the state change. With no observer registered, results are dropped, but coins are still
 * credited.
 */
package com.ralmero.inapp;

import android.content.Context;
import android.content.SharedPreferences;

import com.ralmero.unblockparkingjam.R;
import com.ralmero.unblockparkingjam.Store;

/**
 * Passes the billing service's answers on to the one registered PurchaseObserver. A purchased
 * coin pack is credited here, before the observer hears of it, so that the coins are kept even
 * when no store is open to hear.
 */
public class ResponseHandler {
    /**
     * Runs in parallel with COINS: the product id held by the string resource at index i is worth
     * COINS[i] coins per unit, so both arrays must keep the same length and order.
     */
    private static final int[] COIN_PACKS = {R.string.android_100gc, R.string.android_250gc,
            R.string.android_500gc, R.string.android_1000gc, R.string.android_2000gc};
    private static final int[] COINS = {100, 250, 500, 1000, 2000};

    private static PurchaseObserver sPurchaseObserver;

    public static synchronized void register(PurchaseObserver observer) {
        sPurchaseObserver = observer;
    }

    public static synchronized void unregister(PurchaseObserver observer) {
        if (sPurchaseObserver == observer) {
            sPurchaseObserver = null;
        }
    }

    static synchronized void checkBillingSupportedResponse(boolean supported) {
        if (sPurchaseObserver != null) {
            sPurchaseObserver.postBillingSupported(supported);
        }
    }

    static synchronized void responseCodeReceived(VMService.RequestPurchase request,
                                                  Consts.ResponseCode responseCode) {
        if (sPurchaseObserver != null) {
            sPurchaseObserver.postRequestPurchaseResponse(request, responseCode);
        }
    }

    static synchronized void purchaseResponse(Context context, Consts.PurchaseState purchaseState,
                                              String productId, int quantity, long purchaseTime,
                                              String developerPayload) {
        if (purchaseState == Consts.PurchaseState.PURCHASED) {
            for (int i = 0; i < COIN_PACKS.length; i++) {
                // Product ids are read from string resources through the context on every call.
                // Example: a purchase matching the third resource with quantity 2 adds 500 * 2 =
                // 1000 to totalGoldCoins, while a refund or an unknown id adds nothing.
                if (context.getString(COIN_PACKS[i]).equals(productId)) {
                    SharedPreferences pref = context.getSharedPreferences(Store.PREFS_PRIVATE, Context.MODE_PRIVATE);
                    // This reads the balance, adds to it and writes it back. The synchronized
                    // method keeps two purchases handled here from interleaving, and commit writes
                    // synchronously before the observer is told.
                    pref.edit().putInt("totalGoldCoins", pref.getInt("totalGoldCoins", 0) + COINS[i] * quantity).commit();
                }
            }
        }
        if (sPurchaseObserver != null) {
            sPurchaseObserver.postPurchaseStateChange(purchaseState, productId, quantity, purchaseTime,
                    developerPayload);
        }
    }
}
