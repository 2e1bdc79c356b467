/*
 * Holds the action and package that address the market's billing service, the bundle keys of its
 * requests and replies, and the enums that VMService and ResponseHandler use for its answers.
 */
package com.ralmero.inapp;

/**
 * Codes and keys of the market's billing protocol, as the billing service answers them.
 */
public class Consts {

    public static final String MARKET_BILLING_SERVICE_ACTION = "com.android.vending.billing.MarketBillingService.BIND";
    public static final String MARKET_PACKAGE = "com.android.vending";

    public static final String BILLING_REQUEST_METHOD = "BILLING_REQUEST";
    public static final String BILLING_REQUEST_ITEM_ID = "ITEM_ID";
    public static final String BILLING_REQUEST_DEVELOPER_PAYLOAD = "DEVELOPER_PAYLOAD";
    public static final String BILLING_RESPONSE_RESPONSE_CODE = "RESPONSE_CODE";

    /** The service answers these by their index. */
    public enum ResponseCode {
        RESULT_OK,
        RESULT_USER_CANCELED,
        RESULT_SERVICE_UNAVAILABLE;

        /**
         * Maps a reply code by its ordinal, so the constants' order must stay as is. Any index out
         * of range becomes RESULT_SERVICE_UNAVAILABLE, including the -1 that VMService.send reads
         * when the reply holds no code: 1 gives RESULT_USER_CANCELED, while 3 or -1 give
         * RESULT_SERVICE_UNAVAILABLE.
         */
        public static ResponseCode valueOf(int index) {
            ResponseCode[] values = ResponseCode.values();
            if (index < 0 || index >= values.length) {
                return RESULT_SERVICE_UNAVAILABLE;
            }
            return values[index];
        }
    }

    public enum PurchaseState {
        PURCHASED,
        REFUNDED
    }
}
