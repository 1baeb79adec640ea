/*
 * Keeps the banner counter and the dot indicators in step with the pager. On each page selection
 * it stores the new index in bannerCounter and repaints the dots. Scroll and scroll-state
 * callbacks do nothing.
 */
package com.jalvedex.ui.fragment;

import android.support.v4.view.ViewPager.OnPageChangeListener;

import com.jalvedex.R;

final class KindPageChangeListener implements OnPageChangeListener {
	final KindChildFragment fragment;
	
	KindPageChangeListener(KindChildFragment kindChildFragment) {
		fragment = kindChildFragment;
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void onPageSelected(int position) {
		// 更新图片id
		fragment.bannerCounter.getAndSet(position);
		// 设置底部滚动条选中状态
		for (int i = 0; i < fragment.dotViews.length; i++) {
			// dotViews needs an entry for every page index, or position runs past the array.
			fragment.dotViews[position]
					.setBackgroundResource(R.drawable.page_indicator_focused);
			// On every pass the selected dot is set to focused and each other dot is reset, so
			// only dotViews[position] ends focused. For example, with three dots and position 1,
			// dots 0 and 2 get page_indicator.
			if (position != i) {
				fragment.dotViews[i]
						.setBackgroundResource(R.drawable.page_indicator);
			}
		}
	}
}
