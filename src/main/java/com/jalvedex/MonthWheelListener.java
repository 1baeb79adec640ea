/*
 * Resizes the stage activity's day wheel when the month wheel moves, so the day range fits the
 * chosen month and the year shown on the year wheel.
 */
package com.jalvedex;

import com.jalvedex.ui.wheel.widget.NumericWheelAdapter;
import com.jalvedex.ui.wheel.widget.OnWheelChangedListener;
import com.jalvedex.ui.wheel.widget.WheelView1;

import java.util.List;

class MonthWheelListener implements OnWheelChangedListener {
	
	
	private final List longMonths;
	private final WheelView1 dayWheel;
	private final List shortMonths;
	private final WheelView1 yearWheel;
	final BeautifulStageActivity beautifulStageActivity;

	
	MonthWheelListener(BeautifulStageActivity beautifulstageactivity,List list, WheelView1 wheelview1, List list1, WheelView1 wheelview2) {
		
		beautifulStageActivity=beautifulstageactivity;
		longMonths=list;
		dayWheel=wheelview1;
		shortMonths=list1;
		yearWheel=wheelview2;
		
	}

	@Override
	public void onChanged(WheelView1 wheelview, int i, int j) {
		// j is the new zero-based month index, so k is the month number. The lists are matched
		// against its string form, such as "3".
		int k = 1 + j;
		if (longMonths.contains(String.valueOf(k)))
			dayWheel.setAdapter(new NumericWheelAdapter(1, 31));
		else if (shortMonths.contains(String.valueOf(k)))
			dayWheel.setAdapter(new NumericWheelAdapter(1, 30));
		else if ((yearWheel.getCurrentItem() + BeautifulStageActivity.startYear) % 4 == 0
				&& (yearWheel.getCurrentItem() + BeautifulStageActivity.startYear) % 100 != 0
				|| (yearWheel.getCurrentItem() + BeautifulStageActivity.startYear) % 400 == 0)
			dayWheel.setAdapter(new NumericWheelAdapter(1, 29));
		else
			dayWheel.setAdapter(new NumericWheelAdapter(1, 28));
	}
}
