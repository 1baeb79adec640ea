/*
 * onPageSelected passes the newly selected page index to HomeFragment.selectTab. Other page
 * callbacks keep SimpleOnPageChangeListener's empty defaults.
 */
package com.jalvedex.ui.fragment;

import android.support.v4.view.ViewPager;

/**
 * Keeps the column tab strip on the page the pager shows.
 */
class HomeTabPageChangeListener extends ViewPager.SimpleOnPageChangeListener {
	final HomeFragment fragment;

	HomeTabPageChangeListener(HomeFragment homeFragment) {
		fragment = homeFragment;
	}

	@Override
	public void onPageSelected(int position) {
		fragment.selectTab(position);
	}
}
