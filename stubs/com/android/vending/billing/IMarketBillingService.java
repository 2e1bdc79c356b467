// Stand-in for the market's in-app billing service interface (an AIDL interface on a phone): a
// billing host, not rebuilt. Only the in-process binder that Robolectric hands to bindService is
// served; nothing is marshalled across processes.
package com.android.vending.billing;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;

public interface IMarketBillingService extends IInterface {
	Bundle sendBillingRequest(Bundle request);

	abstract class Stub extends Binder implements IMarketBillingService {
		private static final String DESCRIPTOR = "com.android.vending.billing.IMarketBillingService";

		public Stub() {
			attachInterface(this, DESCRIPTOR);
		}

		public static IMarketBillingService asInterface(IBinder binder) {
			return binder == null ? null : (IMarketBillingService) binder.queryLocalInterface(DESCRIPTOR);
		}

		public IBinder asBinder() {
			return this;
		}
	}
}
