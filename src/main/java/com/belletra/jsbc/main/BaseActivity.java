package com.belletra.jsbc.main;

import android.app.Activity;
import android.view.View;

/**
 * A game screen: its layout's buttons call back, next and store.
 */
public abstract class BaseActivity extends Activity {

	public abstract void back(View v);

	public abstract void next(View v);

	public abstract void store(View v);
}
