/*
 * Closes PersonalSettingsActivity's photo dialog without choosing a source, and keeps the dialog
 * reference set.
 */
package com.jalvedex;

import android.view.View;

class DismissClickListener implements View.OnClickListener {
	final PersonalSettingsActivity activity;

	DismissClickListener(PersonalSettingsActivity activity) {
		this.activity = activity;
	}

	public void onClick(View v) {
		this.activity.photoDialog.dismiss();
	}
}
