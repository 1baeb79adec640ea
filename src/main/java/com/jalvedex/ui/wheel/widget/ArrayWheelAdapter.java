/*
 * Keeps the caller's array itself, not a copy, so later changes to it show on the wheel; an index
 * outside it throws.
 */
package com.jalvedex.ui.wheel.widget;

/**
 * The given strings, in order.
 */
public class ArrayWheelAdapter implements WheelAdapter {
	private final String[] items;

	public ArrayWheelAdapter(String[] items) {
		this.items = items;
	}

	public int getItemsCount() {
		return items.length;
	}

	public String getItem(int index) {
		return items[index];
	}
}
