/*
 * Checks the Help screen's buttons and what they do to the game music. Before each test the app is
 * launched to the race screen and the first options menu item is invoked. Help is then built from
 * the intent that this started, given window focus, and must find the music playing. Back must
 * finish Help and leave the music on. Store must start the Store screen, and pausing Help must
 * then stop the music until it is resumed and refocused.
 */
package com.belletra.jsbc.view2d.help;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.Menu;

import com.belletra.AppHarness;
import com.belletra.f3d.audio.AudioPlayer;
import com.belletra.jsbc.view2d.init2d.Init;
import com.belletra.jsbc.view2d.store.Store;
import com.daldalia.racing0622.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class HelpTest {
	private final AudioPlayer music = AudioPlayer.getSingleton();
	private ActivityController<Help> help;

	@Before
	public void openHelpFromTheRaceScreen() throws Exception {
		Activity race = AppHarness.launch();
		AppHarness.finishLoading();
		Menu menu = shadowOf(race).getOptionsMenu();
		menu.performIdentifierAction(menu.getItem(0).getItemId(), 0);
		Intent started = shadowOf(race).getNextStartedActivity();
		assertEquals(Help.class.getName(), started.getComponent().getClassName());
		// Window focus is given here as well because the Store test expects the music to come back
		// only after resume and refocus.
		help = Robolectric.buildActivity(Help.class, started).setup().windowFocusChanged(true);
		assertTrue(music.isPlaying());
	}

	@Test
	public void backKeepsTheMusicAndCloses() {
		help.get().findViewById(R.id.back).performClick();
		assertTrue(Init.Voice);
		assertTrue(help.get().isFinishing());
		// Pausing Help after Back must not stop the music, unlike pausing after Store.
		help.pause();
		assertTrue(music.isPlaying());
	}

	@Test
	public void storePausesTheMusicUntilFocusReturns() {
		help.get().findViewById(R.id.store).performClick();
		assertEquals(Store.class.getName(), shadowOf(help.get()).getNextStartedActivity().getComponent().getClassName());
		help.pause();
		assertFalse(music.isPlaying());
		help.resume().windowFocusChanged(true);
		assertTrue(music.isPlaying());
	}
}
