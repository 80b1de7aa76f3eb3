package com.belletra.jsbc.main;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import com.daldalia.racing0622.BuildConfig;
import com.daldalia.racing0622.R;
import com.belletra.f3d.audio.AudioPlayer;
import com.belletra.f3d.context.GameContext;
import com.belletra.f3d.context.GameController;
import com.belletra.f3d.resource.Res;
import com.belletra.jsbc.components.AppPreloader;
import com.belletra.jsbc.debug.MemProfilingWindow;
import com.belletra.jsbc.debug.PerformanceProfilingWindow;
import com.belletra.jsbc.view2d.help.Help;
import com.threed.jpct.Object3D;
import com.threed.jpct.World;

/**
 * The race screen, which the app starts with: loads the game's resources behind the loading
 * view, then fills the world and runs the race until it is destroyed. Its options menu opens the
 * help screen.
 */
public class RaceActivity extends Activity {
	/** The race screen being shown. */
	public static RaceActivity activity;

	public final World world = new World();
	/** The race's frame loop, once loading has finished. */
	public GameController gameController;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		activity = this;
		GameContext.set(this);
		AudioPlayer.getSingleton().setMusic(this, R.raw.music);
		AudioPlayer.getSingleton().start();
		new AppPreloader().start(this, new Runnable() {
			@Override
			public void run() {
				onLoaded();
			}
		});
	}

	private void onLoaded() {
		AppPreloader.dismiss();
		for (Object3D object : Res.object3d.values()) {
			world.addObject(object);
		}
		gameController = new GameController();
		gameController.resume();
		if (BuildConfig.DEBUG) {
			PerformanceProfilingWindow.world = world;
			PerformanceProfilingWindow.gameController = gameController;
			startService(new Intent(this, MemProfilingWindow.class));
			startService(new Intent(this, PerformanceProfilingWindow.class));
		}
	}

	@Override
	protected void onDestroy() {
		if (gameController != null) {
			gameController.pause();
		}
		super.onDestroy();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		menu.add(R.string.help);
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		startActivity(new Intent(this, Help.class));
		return true;
	}
}
