package com.belletra.jsbc.debug;

import android.app.ActivityManager;
import android.content.Context;

/**
 * The system's available memory and this app's memory limit, in MB, as of updateMemState.
 */
public class MemoryHelper {
	float memSystemAvail;
	int memProcessLimit;

	private final ActivityManager mActivityManager;

	public MemoryHelper(Context context) {
		mActivityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
	}

	public void updateMemState() {
		ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
		mActivityManager.getMemoryInfo(info);
		memSystemAvail = info.availMem / 1048576.0f;
		memProcessLimit = mActivityManager.getMemoryClass();
	}
}
