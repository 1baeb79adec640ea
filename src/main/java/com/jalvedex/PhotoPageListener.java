/*
 * Writes each selected page index into PhotoActivity.position.
 */
package com.jalvedex;

import android.support.v4.view.ViewPager;

/**
 * Keeps PhotoActivity.position on the page shown, so delete removes that photo.
 */
class PhotoPageListener extends ViewPager.SimpleOnPageChangeListener {
	final PhotoActivity activity;

	PhotoPageListener(PhotoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPageSelected(int position) {
		activity.position = position;
	}
}
