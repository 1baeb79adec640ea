/*
 * On a tab click, selects the clicked child of tabContainer, clears every other child, and moves
 * viewPager to the clicked child's index, so tab order must match page order.
 */
package com.jalvedex.ui.fragment;

import android.view.View;

class KindTabClickListener implements View.OnClickListener {
	final KindFragment fragment;
	
	KindTabClickListener(KindFragment kindFragment) {
		fragment = kindFragment;
	}

	@Override
	public void onClick(View v) {
		View bu = null;
		for (int i = 0; i < fragment.tabContainer.getChildCount(); i++) {
			bu = fragment.tabContainer.getChildAt(i);
			if (bu != v) {
				bu.setSelected(false);
			} else {
				bu.setSelected(true);
				fragment.viewPager.setCurrentItem(i);

			}

		}
	}
	
}
