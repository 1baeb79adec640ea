/*
 * onPageSelected passes the newly selected page index to KindFragment.selectTab. Other page
 * callbacks keep SimpleOnPageChangeListener's empty defaults.
 */
package com.jalvedex.ui.fragment;

import android.support.v4.view.ViewPager;

/**
 * Keeps the column tab strip on the page the pager shows.
 */
class KindTabPageChangeListener extends ViewPager.SimpleOnPageChangeListener {
	final KindFragment fragment;

	KindTabPageChangeListener(KindFragment kindFragment) {
		fragment = kindFragment;
	}

	@Override
	public void onPageSelected(int position) {
		fragment.selectTab(position);
	}
}
