package com.adtiming;

/**
 * Stand-in for the AdTiming ad SDK's init callback.
 */
public interface AdTimingCallback {

	interface Callback {
		void onSuccess();

		void onError(String msg);
	}
}
