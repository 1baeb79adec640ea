/*
 * Moves the home banner pager to the page index carried in a message's what field, so an empty
 * message is enough to switch pages.
 */
package com.jalvedex.ui.fragment;

import android.os.Handler;
import android.os.Message;

class HomeSwitchHandler extends Handler {

	final HomeChildFragment fragment;
	HomeSwitchHandler(HomeChildFragment homeChildFragment) {
		fragment=homeChildFragment;
	}
	
	@Override
	public void handleMessage(Message msg) {

		fragment.bannerPager.setCurrentItem(msg.what);
		super.handleMessage(msg);
	}
}
