package com.jalvedex;

import com.jalvedex.ui.wheel.widget.NumericWheelAdapter;
import com.jalvedex.ui.wheel.widget.OnWheelChangedListener;
import com.jalvedex.ui.wheel.widget.WheelView1;

import java.util.List;

/**
 * Resizes the day wheel to fit the month and the newly chosen year.
 */
class YearWheelListener implements OnWheelChangedListener {

	
	private final WheelView1 monthWheel;
	private final WheelView1 dayWheel;
	private final List longMonths;
	private final List shortMonths;
	final BeautifulStageActivity beautifulStageActivity;
	
	YearWheelListener(BeautifulStageActivity paramBeautifulStageActivity,List paramList1, WheelView1 paramWheelView12,WheelView1 paramWheelView13, List paramList2)
	{
		beautifulStageActivity = paramBeautifulStageActivity;
		longMonths=paramList1;
		monthWheel=paramWheelView12;
		dayWheel=paramWheelView13;
		shortMonths=paramList2;
	}
	
	
	@Override
	public void onChanged(WheelView1 paramWheelView, int paramInt1, int paramInt2)
	{
		// Uses the new index passed in, not yearWheel, and turns it into a year through startYear.
		int mInt = paramInt2 + BeautifulStageActivity.startYear;
		// The month lists hold unpadded strings such as "2", compared with 1 plus the month index.
		if (longMonths.contains(String.valueOf(1 + monthWheel.getCurrentItem())))
			dayWheel.setAdapter(new NumericWheelAdapter(1, 31));
		else if (shortMonths.contains(String.valueOf(1 + monthWheel.getCurrentItem())))
			dayWheel.setAdapter(new NumericWheelAdapter(1, 30));
		else if (((mInt % 4 == 0) && (mInt % 100 != 0))|| (mInt % 400 == 0))
			dayWheel.setAdapter(new NumericWheelAdapter(1, 29));
		else
			dayWheel.setAdapter(new NumericWheelAdapter(1, 28));
	}
}
