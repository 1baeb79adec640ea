package com.jalvedex.ui.fragment;

import android.support.v4.view.ViewPager;

/**
 * Keeps the column tab strip on the page the pager shows.
 */
class HomeTabPageChangeListener implements ViewPager.OnPageChangeListener {
	final HomeFragment fragment;

	HomeTabPageChangeListener(HomeFragment homeFragment) {
		fragment = homeFragment;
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
