/*
 * Keeps the owner's tab strip in step with its pager and forwards every page event to
 * delegatePageListener when one is set.
 */
package com.jalvedex.ui.widget;

import android.support.v4.view.ViewPager.OnPageChangeListener;

class TabPageChangeListener implements OnPageChangeListener {
	final PagerSlidingTabStrip owner;

	TabPageChangeListener(PagerSlidingTabStrip owner) {
		this.owner = owner;
	}

	public void onPageScrollStateChanged(int state) {
		// State 0 is ViewPager's idle state; once scrolling stops, the strip snaps to the current
		// tab with no offset.
		if (state == 0) {
			owner.scrollToChild(owner.pager.getCurrentItem(), 0);
		}
		if (owner.delegatePageListener != null) {
			owner.delegatePageListener.onPageScrollStateChanged(state);
		}
	}

	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		owner.currentPosition = position;
		owner.currentPositionOffset = positionOffset;
		// The strip follows a fraction of the tab's width: an offset of 0.5 on a 200 px tab
		// scrolls it by 100 px.
		owner.scrollToChild(position, (int) (owner.tabsContainer.getChildAt(position).getWidth() * positionOffset));

		owner.invalidate();

		if (owner.delegatePageListener != null) {
			owner.delegatePageListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
		}
	}

	public void onPageSelected(int position) {
		owner.selectTab(position);
		if (owner.delegatePageListener != null)
			owner.delegatePageListener.onPageSelected(position);
	}
}
