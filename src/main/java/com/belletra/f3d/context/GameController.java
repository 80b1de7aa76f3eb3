package com.belletra.f3d.context;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

/**
 * The race's frame loop: while running it runs a frame about every FRAME_MS on the main looper,
 * and reports as FPS the frames it ran in the last whole second.
 */
public class GameController {
	private static final long FRAME_MS = 16;

	private final Handler mHandler = new Handler(Looper.getMainLooper());
	private boolean mRunning;
	private int mFrames;
	private int mFps;
	private long mSecondStart;

	private final Runnable mFrame = new Runnable() {
		@Override
		public void run() {
			mFrames++;
			long now = SystemClock.uptimeMillis();
			if (now - mSecondStart >= 1000) {
				mFps = mFrames;
				mFrames = 0;
				mSecondStart = now;
			}
			mHandler.postDelayed(this, FRAME_MS);
		}
	};

	/** Starts the loop, or resumes it after pause. */
	public void resume() {
		if (!mRunning) {
			mRunning = true;
			mFrames = 0;
			mSecondStart = SystemClock.uptimeMillis();
			mHandler.post(mFrame);
		}
	}

	public void pause() {
		mRunning = false;
		mHandler.removeCallbacks(mFrame);
	}

	public int getFps() {
		return mFps;
	}
}
