/*
 * Detects a double tap on a MainActivityTest view by counting touch-down events in pageState. The
 * first down stores its time in lastTapTime. The second stores tapStartTime and shows a toast when
 * the gap is under 500 ms. It then resets all three fields, so the next tap starts a new pair.
 */
package com.jalvedex;

import android.view.MotionEvent;
import android.view.View;
import android.widget.Toast;

class DoubleTapListener implements View.OnTouchListener {
	final MainActivityTest activity;

	DoubleTapListener(MainActivityTest activity) {
		this.activity = activity;
	}

	public boolean onTouch(View v, MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			this.activity.pageState += 1;
			if (this.activity.pageState == 1) {
				this.activity.lastTapTime = System.currentTimeMillis();
			} else if (this.activity.pageState == 2) {
				this.activity.tapStartTime = System.currentTimeMillis();
				if (this.activity.tapStartTime - this.activity.lastTapTime < 500L)
					Toast.makeText(this.activity, "双击了屏幕", Toast.LENGTH_LONG).show();

				this.activity.pageState = 0;
				this.activity.lastTapTime = 0L;
				this.activity.tapStartTime = 0L;
			}
		}
		// Returning true consumes every touch event, so the view's own click handling does not
		// run.
		return true;
	}
}
