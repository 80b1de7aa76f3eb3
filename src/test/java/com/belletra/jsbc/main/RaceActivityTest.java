/*
 * Launches the app through its launcher intent and follows the race screen through loading, the
 * running frame loop and destroy, then checks what was handed to the debug overlays.
 */
package com.belletra.jsbc.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.widget.ProgressBar;

import androidx.test.platform.app.InstrumentationRegistry;

import com.belletra.AppHarness;
import com.belletra.f3d.audio.AudioPlayer;
import com.belletra.f3d.audio.SoundPlayer;
import com.belletra.f3d.resource.Res;
import com.belletra.jsbc.debug.MemProfilingWindow;
import com.belletra.jsbc.debug.PerformanceProfilingWindow;
import com.daldalia.racing0622.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class RaceActivityTest {

	@Test
	public void launchLoadsBehindTheDialogThenRunsTheRace() throws Exception {
		RaceActivity race = (RaceActivity) AppHarness.launch();
		Dialog dialog = ShadowDialog.getLatestDialog();
		ProgressBar bar = dialog.findViewById(R.id.progressBar);
		AppHarness.finishLoading();

		// Loading is expected to leave the dialog's bar at eight progress steps and the dialog
		// dismissed.
		assertEquals(8, bar.getProgress());
		assertFalse(dialog.isShowing());
		assertFalse(AudioPlayer.getSingleton().isPlaying());
		assertSame(Res.object3d.get("baozha"), race.world.getObjects().nextElement());
		for (int sound : new int[] {R.raw.one, R.raw.two, R.raw.three, R.raw.go, R.raw.win, R.raw.lost, R.raw.motor,
				R.raw.speed_up, R.raw.eat_big_gold, R.raw.eat_small_gold, R.raw.last_group, R.raw.collision,
				R.raw.missible, R.raw.mine, R.raw.minehitted}) {
			assertTrue(SoundPlayer.getSingleton().hasSound(sound));
		}
		// Looper time of 1100 ms runs the loop past one second; at 16 ms per frame the count comes
		// to 64.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
		assertTrue(race.gameController.getFps() > 50);
		InstrumentationRegistry.getInstrumentation().callActivityOnDestroy(race);
		// Once destroy has paused the loop, nothing stays scheduled on the main looper, so the
		// pending frame was removed.
		assertEquals(Duration.ZERO, shadowOf(Looper.getMainLooper()).getNextScheduledTaskTime());

		assertSame(race.world, PerformanceProfilingWindow.world);
		assertSame(race.gameController, PerformanceProfilingWindow.gameController);
		// Debug builds start the memory overlay before the performance one, and
		// getNextStartedService returns them in that order.
		assertEquals(MemProfilingWindow.class.getName(),
				shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService().getComponent().getClassName());
		assertEquals(PerformanceProfilingWindow.class.getName(),
				shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService().getComponent().getClassName());
	}
}
