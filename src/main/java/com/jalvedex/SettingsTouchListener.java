/*
 * Makes addressEdit on PersonalSettingsActivity focusable on touch. Returning false lets the touch
 * reach the field's own handling.
 */
package com.jalvedex;

import android.view.MotionEvent;
import android.view.View;

class SettingsTouchListener implements View.OnTouchListener {
	final PersonalSettingsActivity activity;

	SettingsTouchListener(PersonalSettingsActivity activity) {
		this.activity = activity;
	}

	public boolean onTouch(View v, MotionEvent event) {
		this.activity.addressEdit.setFocusable(true);
		this.activity.addressEdit.setFocusableInTouchMode(true);

		return false;
	}
}
