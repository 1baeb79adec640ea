/*
 * Gives the height popup's show animation a small overshoot before it settles.
 */
package com.jalvedex;

import android.view.animation.Interpolator;

/**
 * Timing of the height popup's show animation: it runs a little past its end and settles back, so
 * the popup appears with a small bounce.
 */
class PopupInterpolator implements Interpolator {
	final TimePickerCustomViewsActivity popup;

	PopupInterpolator(TimePickerCustomViewsActivity popup) {
		this.popup = popup;
	}

	public float getInterpolation(float t) {
		t -= 1f;
		// Example: t=0 gives 0, t=1 gives 1, and t=0.8 gives 1.056, past the end.
		return t * t * (3f * t + 2f) + 1f;
	}
}
