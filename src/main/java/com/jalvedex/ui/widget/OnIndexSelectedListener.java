/*
 * Callback receiving the selected int index through onIndexSelected.
 */
package com.jalvedex.ui.widget;

public interface OnIndexSelectedListener {
	public void onIndexSelected(int index);
}
