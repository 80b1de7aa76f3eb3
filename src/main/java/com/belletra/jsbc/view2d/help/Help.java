/*
 * Shows the help layout and keeps the shared background music in step with this screen, using the
 * static Init.Voice flag as a handshake. Leaving through back() sets the flag so onPause lets
 * music play on, while regaining window focus restarts the player if stopped and clears the flag.
 */
package com.belletra.jsbc.view2d.help;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import com.daldalia.racing0622.R;
import com.belletra.f3d.audio.AudioPlayer;
import com.belletra.f3d.debug.WLog;
import com.belletra.jsbc.main.BaseActivity;
import com.belletra.jsbc.view2d.init2d.Init;
import com.belletra.jsbc.view2d.store.Store;

public class Help extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.help_activity);
	}

	@Override
	public void back(View v) {
		back();
	}

	// Setting Init.Voice keeps onPause from pausing the music while leaving this screen
	private void back() {
		Init.Voice = true;
		finish();
	}

	@Override
	public void onBackPressed() {
		back();
	}

	@Override
	public void next(View v) {
	}

	@Override
	protected void onPause() {

		WLog.d("main activity on pause");

		Log.i("msg", "onPause()");

		// Focus gain clears the flag, so only an exit through back() skips the pause; home or
		// another app pauses music.
		if (!Init.Voice) {
			AudioPlayer.getSingleton().pause();
		}

		super.onPause();
	}

	@Override
	protected void onResume() {
		WLog.d("main activity on resume");

		Log.i("msg", "onResume()");

		super.onResume();

	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		if (hasFocus) {
			// Starts playback only if stopped, so a track already playing is not restarted.
			if (!AudioPlayer.getSingleton().isPlaying()) {
				AudioPlayer.getSingleton().start();
			}
			Init.Voice = false;
		}
		super.onWindowFocusChanged(hasFocus);
	}

	@Override
	public void store(View v) {
		Intent intent = new Intent(getApplicationContext(), Store.class);
		startActivity(intent);
	}

}
