package com.google.doit;

import android.content.Context;
import android.util.Log;

/**
 * Stand-in for the channel SDK, which can't be had here: starting it logs what it was given.
 */
public final class GetStartAt {

	private GetStartAt() {
	}

	public static void init(Context context, String channelId, String appId) {
		Log.i("GetStartAt", "init " + context.getPackageName() + " channel " + channelId + " app " + appId);
	}
}
