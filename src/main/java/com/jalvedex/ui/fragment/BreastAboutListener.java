/*
 * Handles taps on the about row: opens the detail screen with id "1" and the about page, through
 * the adapter's fragment activity.
 */
package com.jalvedex.ui.fragment;

import android.view.View;

import com.jalvedex.util.UIHelper;

class BreastAboutListener implements View.OnClickListener {
	final BreastAdapter adapter;
	
	BreastAboutListener(BreastAdapter breastAdapter) {
		adapter =  breastAdapter;
	}

	@Override
	public void onClick(View v) {
		UIHelper.goBreastDetail(adapter.fragment.activity, "1",
				"http://app.example/html/about.html");
	}
}
