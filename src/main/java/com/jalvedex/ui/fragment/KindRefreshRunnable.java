package com.jalvedex.ui.fragment;

/**
 * While autoLoad is set, posts the current banner index to refreshHandler and advances it.
 */
class KindRefreshRunnable implements Runnable {
	final KindChildFragment fragment;
	
	KindRefreshRunnable(KindChildFragment kindChildFragment) {
		fragment = kindChildFragment;
	}

	@Override
	public void run() {
		while (true) {
			if (fragment.autoLoad) {
				fragment.refreshHandler.sendEmptyMessage(fragment.bannerCounter.get());
				fragment.advanceBanner();
			}
		}
	}
	
}
