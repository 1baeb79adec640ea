/*
 * Keeps the home banner's shared counter and its row of indicator dots in step with whichever page
 * the pager reports as selected.
 */
package com.jalvedex.ui.fragment;

import android.support.v4.view.ViewPager;

import com.jalvedex.R;

final class HomePageChangeListener implements ViewPager.OnPageChangeListener {

	final HomeChildFragment fragment;

	HomePageChangeListener(HomeChildFragment homeChildFragment) {
		fragment = homeChildFragment;
	}
	@Override
	public void onPageScrollStateChanged(int state) {
		
	}

	@Override
	public void onPageScrolled(int position, float positionOffset,
			int positionOffsetPixels) {
		
	}

	@Override
	public void onPageSelected(int position) {
		// Storing the index lets the auto-scroll that reads this counter continue from a page the
		// user swiped to.
		fragment.autoSwitchCounter.getAndSet(position);
		// 设置图片滚动指示记录
		for (int i = 0; i < fragment.bannerDots.length; i++) {
			// For position 2 of 4 dots, dot 2 is set selected on every pass and dots 0, 1 and 3
			// are reset, leaving one selected dot.
			fragment.bannerDots[position]
					.setBackgroundResource(R.drawable.dot_selected);
			if (position != i) {
				fragment.bannerDots[i]
						.setBackgroundResource(R.drawable.dot_unselected);
			}
		}
		
	}

}
