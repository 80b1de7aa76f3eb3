package com.belletra.jsbc.components;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ProgressBar;

import com.daldalia.racing0622.R;
import com.belletra.f3d.audio.AudioPlayer;
import com.belletra.f3d.audio.SoundPlayer;
import com.belletra.f3d.debug.ZLog;
import com.belletra.f3d.defaultimpl.DefaultPreloader;
import com.belletra.f3d.resource.Res;
import com.belletra.jsbc.main.RaceActivity;
import com.belletra.jsbc.view2d.dialog.DialogLoading;
import com.threed.jpct.Object3D;
import com.threed.jpct.Primitives;
import com.threed.jpct.RGBColor;
import com.threed.jpct.Texture;
import com.threed.jpct.TextureManager;

/**
 * Dialog and progress bar are static, so only one loading view exists at a time. isLoding is true
 * from showLoading until dismiss.
 */
public final class AppPreloader extends DefaultPreloader {
	private static ProgressBar bar;
	private static Dialog dialog;

	public static void dismiss() {
		AudioPlayer.getSingleton().stop();

		// dismiss may be called when nothing is showing, and the fields are cleared either way.
		if (dialog != null) {
			dialog.dismiss();
		}

		bar = null;
		dialog = null;
		ZLog.d("view2d", "close loading view");
	}

	public static boolean isLoding() {
		return dialog != null;
	}

	public static void showLoading(Context ctx) {
		// The dialog window is sized to the full display and keeps the screen on while shown.
		int width = ctx.getResources().getDisplayMetrics().widthPixels;
		int height = ctx.getResources().getDisplayMetrics().heightPixels;
		WindowManager.LayoutParams params = new WindowManager.LayoutParams();
		params.width = width;
		params.height = height;
		params.flags = WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON;
		DialogLoading.Builder builder = new DialogLoading.Builder(ctx);
		dialog = builder.create();
		Window pw = dialog.getWindow();
		pw.setAttributes(params);
		dialog.show();
		bar = builder.getLayout().findViewById(R.id.progressBar);
		ZLog.d("view2d", "show loading view");
	}

	public static void update(int step) {
		// showLoading must have run first. After dismiss, bar is null and a late update throws
		// NullPointerException.
		bar.setProgress(step);
	}

	/**
	 * 加载资源
	 * 
	 */
	@Override
	protected Boolean doInBackground(Context... params) {

		/*
		 * 通用图片等资源
		 */
		Res.group.load("preload/preload.xml");

		/*
		 * 爆炸纹理
		 */
		Texture texture = new Texture(8, 8, new RGBColor(0, 0, 0, 100));
		TextureManager.getInstance().addTexture("fire", texture);
		// Progress travels as a string and is parsed back in onProgressUpdate. The steps reported
		// are 3, 5 and 8.
		publishProgress("3");

		/*
		 * 特效
		 */
		Object3D spe = Primitives.getSphere(10.0f);

		Res.object3d.add("baozha", spe);
		publishProgress("5");

		/*
		 * 声音
		 */
		if (!SoundPlayer.getSingleton().hasSound(R.raw.one)) {

			// Only R.raw.one is checked. If it is already registered, the whole set is treated as
			// loaded and nothing is added again on a later load.
			SoundPlayer.getSingleton().addSound(R.raw.one);
			SoundPlayer.getSingleton().addSound(R.raw.two);
			SoundPlayer.getSingleton().addSound(R.raw.three);

			SoundPlayer.getSingleton().addSound(R.raw.go);

			SoundPlayer.getSingleton().addSound(R.raw.win);
			SoundPlayer.getSingleton().addSound(R.raw.lost);

			SoundPlayer.getSingleton().addSound(R.raw.motor);
			SoundPlayer.getSingleton().addSound(R.raw.speed_up);

			SoundPlayer.getSingleton().addSound(R.raw.eat_big_gold);
			SoundPlayer.getSingleton().addSound(R.raw.eat_small_gold);
			SoundPlayer.getSingleton().addSound(R.raw.last_group);

			SoundPlayer.getSingleton().addSound(R.raw.collision);

			SoundPlayer.getSingleton().addSound(R.raw.missible);
			SoundPlayer.getSingleton().addSound(R.raw.mine);
			SoundPlayer.getSingleton().addSound(R.raw.minehitted);
		}
		publishProgress("8");
		return true;
	}

	@Override
	protected void onProgressUpdate(String... values) {
		update(Integer.parseInt(values[0]));
	}

	@Override
	protected void showLoadingView() {
		// Uses the static RaceActivity.activity, which must be set before the preloader shows its
		// view.
		showLoading(RaceActivity.activity);
	}
}
