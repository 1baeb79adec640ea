/*
 * Holds the dialog given at construction and dismisses it on click, leaving the activity
 * untouched.
 */
package com.jalvedex;

import android.app.Dialog;
import android.view.View;
import android.view.View.OnClickListener;

/**
 * Only closes the dialog; the activity is kept but not used.
 */
class ActionSheetCancelListener implements OnClickListener {
	final PostMeaasgeActivity activity;
	ActionSheetCancelListener(final PostMeaasgeActivity activity, final Dialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	private final Dialog dialog;

	@Override
	public void onClick(final View v) {
		dialog.dismiss();
	}
}
