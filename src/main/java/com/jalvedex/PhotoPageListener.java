package com.jalvedex;

import android.support.v4.view.ViewPager.OnPageChangeListener;

/**
 * Keeps PhotoActivity.position on the page shown, so delete removes that photo.
 */
class PhotoPageListener implements OnPageChangeListener {
	final PhotoActivity activity;

	PhotoPageListener(PhotoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void onPageSelected(int position) {
		activity.position = position;
	}
}
