package com.belletra;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Service;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.belletra.jsbc.components.AppPreloader;
import app.sdk.core.init.SdkInitializer;
import app.shell.stub.proxy.PayManager;
import com.daldalia.racing0622.R;

import java.lang.reflect.Field;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

/** What the tests and the start command share: launching the app as its host does, reading screens. */
public final class AppHarness {

	private AppHarness() {
	}

	/** Tells Robolectric's media emulation the music track's length, as a device's decoder would know it. */
	private static void knowMusic() {
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("android.resource://com.daldalia.racing0622/"
				+ R.raw.music), new ShadowMediaPlayer.MediaInfo(60000, 0));
	}

	/** A pay SDK as on a device that has just started: not initialized, no payment made. */
	public static void resetPaySdk() throws ReflectiveOperationException {
		for (Class<?> type : new Class<?>[] {SdkInitializer.class, PayManager.class}) {
			Field instance = type.getDeclaredField("instance");
			instance.setAccessible(true);
			instance.set(null, null);
		}
	}

	/** Launches the manifest's launcher activity, as the host does, without waiting for its loading. */
	public static Activity launch() throws Exception {
		knowMusic();
		Application app = RuntimeEnvironment.getApplication();
		Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		return Robolectric.buildActivity(type(intent, Activity.class), intent).setup().get();
	}

	/** Lets the loading that runs off the main thread finish, and its results reach the main thread. */
	public static void finishLoading() throws InterruptedException {
		for (int i = 0; i < 200 && AppPreloader.isLoding(); i++) {
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idle();
		}
	}

	/** Creates the services that the app started, as the host does. */
	public static void startServices() {
		Application app = RuntimeEnvironment.getApplication();
		for (Intent intent; (intent = shadowOf(app).getNextStartedService()) != null; ) {
			Robolectric.buildService(type(intent, Service.class), intent).create();
		}
	}

	private static <T> Class<? extends T> type(Intent intent, Class<T> kind) {
		try {
			return Class.forName(intent.getComponent().getClassName()).asSubclass(kind);
		} catch (ClassNotFoundException e) {
			throw new IllegalStateException(e);
		}
	}

	/** The texts and progress that a view tree shows, a line each. */
	public static String shown(View view) {
		if (view instanceof ViewGroup) {
			StringBuilder lines = new StringBuilder();
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				lines.append(shown(((ViewGroup) view).getChildAt(i)));
			}
			return lines.toString();
		}
		if (view instanceof TextView) {
			return ((TextView) view).getText() + "\n";
		}
		if (view instanceof ProgressBar) {
			return "[progress " + ((ProgressBar) view).getProgress() + "/" + ((ProgressBar) view).getMax() + "]\n";
		}
		return "";
	}
}
