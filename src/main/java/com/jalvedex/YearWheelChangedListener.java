/*
 * Does for the year wheel what MonthWheelChangedListener does for the month wheel: when the year
 * moves, it resets the day wheel's range from the month wheel's current item. February gets 29
 * days only when minYear plus the new item is a leap year.
 */
package com.jalvedex;

import com.jalvedex.ui.wheel.widget.NumericWheelAdapter;
import com.jalvedex.ui.wheel.widget.OnWheelChangedListener;
import com.jalvedex.ui.wheel.widget.WheelView1;

import java.util.List;

/**
 * newValue is read as a year offset from minYear, and the month comes from monthWheel; the day
 * wheel is then reset to that month's length.
 */
class YearWheelChangedListener implements OnWheelChangedListener {
	final SelfTestRemindActivity activity;
	/**
	 * The month lists hold month numbers as strings and should be the same lists given to the
	 * month listener, or the two wheels disagree on month lengths.
	 */
	YearWheelChangedListener(final SelfTestRemindActivity activity, final List longMonths, final WheelView1 monthWheelView,
							 final WheelView1 dayWheelView, final List shortMonths) {
		this.activity = activity;
		this.longMonths = longMonths;
        this.monthWheel = monthWheelView;
        this.dayWheel = dayWheelView;
        this.shortMonths = shortMonths;
	}
	private final List longMonths;
	private final WheelView1 monthWheel;
	private final WheelView1 dayWheel;
	private final List shortMonths;
	@Override
	public void onChanged(final WheelView1 wheel, final int oldValue, final int newValue) {
		// Example: if minYear were 1990, item 10 gives 2000, a leap year by the 400 rule, and item
		// 110 gives 2100, which is not.
		final int year = SelfTestRemindActivity.minYear + newValue;
		// longMonths holds the 31-day month numbers as strings, and shortMonths the 30-day ones. Wheel
		// items are 0-based, so +1 gives the month number.
		if (longMonths.contains(String.valueOf(monthWheel.getCurrentItem() + 1))) {
			// A new adapter is set on every change, even when the month length stays the same.
			dayWheel.setAdapter(new NumericWheelAdapter(1, 31));
		} else if (shortMonths.contains(String.valueOf(monthWheel.getCurrentItem() + 1))) {
			dayWheel.setAdapter(new NumericWheelAdapter(1, 30));
		} else if ((year % 4 == 0 && year % 100 != 0) || (year % 400 == 0)) {
			dayWheel.setAdapter(new NumericWheelAdapter(1, 29));
		} else {
			dayWheel.setAdapter(new NumericWheelAdapter(1, 28));
		}
	}
}
