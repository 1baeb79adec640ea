/*
 * Pager adapter over a list of ready-made Views. Each page's key object is the View itself, added
 * to and removed from the ViewPager directly. count caches the list size and is refreshed by
 * setItems, and positions are reduced modulo count. getItemPosition returns POSITION_NONE, so
 * every notifyDataSetChanged rebuilds all pages.
 */
package com.jalvedex;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

// класс адаптера PagerAdapter для отображения фотографии
class PhotoPagerAdapter extends PagerAdapter {

	private ArrayList items;
	private int count;
	private ViewGroup.LayoutParams lps;

	public PhotoPagerAdapter(PhotoActivity photoActivity, ArrayList itmes) {
		this.activity = photoActivity;
		this.lps = new ViewGroup.LayoutParams(
				android.view.ViewGroup.LayoutParams.MATCH_PARENT,
				android.view.ViewGroup.LayoutParams.WRAP_CONTENT);
		this.items = itmes;
		// A null list gives a count of 0, which means an empty pager.
		this.count = items == null ? 0 : this.items.size();
	}

	public void setItems(ArrayList itmes) {
		this.items = itmes;
		this.count = items == null ? 0 : this.items.size();
	}

	/**
	 * удаление item
	 */
	public void destroyItem(View view, int position, Object obj) {
		((ViewPager) view).removeView((View) this.items.get(position
				% this.count));
	}

	public void finishUpdate(View view) {
	}

	@Override
	public int getCount() {
		return this.count;
	}

	public int getItemPosition(Object object) {
		return POSITION_NONE;
	}

	/**
	 * получение item
	 */
	@Override
	public Object instantiateItem(View view, int position) {
		// An exception from addView is swallowed, for example when the View already has a parent,
		// and the same View is still returned as the page key.
		try {
			((ViewPager) view).addView((View) this.items.get(position
					% this.count), 0);
		} catch (Exception e) {
		}
		return this.items.get(position % this.count);
	}

	@Override
	public boolean isViewFromObject(View view, Object obj) {
		// Page keys are the Views themselves, so identity comparison pairs a page with its key.
		return view == obj;
	}

	final PhotoActivity activity;
}
