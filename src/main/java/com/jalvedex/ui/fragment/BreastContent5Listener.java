/*
 * Handles taps on the content_5 area: opens the detail screen with id "2" and the content_5 page,
 * through the adapter's fragment activity.
 */
package com.jalvedex.ui.fragment;

import android.view.View;

import com.jalvedex.util.UIHelper;

class BreastContent5Listener implements View.OnClickListener {
	final BreastAdapter adapter;
	
	BreastContent5Listener(BreastAdapter breastAdapter) {
		adapter =  breastAdapter;
	}

	@Override
	public void onClick(View v) {
		UIHelper.goBreastDetail(adapter.fragment.activity, "2",
				"http://app.example/html/content_5.html");
	}
}
