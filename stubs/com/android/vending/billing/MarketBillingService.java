// Stand-in for the market's billing service: a billing host, not rebuilt. Registered for
// bindService by a test or the README's start. It says billing is supported and answers every
// purchase as not paid (user cancelled).
package com.android.vending.billing;

import android.os.Bundle;

public class MarketBillingService extends IMarketBillingService.Stub {
	private static final int RESULT_OK = 0;
	private static final int RESULT_USER_CANCELED = 1;

	public Bundle sendBillingRequest(Bundle request) {
		Bundle response = new Bundle();
		boolean purchase = "REQUEST_PURCHASE".equals(request.getString("BILLING_REQUEST"));
		response.putInt("RESPONSE_CODE", purchase ? RESULT_USER_CANCELED : RESULT_OK);
		return response;
	}
}
