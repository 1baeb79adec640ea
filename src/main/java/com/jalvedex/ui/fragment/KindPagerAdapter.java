/*
 * Pager adapter over a prepared list of page views. Each page's key object is the view itself,
 * which is added to or removed from the ViewPager by its index.
 */
package com.jalvedex.ui.fragment;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import java.util.List;

final class KindPagerAdapter extends PagerAdapter {
	final KindChildFragment fragment;
	// 界面列表
	private List items = null;

	public KindPagerAdapter(KindChildFragment kindChildFragment, List dot_imagviews) {
		super();
		fragment =  kindChildFragment;
		items = dot_imagviews;
	}

	@Override
	public void destroyItem(View container, int position, Object object) {
		((ViewPager) container).removeView((View) items.get(position));
	}

	@Override
	public int getCount() {
		return items.size();
	}

	/**
	 * Adding at child index 0 puts the page first in the container. The returned view is the key
	 * that isViewFromObject later compares.
	 */
	@Override
	public Object instantiateItem(View container, int position) {
		((ViewPager) container).addView((View) items.get(position), 0);
		return items.get(position);
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		// An identity check is enough because instantiateItem returns the very view it added.
		return view == object;
	}
	
}
