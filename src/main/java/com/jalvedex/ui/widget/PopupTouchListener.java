/*
 * Dismisses the owner's popup on ACTION_OUTSIDE touches and consumes them; other events return
 * false, so the popup handles them normally.
 */
package com.jalvedex.ui.widget;

import android.view.MotionEvent;
import android.view.View;

class PopupTouchListener implements View.OnTouchListener {
	final BasePopupWindow owner;

	PopupTouchListener(BasePopupWindow owner) {
		this.owner = owner;
	}

	@Override
	public boolean onTouch(View v, MotionEvent e) {
		if (e.getAction() == MotionEvent.ACTION_OUTSIDE) {
			owner.popupWindow.dismiss();
			return true;
		}
		return false;
	}
}
