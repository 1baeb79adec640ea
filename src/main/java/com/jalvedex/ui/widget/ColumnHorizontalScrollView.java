package com.jalvedex.ui.widget;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

/**
 * The scrolling row of column tabs. After setup, the left and right arrow images show only while
 * there are more tabs past that edge.
 */
public class ColumnHorizontalScrollView extends HorizontalScrollView {
	private int screenWidth;
	private View content;
	private ImageView leftImage;
	private ImageView rightImage;

	public ColumnHorizontalScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * The bottom bar and the header that hold the row are taken as well, but the arrows alone
	 * follow the scrolling.
	 */
	public void setup(Activity activity, int screenWidth, LinearLayout content, ImageView leftImage,
			ImageView rightImage, LinearLayout bottomBar, RelativeLayout header) {
		this.screenWidth = screenWidth;
		this.content = content;
		this.leftImage = leftImage;
		this.rightImage = rightImage;
	}

	private void updateArrows(int scrollX) {
		if (content == null) {
			return;
		}
		leftImage.setVisibility(scrollX > 0 ? View.VISIBLE : View.GONE);
		rightImage.setVisibility(content.getWidth() - scrollX > screenWidth ? View.VISIBLE : View.GONE);
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);
		updateArrows(getScrollX());
	}

	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		super.onScrollChanged(l, t, oldl, oldt);
		updateArrows(l);
	}
}
