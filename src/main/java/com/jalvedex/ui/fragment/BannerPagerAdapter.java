/*
 * Supplies banner pages to a ViewPager from a list of pre-built views, loading each page's image
 * through the owning HomeChildFragment's imageLoader and displayOptions when the page is created.
 * Each page's own View serves as its key, so creation, removal and matching all use the same
 * object.
 */
package com.jalvedex.ui.fragment;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import com.jalvedex.model.ContactInfo;

import java.util.ArrayList;
import java.util.List;

final class BannerPagerAdapter extends PagerAdapter {

	final HomeChildFragment fragment;
	private List views = null;
	/**
	 * Parallel to views: index i here gives the image URL for the ImageView at index i, so it
	 * needs at least as many entries as views.
	 */
	private ArrayList imageItems;

	public BannerPagerAdapter(HomeChildFragment homeChildFragment,List views,ArrayList item) {
		super();
		fragment=homeChildFragment;
		this.views = views;
		imageItems=item;
	}
	
	@Override
	public void destroyItem(View container, int position, Object object) {

		((ViewPager) container).removeView((View) views.get(position));
	}

	@Override
	public int getCount() {
		return views.size();
	}


	@Override
	public Object instantiateItem(View container, int position) {
		
		fragment.imageLoader.displayImage(((ContactInfo) imageItems.get(position)).getImageUrl(), (ImageView) views.get(position), fragment.displayOptions);
		((ViewPager) container).addView((View) views.get(position), 0);
		// The view itself is returned as the page key, which isViewFromObject compares by
		// identity.
		return views.get(position);
	}

	// 判断是否由对象生成界面
	@Override
	public boolean isViewFromObject(View container, Object object) {
		return container == object;
	}

}
