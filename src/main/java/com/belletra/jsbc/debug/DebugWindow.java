package com.belletra.jsbc.debug;

import android.app.Service;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.view.WindowManager;

import java.text.DecimalFormat;
import java.util.Timer;
import java.util.TimerTask;

/**
 * A debug overlay: a Service that shows its layout in a window over the screen, with the size,
 * position and gravity that its subclass gives, and calls update() every getUpdateTime() ms off
 * the main thread. Views are changed through mHandler, on the main thread; what is still posted
 * there when the window closes is dropped.
 */
public abstract class DebugWindow extends Service {
	protected ViewGroup mViewGroup;
	protected final Handler mHandler = new Handler(Looper.getMainLooper());
	protected final DecimalFormat mDf = new DecimalFormat("0.00");
	private Timer mTimer;

	@Override
	public void onCreate() {
		super.onCreate();
		mViewGroup = (ViewGroup) LayoutInflater.from(this).inflate(getLayout(), null);
		WindowManager.LayoutParams params = new WindowManager.LayoutParams(getWindowWidth(), getWindowHeight(),
				WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
						| WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, PixelFormat.TRANSLUCENT);
		params.x = getWindowX();
		params.y = getWindowY();
		params.gravity = getGravity();
		((WindowManager) getSystemService(WINDOW_SERVICE)).addView(mViewGroup, params);
		init();
		mTimer = new Timer("DebugWindow", true);
		mTimer.schedule(new TimerTask() {
			@Override
			public void run() {
				update();
			}
		}, 0, getUpdateTime());
	}

	@Override
	public void onDestroy() {
		mTimer.cancel();
		mHandler.removeCallbacksAndMessages(null);
		((WindowManager) getSystemService(WINDOW_SERVICE)).removeView(mViewGroup);
		super.onDestroy();
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	protected abstract int getLayout();

	protected abstract int getWindowHeight();

	protected abstract int getWindowWidth();

	protected abstract int getWindowX();

	protected abstract int getWindowY();

	/** Runs once, on the main thread, after the window is shown. */
	protected abstract void init();

	/** Runs every getUpdateTime() ms, off the main thread. */
	protected abstract void update();

	abstract long getUpdateTime();

	abstract int getGravity();
}
