/*
 * Handles taps on the content_4 area: opens the detail screen with id "7" and the content_4 page,
 * through the adapter's fragment activity.
 */
package com.jalvedex.ui.fragment;

import android.view.View;

import com.jalvedex.util.UIHelper;

class BreastContent4Listener implements View.OnClickListener {
	final BreastAdapter adapter;
	
	BreastContent4Listener(BreastAdapter breastAdapter) {
		adapter =  breastAdapter;
	}

	@Override
	public void onClick(View v) {
		UIHelper.goBreastDetail(adapter.fragment.activity, "7",
				"http://app.example/html/content_4.html");
	}
}
