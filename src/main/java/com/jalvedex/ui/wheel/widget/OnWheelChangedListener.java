/*
 * Fired from setCurrentItem only when the index actually changes, including during drags, flings
 * and settling.
 */
package com.jalvedex.ui.wheel.widget;

/**
 * Called by a WheelView1 whenever its current item changes, with the old and the new item index.
 */
public interface OnWheelChangedListener {
	void onChanged(WheelView1 wheel, int oldValue, int newValue);
}
