/*
 * Writes debug messages to logcat, always under the tag WLog.
 */
package com.belletra.f3d.debug;

import android.util.Log;

public final class WLog {

	private WLog() {
	}

	public static void d(String msg) {
		Log.d("WLog", msg);
	}
}
