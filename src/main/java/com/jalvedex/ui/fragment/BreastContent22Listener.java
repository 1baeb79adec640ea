/*
 * Handles taps on the content_2_2 area: opens the detail screen with id "5" and the content_2_2
 * page, through the adapter's fragment activity.
 */
package com.jalvedex.ui.fragment;

import android.view.View;

import com.jalvedex.util.UIHelper;

class BreastContent22Listener implements View.OnClickListener  {
	final BreastAdapter adapter;
	
	BreastContent22Listener(BreastAdapter breastAdapter) {
		adapter =  breastAdapter;
	}

	@Override
	public void onClick(View v) {
		UIHelper.goBreastDetail(adapter.fragment.activity, "5",
				"http://app.example/html/content_2_2.html");
	}
}
