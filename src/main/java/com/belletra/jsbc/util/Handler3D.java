package com.belletra.jsbc.util;

import com.belletra.f3d.context.GameController;
import com.belletra.jsbc.main.RaceActivity;

/**
 * Pauses and resumes the running race, if one runs, around what takes the player away from it.
 */
public final class Handler3D {

	private Handler3D() {
	}

	public static void pauseGameWithoutMenu() {
		GameController controller = running();
		if (controller != null) {
			controller.pause();
		}
	}

	public static void resumeGame() {
		GameController controller = running();
		if (controller != null) {
			controller.resume();
		}
	}

	private static GameController running() {
		return RaceActivity.activity == null ? null : RaceActivity.activity.gameController;
	}
}
