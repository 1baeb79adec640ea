package com.jalvedex.ui.fragment;

class  HomeAutoScrollRunnable implements Runnable {
	
	final HomeChildFragment fragment;
	HomeAutoScrollRunnable(HomeChildFragment homeFragment0) {
		fragment=homeFragment0;
	}
	@Override
	public void run() {
		// Never exits; on each pass it posts the counter as the target page.
		while (true) {
			if (fragment.canLoadMore) {
				fragment.bannerHandler.sendEmptyMessage(fragment.autoSwitchCounter.get());
				fragment.switchBannerPage();
			}
		}
	}

}
