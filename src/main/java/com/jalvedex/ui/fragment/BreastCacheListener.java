/*
 * Handles taps on the cache row by calling UIHelper.goVideoPlay with the activity of the adapter's
 * fragment.
 */
package com.jalvedex.ui.fragment;

import android.view.View;

import com.jalvedex.util.UIHelper;

class BreastCacheListener implements View.OnClickListener {
	final BreastAdapter adapter;
	
	BreastCacheListener(BreastAdapter breastAdapter) {
		adapter = breastAdapter;
	}

	@Override
	public void onClick(View v) {
		UIHelper.goVideoPlay(adapter.fragment.activity);
	}
}
