/*
 * Click handler bound to one tab index; clicking it moves the owner's pager to that page.
 */
package com.jalvedex.ui.widget;

import android.view.View;

class TabClickListener implements View.OnClickListener {
	private final int index;
	final PagerSlidingTabStrip owner;

	TabClickListener(PagerSlidingTabStrip owner, int paramInt) {
		this.owner = owner;
		this.index = paramInt;
	}

	public void onClick(View paramView) {
		owner.pager.setCurrentItem(index);
	}
}
