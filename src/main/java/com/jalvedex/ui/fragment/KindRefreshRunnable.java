package com.jalvedex.ui.fragment;

/**
 * While autoScroll is set, posts the current banner index to refreshHandler and advances it.
 */
class KindRefreshRunnable implements Runnable {
	final KindChildFragment fragment;
	
	private final Object pager;
	KindRefreshRunnable(KindChildFragment kindChildFragment) {
		fragment = kindChildFragment;
		pager = fragment.bannerPager;
	}

	@Override
	public void run() {
		// Ends once a refresh has built a newer banner.
		while (pager == fragment.bannerPager) {
			if (fragment.autoScroll) {
				fragment.refreshHandler.sendEmptyMessage(fragment.bannerCounter.get());
				fragment.advanceBanner();
			}
		}
	}
	
}
