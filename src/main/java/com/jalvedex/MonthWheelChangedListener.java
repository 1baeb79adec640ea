/*
 * Keeps the reminder date picker's day wheel valid when the month wheel moves. The range becomes 1
 * to 31 or 1 to 30 from the two month lists, or 29 or 28 for February by the leap-year rule on
 * minYear plus the year wheel's item.
 */
package com.jalvedex;

import com.jalvedex.ui.wheel.widget.NumericWheelAdapter;
import com.jalvedex.ui.wheel.widget.OnWheelChangedListener;
import com.jalvedex.ui.wheel.widget.WheelView1;

import java.util.List;

/**
 * newValue is read as a 0-based month index, and the year comes from yearWheel; the day wheel is
 * then reset to that month's length.
 */
class MonthWheelChangedListener implements OnWheelChangedListener {
	final SelfTestRemindActivity activity;
	/**
	 * Both lists must hold month numbers as strings like "1", since lookups go through
	 * String.valueOf.
	 */
	MonthWheelChangedListener(final SelfTestRemindActivity activity, final List longMonths,
							final WheelView1 dayWheel, final List shortMonths, final WheelView1 yearWheelView) {
		this.activity = activity;
		this.longMonths = longMonths;
		this.dayWheel = dayWheel;
        this.shortMonths = shortMonths;
        this.yearWheel = yearWheelView;
	}
	private final List longMonths;
	private final WheelView1 dayWheel;
	private final WheelView1 yearWheel;
	private final List shortMonths;
	@Override
	public void onChanged(final WheelView1 wheel, final int oldValue, final int newValue) {
		// e.g. item 1 gives "2". It is in neither list, so it falls through to the leap-year
		// check.
		final int month = newValue + 1;
		if (longMonths.contains(String.valueOf(month))) {
			dayWheel.setAdapter(new NumericWheelAdapter(1, 31));
		} else if (shortMonths.contains(String.valueOf(month))) {
			dayWheel.setAdapter(new NumericWheelAdapter(1, 30));
		} else if ((yearWheel.getCurrentItem() + SelfTestRemindActivity.minYear) % 4 == 0
				&& (yearWheel.getCurrentItem() + SelfTestRemindActivity.minYear) % 100 != 0
				|| (yearWheel.getCurrentItem() + SelfTestRemindActivity.minYear) % 400 == 0) {
			dayWheel.setAdapter(new NumericWheelAdapter(1, 29));
		} else {
			dayWheel.setAdapter(new NumericWheelAdapter(1, 28));
		}
	}

}
