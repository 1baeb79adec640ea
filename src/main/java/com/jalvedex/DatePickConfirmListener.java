/*
 * Confirms the reminder date picker. It reads the year, month, day, hour and period wheels and
 * writes the choice into UserProfile statics and into the remind activity's display and request
 * fields. It then dismisses the dialog, shows the loading bar and calls submitSelfCheck. Wheel
 * indexes start at zero, so one is added to month, day and hour, and minYear is added to the year.
 */
package com.jalvedex;

import android.view.View;

import com.jalvedex.app.AppApplication;
import com.jalvedex.ui.wheel.widget.WheelView1;

import java.text.DecimalFormat;

class DatePickConfirmListener implements View.OnClickListener {

	private final WheelView1 yearWheel;
	private final WheelView1 monthWheel;
	private final WheelView1 dayWheel;
	private final WheelView1 hourWheel;
	private final WheelView1 periodWheel;
	final SelfTestRemindActivity selfTestActivity;
	
	DatePickConfirmListener(SelfTestRemindActivity selftestremindactivity, WheelView1 yearWheel, WheelView1 monthWheel, WheelView1 dayWheel, WheelView1 hourWheel, WheelView1 periodWheel)
	{
		super();
		selfTestActivity=selftestremindactivity;
		this.yearWheel = yearWheel;
		this.monthWheel = monthWheel;
		this.dayWheel = dayWheel;
		this.hourWheel = hourWheel;
		this.periodWheel = periodWheel;
	}
	
	public void onClick(View view) {
		// The "00" pattern pads to two digits, so month index 2 becomes "03".
		DecimalFormat decimalformat = new DecimalFormat("00");
		// selectedYear is set in both branches, and the monthly branch reads it back to build
		// selfCheckDate.
		com.jalvedex.model.UserProfile.selectedYear = yearWheel.getCurrentItem() + selfTestActivity.minYear;
		// When settingType is 1 the pick is a dated reminder with a cycle and checkType "0".
		// Otherwise it is a monthly reminder by day and hour with checkType "1".
		if(AppApplication.settingType==1){
			
			selfTestActivity.remindDateText.setText((new StringBuilder(String.valueOf(decimalformat.format(1 + monthWheel.getCurrentItem())))).append("\u6708").append(decimalformat.format(1 + dayWheel.getCurrentItem())).append("\u65E5").append(decimalformat.format(1 + hourWheel.getCurrentItem())).append("\u65F6").toString());
			// Cycle lengths start at 21, so period index 0 means 21 and index 7 means 28.
			selfTestActivity.remindCycleText.setText(decimalformat.format(21 + periodWheel.getCurrentItem()));
			
			com.jalvedex.model.UserProfile.cycleMonth = 1+monthWheel.getCurrentItem();
			com.jalvedex.model.UserProfile.cycleDay = 1+dayWheel.getCurrentItem();
			com.jalvedex.model.UserProfile.cycleHour = 1+hourWheel.getCurrentItem();
			com.jalvedex.model.UserProfile.cycleLength = 21+periodWheel.getCurrentItem();
			
			// Builds year-month-day joined by "-" with zero-padded parts; month index 4 and day
			// index 9 become "05" and "10".
			String  	selfCheckDateString =new StringBuilder(String.valueOf(yearWheel.getCurrentItem() + selfTestActivity.minYear)).append("-")
			.append(decimalformat.format(1+monthWheel.getCurrentItem())).append("-")
			.append(decimalformat.format(1+ dayWheel.getCurrentItem())).toString();
			
			
			
			selfTestActivity.checkType="0";
			// checkTime holds the hour as a plain number without padding, such as "7".
			selfTestActivity.checkTime=new StringBuilder(String.valueOf(com.jalvedex.model.UserProfile.cycleHour)).toString();
			selfTestActivity.selfCheckDate=selfCheckDateString;
			selfTestActivity.checkCycle=decimalformat.format(21 + periodWheel.getCurrentItem());
			
			selfTestActivity.monthlyDayText.setText(R.string.exam);
			selfTestActivity.monthlyHourText.setText("");
			// Runs after selfCheckDate is assigned, because the new date is passed in.
			selfTestActivity.updateRemindText(selfTestActivity.selfCheckDate);
		} else{
		
			
			selfTestActivity.remindHintText.setText(R.string.date_hint);
			selfTestActivity.remindDateText.setText(R.string.exam);
			selfTestActivity.remindCycleText.setText("");
			
			selfTestActivity.checkType="1";
			selfTestActivity.monthlyDayText.
						setText((new StringBuilder("\u6BCF\u6708")).append(decimalformat.format(1 + dayWheel.getCurrentItem())).append("\u65E5").toString());
			selfTestActivity.monthlyHourText.setText(decimalformat.format(1 + hourWheel.getCurrentItem()));
			com.jalvedex.model.UserProfile.monthlyDay = 1+dayWheel.getCurrentItem();
			com.jalvedex.model.UserProfile.monthlyHour = 1+hourWheel.getCurrentItem();
			selfTestActivity.checkType="1";
			selfTestActivity.checkTime= new StringBuilder(String.valueOf(com.jalvedex.model.UserProfile.monthlyHour)).toString();
			// Here month and day are not zero-padded, so month index 4 and day index 9 give "5"
			// and "10".
			selfTestActivity.selfCheckDate= new StringBuilder(String.valueOf(com.jalvedex.model.UserProfile.selectedYear)).append("-")
			.append(1+monthWheel.getCurrentItem()).append("-")
			.append(String.valueOf(1+ dayWheel.getCurrentItem())).toString();
			
			
			// A monthly reminder sends an empty cycle.
			selfTestActivity.checkCycle="";

		}
		
		// Both branches end here: the dialog closes and the loading bar becomes visible just
		// before submitSelfCheck is called.
		selfTestActivity.dialog.dismiss();
		selfTestActivity.loadingBar.setVisibility(View.VISIBLE);
		selfTestActivity.submitSelfCheck();
	
	}

}
