package com.adtiming;

import android.content.Context;

/**
 * Stand-in for the AdTiming ad SDK, which is not rebuilt here: init always reports success.
 */
public final class AdTiming {

	private AdTiming() {
	}

	public static void init(Context context, AdTimingCallback.Callback callback) {
		callback.onSuccess();
	}
}
