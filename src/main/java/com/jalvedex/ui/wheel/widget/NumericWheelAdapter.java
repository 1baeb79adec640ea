/*
 * For 1 to 31 there are 31 items: index 0 gives "1" and index 30 gives "31". Nothing checks the
 * index against the range.
 */
package com.jalvedex.ui.wheel.widget;

/**
 * The whole numbers from minValue to maxValue, both included; item 0 is minValue.
 */
public class NumericWheelAdapter implements WheelAdapter {
	private final int minValue;
	private final int maxValue;

	public NumericWheelAdapter(int minValue, int maxValue) {
		this.minValue = minValue;
		this.maxValue = maxValue;
	}

	public int getItemsCount() {
		return maxValue - minValue + 1;
	}

	public String getItem(int index) {
		return String.valueOf(minValue + index);
	}
}
