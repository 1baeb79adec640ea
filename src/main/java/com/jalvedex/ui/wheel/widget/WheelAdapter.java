/*
 * Items are text; getItem must accept indexes 0 to getItemsCount() minus one.
 */
package com.jalvedex.ui.wheel.widget;

/**
 * The items a WheelView1 shows.
 */
public interface WheelAdapter {
	int getItemsCount();

	String getItem(int index);
}
