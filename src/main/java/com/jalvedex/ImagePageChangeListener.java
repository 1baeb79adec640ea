/*
 * Updates the pager's page counter each time a page is selected; the scroll callbacks do nothing.
 */
package com.jalvedex;

import android.support.v4.view.ViewPager.OnPageChangeListener;

class ImagePageChangeListener implements OnPageChangeListener {
	final ProImagePagerActivity activity;

	ImagePageChangeListener(final ProImagePagerActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPageScrollStateChanged(final int state) {
	}

	@Override
	public void onPageScrolled(final int position, final float positionOffset, final int positionOffsetPixels) {
	}

	@Override
	public void onPageSelected(final int position) {
		// position is zero based, so selecting the second of five images shows "2/5".
		activity.pageIndicator.setText(new StringBuilder().append(position + 1).append("/").append(activity.imageUrls.size()).toString());
	}
}
