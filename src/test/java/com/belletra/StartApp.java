/*
 * Launches the app under Robolectric as its host would, lets loading finish, creates the services
 * it started, then prints the loading dialog and each overlay window's text. Logs go to standard
 * output, so the app's own log lines appear among these.
 */
package com.belletra;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.view.WindowManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;

import app.sdk.core.init.SdkInitializer;

/**
 * Starts the app under Robolectric and prints what its screens show (the README's start command;
 * its name keeps it out of the tests).
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

	@Test
	public void start() throws Exception {
		ShadowLog.stream = System.out;
		System.out.println("== " + RuntimeEnvironment.getApplication().getClass().getName() + " created, GamePay initialized: "
				+ SdkInitializer.getInstance().isInitialized());
		System.out.println("== " + AppHarness.launch().getLocalClassName() + " started");
		AppHarness.finishLoading();
		Dialog loading = ShadowDialog.getLatestDialog();
		System.out.print("== loading dialog, showing: " + loading.isShowing() + "\n" + AppHarness.shown(loading.getWindow().getDecorView()));
		AppHarness.startServices();
		// Advancing the looper clock past one second lets the frame loop report an FPS; the real
		// sleep then lets the overlays' Timer threads run an update, whose posted view changes the
		// final idle delivers.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
		Thread.sleep(1100);
		shadowOf(Looper.getMainLooper()).idle();
		WindowManager windows = (WindowManager) RuntimeEnvironment.getApplication().getSystemService(Context.WINDOW_SERVICE);
		for (View overlay : ((org.robolectric.shadows.ShadowWindowManagerImpl) org.robolectric.shadow.api.Shadow.extract(windows)).getViews()) {
			System.out.print("== window:\n" + AppHarness.shown(overlay));
		}
	}
}
