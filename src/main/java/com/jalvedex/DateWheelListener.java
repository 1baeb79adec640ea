/*
 * Keeps the day wheel of PersonalSettingsActivity's date picker in step with month and year. On
 * each change it reads the month wheel and looks up the month number in the long and short month
 * lists, which hold numbers as strings. That gives 31 or 30 days; any other month falls to the
 * leap-year rule.
 */
package com.jalvedex;

import com.jalvedex.ui.wheel.widget.NumericWheelAdapter;
import com.jalvedex.ui.wheel.widget.OnWheelChangedListener;
import com.jalvedex.ui.wheel.widget.WheelView1;

import java.util.List;

class DateWheelListener implements OnWheelChangedListener {
	final PersonalSettingsActivity activity;

	DateWheelListener(PersonalSettingsActivity activity, List longMonths,
			WheelView1 monthWheel, WheelView1 dayWheel,
			List shortMonths) {
		this.activity = activity;
		this.longMonths = longMonths;
		this.monthWheel = monthWheel;
		this.dayWheel = dayWheel;
		this.shortMonths = shortMonths;
	}

	private final List shortMonths;
	private final List longMonths;
	private final WheelView1 monthWheel;
	private final WheelView1 dayWheel;

	public void onChanged(WheelView1 wheel, int oldValue, int newValue) {
		// The year is baseYear plus the new index of the wheel that changed.
		int year = PersonalSettingsActivity.baseYear + newValue;
		// Wheel indexes start at 0 and month numbers at 1, so index 1 is looked up as "2".
		if (this.longMonths.contains(String.valueOf(this.monthWheel
				.getCurrentItem() + 1))) {
			this.dayWheel.setAdapter(new NumericWheelAdapter(1, 31));
		} else if (this.shortMonths.contains(String.valueOf(this.monthWheel
				.getCurrentItem() + 1))) {
			this.dayWheel.setAdapter(new NumericWheelAdapter(1, 30));
		} else if ((year % 4 == 0) && (year % 100 != 0) || (year % 400 == 0)) {
			this.dayWheel.setAdapter(new NumericWheelAdapter(1, 29));
		} else {
			this.dayWheel.setAdapter(new NumericWheelAdapter(1, 28));
		}
	}
}
