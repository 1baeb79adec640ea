/*
 * Shows PhotoActivity's dialog on click. It only calls show(), so the dialog must already exist.
 */
package com.jalvedex;

import android.view.View;

// показывает диалог активности по нажатию
class PhotoShowDialogListener implements View.OnClickListener {

	PhotoShowDialogListener(PhotoActivity photoActivity) {
		this.activity = photoActivity;
	}

	@Override
	public void onClick(View v) {
		activity.dialog.show();
	}

	final PhotoActivity activity;
}
