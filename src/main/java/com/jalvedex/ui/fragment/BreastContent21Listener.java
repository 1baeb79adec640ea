/*
 * Handles taps on the content_2_1 area: opens the detail screen with id "4" and the content_2_1
 * page, through the adapter's fragment activity.
 */
package com.jalvedex.ui.fragment;

import android.view.View;

import com.jalvedex.util.UIHelper;

class BreastContent21Listener implements View.OnClickListener {
	final BreastAdapter adapter;
	
	BreastContent21Listener(BreastAdapter breastAdapter) {
		adapter = breastAdapter;
	}

	@Override
	public void onClick(View v) {
		UIHelper.goBreastDetail(adapter.fragment.activity, "4",
				"http://app.example/html/content_2_1.html");
	}
}
