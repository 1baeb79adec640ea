package com.jalvedex;

import android.view.View;

class ReloadClickListener implements View.OnClickListener {
	final MainActivityTest activity;

	ReloadClickListener(MainActivityTest activity) {
		this.activity = activity;
	}

	public void onClick(View v) {
		// about:blank clears the failed page before videoUrl is requested again. 8 is GONE and 0
		// is VISIBLE.
		this.activity.webView.loadUrl("about:blank");
		this.activity.webView.loadUrl(this.activity.videoUrl);
		this.activity.leftLabel.setVisibility(8);
		this.activity.rightLabel.setVisibility(0);
		this.activity.webView.setVisibility(8);
	}
}
