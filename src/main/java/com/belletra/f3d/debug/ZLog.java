/*
 * Writes debug messages to logcat under a tag the caller chooses.
 */
package com.belletra.f3d.debug;

import android.util.Log;

public final class ZLog {

	private ZLog() {
	}

	public static void d(String tag, String msg) {
		Log.d(tag, msg);
	}
}
