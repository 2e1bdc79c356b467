/*
 * Sends requests to the market billing service over a bound IMarketBillingService. Each public
 * entry point builds a BillingRequest and calls runRequest, which sends the request at once when
 * connected, or else starts a bind and queues it. onServiceConnected then drains the queue in
 * order. Replies become a ResponseCode and go to ResponseHandler, which posts them to the
 * registered observer. setContext must be called before any request, because binding and crediting
 * both use mContext.
 */
package com.ralmero.inapp;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.util.Log;

import com.android.vending.billing.IMarketBillingService;

import java.util.LinkedList;

/**
 * Client of the market's billing service. Requests made before the service is bound wait in
 * mPendingRequests and are sent once it connects; the answers go to ResponseHandler.
 */
public class VMService implements ServiceConnection {
    private static final String TAG = "VMService";

    /**
     * Used for binding, unbinding and crediting purchases through ResponseHandler, so it must be
     * set before any request runs.
     */
    private Context mContext;
    /**
     * Null until the bind completes, and null again after a disconnect; runRequest checks it to
     * choose between sending and queueing.
     */
    private IMarketBillingService mService;
    /**
     * Requests waiting for a connection; onServiceConnected sends them first in, first out.
     */
    private final LinkedList<BillingRequest> mPendingRequests = new LinkedList<BillingRequest>();

    abstract class BillingRequest {

        /**
         * Sends the request now when connected, else binds and queues it. False when the billing
         * service can't be bound, so the request can't be sent.
         */
        boolean runRequest() {
            if (mService != null) {
                run();
                return true;
            }
            // While unconnected, every request asks for its own bind. A request is queued only
            // when bindService reports that it will connect, so a failed bind leaves nothing
            // waiting.
            if (bindToMarketBillingService()) {
                mPendingRequests.add(this);
                return true;
            }
            return false;
        }

        Bundle makeRequestBundle(String method) {
            Bundle request = new Bundle();
            request.putString(Consts.BILLING_REQUEST_METHOD, method);
            return request;
        }

        Consts.ResponseCode send(Bundle request) {
            Bundle response = mService.sendBillingRequest(request);
            // A missing code reads as -1, which ResponseCode.valueOf turns into
            // RESULT_SERVICE_UNAVAILABLE.
            return Consts.ResponseCode.valueOf(response.getInt(Consts.BILLING_RESPONSE_RESPONSE_CODE, -1));
        }

        abstract void run();

        /** The service turned out to be unavailable after the request was queued. */
        abstract void onServiceUnavailable();
    }

    class CheckBillingSupported extends BillingRequest {
        @Override
        void run() {
            // Billing counts as supported only when the reply is RESULT_OK; a canceled or
            // unavailable reply both report false.
            ResponseHandler.checkBillingSupportedResponse(
                    send(makeRequestBundle("CHECK_BILLING_SUPPORTED")) == Consts.ResponseCode.RESULT_OK);
        }

        @Override
        void onServiceUnavailable() {
            ResponseHandler.checkBillingSupportedResponse(false);
        }
    }

    public class RequestPurchase extends BillingRequest {
        public final String mProductId;
        public final String mDeveloperPayload;

        public RequestPurchase(String productId, String developerPayload) {
            mProductId = productId;
            mDeveloperPayload = developerPayload;
        }

        @Override
        void run() {
            Bundle request = makeRequestBundle("REQUEST_PURCHASE");
            request.putString(Consts.BILLING_REQUEST_ITEM_ID, mProductId);
            if (mDeveloperPayload != null) {
                request.putString(Consts.BILLING_REQUEST_DEVELOPER_PAYLOAD, mDeveloperPayload);
            }
            Consts.ResponseCode responseCode = send(request);
            ResponseHandler.responseCodeReceived(this, responseCode);
            // On RESULT_OK the purchase is reported straight after the response code, as one unit
            // stamped with the device clock. ResponseHandler credits the coins here, without
            // waiting for any later notification.
            if (responseCode == Consts.ResponseCode.RESULT_OK) {
                ResponseHandler.purchaseResponse(mContext, Consts.PurchaseState.PURCHASED, mProductId, 1,
                        System.currentTimeMillis(), mDeveloperPayload);
            }
        }

        @Override
        void onServiceUnavailable() {
            ResponseHandler.responseCodeReceived(this, Consts.ResponseCode.RESULT_SERVICE_UNAVAILABLE);
        }
    }

    /** Named by PurchaseObserver's callbacks; nothing here restores transactions. */
    public class RestoreTransactions {
    }

    public void setContext(Context context) {
        mContext = context;
    }

    public boolean checkBillingSupported() {
        return new CheckBillingSupported().runRequest();
    }

    public boolean requestPurchase(String productId, String developerPayload) {
        return new RequestPurchase(productId, developerPayload).runRequest();
    }

    private boolean bindToMarketBillingService() {
        Intent intent = new Intent(Consts.MARKET_BILLING_SERVICE_ACTION);
        // Restricting the intent to the market package means the bind can only resolve to that
        // package's service.
        intent.setPackage(Consts.MARKET_PACKAGE);
        try {
            // A SecurityException from bindService counts as a failed bind, so runRequest returns
            // false.
            return mContext.bindService(intent, this, Context.BIND_AUTO_CREATE);
        } catch (SecurityException e) {
            Log.e(TAG, "Security exception: " + e);
            return false;
        }
    }

    public void onServiceConnected(ComponentName name, IBinder service) {
        mService = IMarketBillingService.Stub.asInterface(service);
        while (!mPendingRequests.isEmpty()) {
            BillingRequest request = mPendingRequests.removeFirst();
            // asInterface returns null for a null binder. In that case each waiting request is
            // told the service is unavailable instead of being sent.
            if (mService != null) {
                request.run();
            } else {
                request.onServiceUnavailable();
            }
        }
    }

    public void onServiceDisconnected(ComponentName name) {
        mService = null;
    }

    /**
     * unbindService throws when this connection was never bound, so call this only after a request
     * has started a bind.
     */
    public void unbind() {
        mContext.unbindService(this);
    }
}
