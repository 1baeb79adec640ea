/*
 * Moves the kind fragment's banner pager to the page index carried in a message's what field.
 */
package com.jalvedex.ui.fragment;

import android.os.Handler;
import android.os.Message;

class KindPagerHandler extends Handler {

	final KindChildFragment fragment;

	KindPagerHandler(KindChildFragment kindChildFragment) {
		fragment = kindChildFragment;
	}

	@Override
	public void handleMessage(Message msg) {

		fragment.bannerPager.setCurrentItem(msg.what);
		super.handleMessage(msg);
	}
}
