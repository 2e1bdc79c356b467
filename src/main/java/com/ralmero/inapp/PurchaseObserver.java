/*
 * Moves billing answers onto a chosen Handler's thread. ResponseHandler calls the package-private
 * post methods. Each one wraps the matching abstract callback in a Runnable and posts it to
 * mHandler, so the callback runs later on that handler's thread rather than on the caller's. A
 * subclass supplies the callbacks and is registered with ResponseHandler to receive them.
 */
package com.ralmero.inapp;

import android.app.Activity;
import android.os.Handler;

/**
 * Hears the billing answers that ResponseHandler passes on. Each callback runs on the handler
 * given here, so a subclass may touch its activity's views.
 */
public abstract class PurchaseObserver {
    /**
     * Every callback is queued on this handler, and posting returns at once. Callbacks therefore
     * run after the post call returns, in the order they were posted.
     */
    private final Handler mHandler;

    public PurchaseObserver(Activity activity, Handler handler) {
        mHandler = handler;
    }

    public abstract void onBillingSupported(boolean supported);

    public abstract void onPurchaseStateChange(Consts.PurchaseState purchaseState,
                                               String itemId, int quantity, long purchaseTime, String developerPayload);

    public abstract void onRequestPurchaseResponse(VMService.RequestPurchase request,
                                                   Consts.ResponseCode responseCode);

    public abstract void onRestoreTransactionsResponse(VMService.RestoreTransactions request,
                                                       Consts.ResponseCode responseCode);

    /**
     * The arguments are final so that the anonymous Runnable can capture them; the callback sees
     * the values as they were at post time.
     */
    void postBillingSupported(final boolean supported) {
        mHandler.post(new Runnable() {
            public void run() {
                onBillingSupported(supported);
            }
        });
    }

    void postPurchaseStateChange(final Consts.PurchaseState purchaseState, final String itemId,
                                 final int quantity, final long purchaseTime, final String developerPayload) {
        mHandler.post(new Runnable() {
            public void run() {
                onPurchaseStateChange(purchaseState, itemId, quantity, purchaseTime, developerPayload);
            }
        });
    }

    void postRequestPurchaseResponse(final VMService.RequestPurchase request,
                                     final Consts.ResponseCode responseCode) {
        mHandler.post(new Runnable() {
            public void run() {
                onRequestPurchaseResponse(request, responseCode);
            }
        });
    }
}
