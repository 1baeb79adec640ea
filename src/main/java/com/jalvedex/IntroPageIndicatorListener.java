/*
 * Keeps the intro's dot row in step with the pager, using AbstructActivity's indicatorViews to
 * mark the selected page's dot.
 */
package com.jalvedex;

import android.support.v4.view.ViewPager;

// обновляет точки индикатора при смене страницы
class IntroPageIndicatorListener implements ViewPager.OnPageChangeListener {

	IntroPageIndicatorListener(AbstructActivity activity) {
		this.activity = activity;
	}

	/**
	 * Scroll state and offsets are ignored; only a final page selection changes the dots.
	 */
	@Override
	public void onPageScrollStateChanged(int state) {

	}

	@Override
	public void onPageScrolled(int position, float positionOffset,
			int positionOffsetPixels) {

	}

	@Override
	public void onPageSelected(int position) {
		// On every pass the selected dot gets focus and each other dot gets blur. position must be
		// below indicatorViews.length.
		for (int i = 0; i < activity.indicatorViews.length; i++) {
			activity.indicatorViews[position]
					.setBackgroundResource(R.drawable.banner_dian_focus);
			if (position != i) {
				activity.indicatorViews[i]
						.setBackgroundResource(R.drawable.banner_dian_blur);
			}
		}
	}

	final AbstructActivity activity;
}
