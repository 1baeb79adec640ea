/*
 * Resizes the day wheel to the length of the month that was just picked. It treats the new wheel
 * index as a zero-based month and checks it against two lists of month numbers. Anything in
 * neither list is sized with the leap-year rule, applied to the year wheel's current value.
 */
package com.jalvedex;

import com.jalvedex.ui.wheel.widget.NumericWheelAdapter;
import com.jalvedex.ui.wheel.widget.OnWheelChangedListener;
import com.jalvedex.ui.wheel.widget.WheelView1;

import java.util.List;

// класс хэндлера изменения значений количества дней в месяце
class BirthdayDayUpdater implements OnWheelChangedListener {
	
	private final WheelView1 dayWheel;
	/**
	 * Both lists are searched by the month number's string form, such as "2", not by an Integer.
	 */
	private final List longMonths;
	private final WheelView1 yearWheel;
	private final List shortMonths;
	
	BirthdayDayUpdater(PersonalSettingsActivity personalSettingsActivity, List longMonths, WheelView1 dayWheel, List shortMonths, WheelView1 yearWheel) {
		this.activity = personalSettingsActivity;
		this.longMonths = longMonths;
		this.dayWheel = dayWheel;
		this.shortMonths = shortMonths;
		this.yearWheel = yearWheel;
	}

	@Override
	public void onChanged(WheelView1 wheel, int oldValue, int newValue) {
		// Index 0 is January, so n is the month number from 1 to 12.
		int n = newValue + 1;
		if (longMonths.contains(String.valueOf(n))) {
			dayWheel.setAdapter(new NumericWheelAdapter(1, 31));
		} else if (shortMonths.contains(String.valueOf(n))) {
			dayWheel.setAdapter(new NumericWheelAdapter(1, 30));
		} else {
			// Leap years are divisible by 4 but not by 100, or are divisible by 400. So 2024 and
			// 2000 get 29 days, and 1900 gets 28.
			if (((this.yearWheel.getCurrentItem() + PersonalSettingsActivity.baseYear) % 4 == 0 && (this.yearWheel
					.getCurrentItem() + PersonalSettingsActivity.baseYear) % 100 != 0)
					|| (this.yearWheel.getCurrentItem() + PersonalSettingsActivity.baseYear) % 400 == 0) {
				dayWheel.setAdapter(new NumericWheelAdapter(1, 29));
			} else {
				dayWheel.setAdapter(new NumericWheelAdapter(1, 28));
			}
		}
	}

	final PersonalSettingsActivity activity;
}
