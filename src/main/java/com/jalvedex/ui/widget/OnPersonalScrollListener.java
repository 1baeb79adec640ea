/*
 * Callback that is handed the PersonalScrollView that scrolled, through onScrolled.
 */
package com.jalvedex.ui.widget;

public interface OnPersonalScrollListener {
	public void onScrolled(PersonalScrollView view);
}
