package com.jalvedex.util;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

public class MGridView extends GridView {
	
	/**
	 * Read on every measure, so a change takes effect on the next layout pass.
	 */
	public boolean wrapContent = true;

	public MGridView(Context context) {
		this(context, null);
	}

	public MGridView(Context context, AttributeSet attrs) {
		super(context, attrs, 0);
	}

	public MGridView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	// When wrapContent is set, the grid measures its full height so it can sit inside a scrolling parent.
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		if (wrapContent) {
			// Integer.MAX_VALUE >> 2 is the largest size a MeasureSpec can hold; with AT_MOST the
			// grid takes the height all its rows need.
			int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
			super.onMeasure(widthMeasureSpec, expandSpec);
		} else {
			super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		}
	}
}
