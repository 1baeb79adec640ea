/*
 * Serves AbstructActivity's pages list to the intro pager through the older View-based
 * PagerAdapter callbacks. A page view is added to the container when the pager asks for it and
 * removed when the pager drops it. The adapter keeps no state, so the activity's list is the only
 * source of pages.
 */
package com.jalvedex;

import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.view.View;

import com.jalvedex.ui.widget.MyViewPager;

/**
 * Each page object is the page view itself, which is why isViewFromObject compares identity.
 */
class IntroPagerAdapter extends PagerAdapter {
	final AbstructActivity activity;

	IntroPagerAdapter(AbstructActivity activity) {
		this.activity = activity;
	}

	/**
	 * The container must be a MyViewPager, or the cast throws.
	 */
	public void destroyItem(View container, int position, Object object) {
		((MyViewPager) container).removeView(this.activity.pages.get(position));

	}

	public void finishUpdate(View container) {
	}

	public int getCount() {
		// Follows the pages list, so the pages must exist before the adapter is set on the pager.
		return this.activity.pages.size();
	}

	/**
	 * Keeps the default position result from PagerAdapter.
	 */
	public int getItemPosition(Object object) {
		return super.getItemPosition(object);
	}

	@Override
	public Object instantiateItem(View container, int position) {
		((MyViewPager) container).addView(this.activity.pages.get(position));
		this.activity.pages.size();
		// Returning the same view that was added is what lets isViewFromObject match the page to
		// its view.
		return this.activity.pages.get(position);
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	@Override
	public void restoreState(Parcelable state, ClassLoader loader) {

	}

	/**
	 * Returns null, so no pager state is saved, and restoreState ignores what it is given.
	 */
	@Override
	public Parcelable saveState() {
		return null;
	}

	@Override
	public void startUpdate(View container) {

	}
}
