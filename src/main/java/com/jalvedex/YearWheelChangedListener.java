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
	YearWheelChangedListener(final SelfTestRemindActivity activity, final List days, final WheelView1 monthWheelView,
							 final WheelView1 dayWheelView, final List longMon) {
		this.activity = activity;
		this.days = days;
        this.monthWheel = monthWheelView;
        this.dayWheel = dayWheelView;
        this.longMonths = longMon;
	}
	private final List days;
	private final WheelView1 monthWheel;
	private final WheelView1 dayWheel;
	private final List longMonths;
	@Override
	public void onChanged(final WheelView1 wheel, final int oldValue, final int newValue) {
		final int n_year = SelfTestRemindActivity.minYear + newValue;
		// days holds the 31-day month numbers as strings, and longMonths the 30-day ones. Wheel
		// items are 0-based, so +1 gives the month number.
		if (days.contains(String.valueOf(monthWheel.getCurrentItem() + 1))) {
			dayWheel.setAdapter(new NumericWheelAdapter(1, 31));
		} else if (longMonths.contains(String.valueOf(monthWheel.getCurrentItem() + 1))) {
			dayWheel.setAdapter(new NumericWheelAdapter(1, 30));
		} else if ((n_year % 4 == 0 && n_year % 100 != 0) || (n_year % 400 == 0)) {
			dayWheel.setAdapter(new NumericWheelAdapter(1, 29));
		} else {
			dayWheel.setAdapter(new NumericWheelAdapter(1, 28));
		}
	}
}
