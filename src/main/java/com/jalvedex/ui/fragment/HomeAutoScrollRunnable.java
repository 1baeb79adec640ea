package com.jalvedex.ui.fragment;

class  HomeAutoScrollRunnable implements Runnable {
	
	final HomeChildFragment fragment;
	private final Object pager;
	HomeAutoScrollRunnable(HomeChildFragment homeChildFragment) {
		fragment=homeChildFragment;
		pager = fragment.bannerPager;
	}
	@Override
	public void run() {
		// Runs until a refresh builds a newer banner or the fragment is destroyed; on each pass it
		// posts the counter as the target page.
		while (pager == fragment.bannerPager && fragment.getActivity() != null) {
			if (fragment.autoScroll) {
				fragment.bannerHandler.sendEmptyMessage(fragment.autoSwitchCounter.get());
				fragment.switchBannerPage();
			}
		}
	}

}
