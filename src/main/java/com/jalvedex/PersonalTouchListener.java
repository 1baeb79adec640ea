/*
 * Makes telEdit on PersonalSettingsActivity focusable on touch. Returning false lets the touch
 * continue to the view's normal handling.
 */
package com.jalvedex;

import android.view.MotionEvent;
import android.view.View;

class PersonalTouchListener implements View.OnTouchListener {
	final PersonalSettingsActivity activity;

	PersonalTouchListener(PersonalSettingsActivity activity) {
		this.activity = activity;
	}

	public boolean onTouch(View v, MotionEvent event) {
		this.activity.telEdit.setFocusable(true);
		this.activity.telEdit.setFocusableInTouchMode(true);
		return false;
	}
}
