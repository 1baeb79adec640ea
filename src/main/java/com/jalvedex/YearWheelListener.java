/*
 * Keeps the stage activity's day wheel range correct when the year wheel moves, using the month
 * currently shown on the month wheel.
 */
package com.jalvedex;

import com.jalvedex.ui.wheel.widget.NumericWheelAdapter;
import com.jalvedex.ui.wheel.widget.OnWheelChangedListener;
import com.jalvedex.ui.wheel.widget.WheelView1;

import java.util.List;

class YearWheelListener implements OnWheelChangedListener {

	
	private final WheelView1 monthWheel;
	private final WheelView1 dayWheel;
	private final List longMonths;
	private final List shortMonths;
	final BeautifulStageActivity beautifulStageActivity;
	
	YearWheelListener(BeautifulStageActivity activity,List longMonths, WheelView1 monthWheel,WheelView1 dayWheel, List shortMonths)
	{
		beautifulStageActivity = activity;
		this.longMonths=longMonths;
		this.monthWheel=monthWheel;
		this.dayWheel=dayWheel;
		this.shortMonths=shortMonths;
	}
	
	
	@Override
	public void onChanged(WheelView1 wheel, int oldValue, int newValue)
	{
		// newValue is the zero-based index of the new year, offset by startYear; the month number
		// is read from its wheel as index plus one.
		int year = newValue + BeautifulStageActivity.startYear;
		if (longMonths.contains(String.valueOf(1 + monthWheel.getCurrentItem())))
			dayWheel.setAdapter(new NumericWheelAdapter(1, 31));
		else if (shortMonths.contains(String.valueOf(1 + monthWheel.getCurrentItem())))
			dayWheel.setAdapter(new NumericWheelAdapter(1, 30));
		else if (((year % 4 == 0) && (year % 100 != 0))|| (year % 400 == 0))
			dayWheel.setAdapter(new NumericWheelAdapter(1, 29));
		else
			dayWheel.setAdapter(new NumericWheelAdapter(1, 28));
	}
}
