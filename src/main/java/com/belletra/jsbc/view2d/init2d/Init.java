package com.belletra.jsbc.view2d.init2d;

public final class Init {
	/** Set when a screen is left by its back, so that its onPause leaves the music playing. */
	public static boolean Voice;

	private Init() {
	}
}
