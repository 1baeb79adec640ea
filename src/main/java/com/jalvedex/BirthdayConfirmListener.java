/*
 * Commits the date picked on the three wheels when confirm is pressed. It writes year, month and
 * day into the static UserProfile fields, builds the activity's birthday string, has the activity
 * refresh it, then closes the activity's dialog.
 */
package com.jalvedex;

import android.util.Log;
import android.view.View;

import com.jalvedex.model.UserProfile;
import com.jalvedex.ui.wheel.widget.WheelView1;

import java.text.DecimalFormat;

// класс прослушивания нажатия кнопки подтверждения даты рождения
class BirthdayConfirmListener implements android.view.View.OnClickListener {
	
	private final WheelView1 yearWheel;
	private final WheelView1 monthWheel;
	private final WheelView1 dayWheel;
	
	BirthdayConfirmListener(PersonalSettingsActivity personalSettingsActivity, WheelView1 yearWheel, WheelView1 monthWheel, WheelView1 dayWheel) {
		this.activity = personalSettingsActivity;
		
		this.yearWheel = yearWheel;
		this.monthWheel = monthWheel;
		this.dayWheel = dayWheel;
	}

	@Override
	public void onClick(View v) {
		DecimalFormat df = new DecimalFormat("00");
		// Wheel indexes start at zero: the year adds PersonalSettingsActivity.baseYear, while
		// month and day add 1.
		UserProfile.birthYear = yearWheel.getCurrentItem() + PersonalSettingsActivity.baseYear;
		UserProfile.birthMonth = monthWheel.getCurrentItem() + 1;
		UserProfile.birthDay = dayWheel.getCurrentItem() + 1;
		// The "00" pattern pads month and day to two digits, so month index 2 and day index 8 give
		// the suffix "-03-09".
		activity.birthday = (yearWheel.getCurrentItem() + PersonalSettingsActivity.baseYear) + "-"
				+ df.format(monthWheel.getCurrentItem() + 1) + "-"
				+ df.format(dayWheel.getCurrentItem() + 1);
		activity.updateBirthday();
		Log.e("birthday", activity.birthday);
		activity.dialog.dismiss();
		
	}

	final PersonalSettingsActivity activity;
}
