/*
 * Handles taps on the content_2_3 area: opens the detail screen with id "6" and the content_2_3
 * page, through the adapter's fragment activity.
 */
package com.jalvedex.ui.fragment;

import android.view.View;

import com.jalvedex.util.UIHelper;

class BreastContent23Listener implements View.OnClickListener  {
	final BreastAdapter adapter;

	BreastContent23Listener(BreastAdapter breastAdapter) {
		adapter = breastAdapter;
	}

	@Override
	public void onClick(View v) {
		UIHelper.goBreastDetail(adapter.fragment.activity, "6",
				"http://app.example/html/content_2_3.html");
	}

}
