package com.ralbevan.a;

import android.app.Activity;
import android.app.Application;

import java.util.List;

/**
 * GamePay接口。
 */
public interface GamePayApi {

	void getPayItem(String id, GetPayItemCallback callback);

	void initSdk(Application app, String uid, InitSdkCallback callback);

	void listPayItems(ListPayItemsCallback callback);

	void pay(Activity activity, String id, PayCallback callback);

	/** Gets the item, or null for an unknown id or a bad answer. */
	interface GetPayItemCallback {
		void onResult(GamePayItem item);
	}

	/** Gets the items; never null, empty on a bad answer. */
	interface ListPayItemsCallback {
		void onResult(List<GamePayItem> items);
	}

	/** Gets the result code, 0 when paid, and the SDK's message. */
	interface PayCallback {
		void onResult(int resultCode, String data);
	}

	/** Also hears when the payment began and its transaction. */
	interface PayCallbackEx extends PayCallback {
		void onPaymentBegan();

		void onPaymentTRX(String trx);
	}
}
