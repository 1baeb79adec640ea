/*
 * Handles taps on the content_3 area: opens the detail screen with id "3" and the content_3 page,
 * through the adapter's fragment activity.
 */
package com.jalvedex.ui.fragment;

import android.view.View;

import com.jalvedex.util.UIHelper;

class BreastContent3Listener implements View.OnClickListener {
	final BreastAdapter adapter;

	BreastContent3Listener(BreastAdapter breastAdapter) {
		adapter = breastAdapter;
	}

	@Override
	public void onClick(View v) {
		UIHelper.goBreastDetail(adapter.fragment.activity, "3",
				"http://app.example/html/content_3.html");
	}

}
