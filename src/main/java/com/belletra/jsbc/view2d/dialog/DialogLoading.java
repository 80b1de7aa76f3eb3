package com.belletra.jsbc.view2d.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;

import com.daldalia.racing0622.R;

/**
 * The loading dialog: a progress bar that the back key can't close.
 */
public class DialogLoading extends Dialog {

	public DialogLoading(Context context) {
		super(context);
	}

	public static class Builder {
		private final Context mContext;
		private View mLayout;

		public Builder(Context context) {
			mContext = context;
		}

		public DialogLoading create() {
			DialogLoading dialog = new DialogLoading(mContext);
			dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			mLayout = LayoutInflater.from(mContext).inflate(R.layout.dialog_loading, null);
			dialog.setContentView(mLayout);
			dialog.setCancelable(false);
			return dialog;
		}

		/** The layout of the dialog that create made. */
		public View getLayout() {
			return mLayout;
		}
	}
}
