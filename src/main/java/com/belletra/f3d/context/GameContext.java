package com.belletra.f3d.context;

import android.content.Context;

/**
 * The application context, set once at start, for the framework classes whose callers hand them
 * none.
 */
public final class GameContext {
	private static Context sContext;

	private GameContext() {
	}

	public static void set(Context context) {
		sContext = context.getApplicationContext();
	}

	public static Context get() {
		return sContext;
	}
}
