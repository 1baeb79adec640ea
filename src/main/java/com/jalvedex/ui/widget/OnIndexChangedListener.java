/*
 * Single callback through which a widget hands its new integer index to a listener.
 */
package com.jalvedex.ui.widget;

public interface OnIndexChangedListener {

	public void onIndexChanged(int index);
}
