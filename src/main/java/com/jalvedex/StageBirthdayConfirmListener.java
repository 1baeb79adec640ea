/*
 * Turns the three wheel positions into a birthday when the date dialog is confirmed. It writes
 * year, month and day to UserProfile and builds a year-MM-dd string on the activity. The string is
 * parsed against today with the activity's dateFormat and shown on dateButton, and then the dialog
 * closes.
 */
package com.jalvedex;

import android.util.Log;
import android.view.View;

import com.jalvedex.model.UserProfile;
import com.jalvedex.ui.wheel.widget.WheelView1;
import com.jalvedex.util.DateHelper;

import java.text.DecimalFormat;
import java.text.ParseException;
import java.util.Date;

/**
 * Stores the picked birthday and shows it on the date button.
 */
class StageBirthdayConfirmListener implements View.OnClickListener {
	private final WheelView1 yearWheel;
	private final WheelView1 monthWheel;
	private final WheelView1 dayWheel;
	
	final BeautifulStageActivity beautifulStageActivity;
	StageBirthdayConfirmListener(BeautifulStageActivity activity, WheelView1 yearWheel, WheelView1 monthWheel,WheelView1 dayWheel)
	{
		super();
		beautifulStageActivity=activity;
		this.yearWheel=yearWheel;
		this.monthWheel=monthWheel;
		this.dayWheel=dayWheel;
	}

	@Override
	public void onClick(View view)
	{
		// The pattern "00" pads single digits, e.g. 3 becomes "03".
		DecimalFormat twoDigits = new DecimalFormat("00");
		// Wheel indexes are 0-based: the year is added to startYear, and month and day get 1
		// added.
		UserProfile.year = (yearWheel.getCurrentItem() + beautifulStageActivity.startYear);
		// These are static fields on UserProfile, so the values are shared app-wide, not held by
		// this activity.
		UserProfile.month = (1 + monthWheel.getCurrentItem());
		UserProfile.day = (1 + dayWheel.getCurrentItem());

		// The text is the year, then month and day padded to two digits, joined by "-".
		beautifulStageActivity.birthday=(new StringBuilder(String.valueOf(yearWheel.getCurrentItem() + beautifulStageActivity.startYear))
		.append("-").append(twoDigits.format(1 + monthWheel
				.getCurrentItem())).append("-")
		.append(twoDigits.format(1 + dayWheel.getCurrentItem()))
		.toString());
		Log.e("birthday",beautifulStageActivity.birthday);
		
			
		try 
		{	    			
			// Both strings are parsed with the same dateFormat, so today's date and the birthday
			// must match its pattern.
			Date today = beautifulStageActivity.dateFormat.parse(DateHelper.getToday());
			Date date = beautifulStageActivity.dateFormat.parse(beautifulStageActivity.birthday);
    		
    		// daysBetween gets the birthday first and today second.
    		int days = DateHelper.daysBetween(date,today);
    		
    		int age = days/365;
    		
    		// This runs only if both values parse.
    		beautifulStageActivity.dateButton.setText(beautifulStageActivity.birthday);
    		
    		
		} catch (ParseException e) {
			e.printStackTrace();
		}
			
		// The dialog is dismissed whether or not parsing worked.
		beautifulStageActivity.dateDialog.dismiss();
		
	}
}
