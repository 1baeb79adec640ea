package com.jalvedex.ui.widget;

import android.view.GestureDetector;
import android.view.MotionEvent;

/**
 * Turns a single tap on a MyViewPager into onIndexSelected with the current page.
 */
class PagerTapListener extends GestureDetector.SimpleOnGestureListener {
	final MyViewPager pager;

	PagerTapListener(MyViewPager myViewPager) {
		pager = myViewPager;
	}

	@Override
	public boolean onSingleTapUp(MotionEvent e) {
		if (pager.simpleClickListener != null) {
			pager.simpleClickListener.onIndexSelected(pager.getCurrentItem());
		}
		return true;
	}
}
