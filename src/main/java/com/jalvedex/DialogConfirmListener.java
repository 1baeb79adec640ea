/*
 * Handles the confirm button of a post message dialog by closing the dialog, then asking the
 * activity to take a photo.
 */
package com.jalvedex;

import android.app.Dialog;
import android.view.View;
import android.view.View.OnClickListener;

class DialogConfirmListener implements OnClickListener {
	final PostMeaasgeActivity activity;
	DialogConfirmListener(final PostMeaasgeActivity activity, final Dialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}
	private final Dialog dialog;
	@Override
	public void onClick(final View v) {
		// The dialog is dismissed first, so it is off screen before takePhoto runs.
		dialog.dismiss();
		activity.takePhoto();
	}
}
