package com.jalvedex.ui.fragment;

import android.support.v4.view.ViewPager;

/**
 * Keeps the column tab strip on the page the pager shows.
 */
class KindTabPageChangeListener implements ViewPager.OnPageChangeListener {
	final KindFragment fragment;

	KindTabPageChangeListener(KindFragment kindFragment) {
		fragment = kindFragment;
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void onPageSelected(int position) {
		fragment.selectTab(position);
	}
}
