package com.jalvedex.ui.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.GestureDetector;

/**
 * A ViewPager that reports a tap on a page to its OnIndexSelectedListener with the page's index.
 * The owner feeds the touch events to getGestureDetector().
 */
public class MyViewPager extends ViewPager {
	private final GestureDetector gestureDetector;
	OnIndexSelectedListener simpleClickListener;

	public MyViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
		gestureDetector = new GestureDetector(context, new PagerTapListener(this));
	}

	public void setOnSimpleClickListener(OnIndexSelectedListener listener) {
		simpleClickListener = listener;
	}

	public GestureDetector getGestureDetector() {
		return gestureDetector;
	}
}
