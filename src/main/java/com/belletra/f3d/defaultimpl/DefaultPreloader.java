package com.belletra.f3d.defaultimpl;

import android.content.Context;
import android.os.AsyncTask;

/**
 * Loads the game's resources off the main thread behind a loading view, then hands the finish
 * on to its starter on the main thread.
 */
public abstract class DefaultPreloader extends AsyncTask<Context, String, Boolean> {
	private Runnable mOnFinish;

	public void start(Context context, Runnable onFinish) {
		mOnFinish = onFinish;
		execute(context);
	}

	protected abstract void showLoadingView();

	@Override
	protected void onPreExecute() {
		showLoadingView();
	}

	@Override
	protected void onPostExecute(Boolean result) {
		mOnFinish.run();
	}
}
