/*
 * Retries videoUrl in MainActivityTest's web view and resets the status views. It hides the error
 * label, shows rightLabel, and keeps the web view hidden until WebViewHandler.onPageFinished shows
 * it again.
 */
package com.jalvedex;

import android.view.View;

class ReloadClickListener implements View.OnClickListener {
	final MainActivityTest activity;

	ReloadClickListener(MainActivityTest activity) {
		this.activity = activity;
	}

	public void onClick(View v) {
		// about:blank clears the failed page before videoUrl is requested again.
		this.activity.webView.loadUrl("about:blank");
		this.activity.webView.loadUrl(this.activity.videoUrl);
		this.activity.leftLabel.setVisibility(View.GONE);
		this.activity.rightLabel.setVisibility(View.VISIBLE);
		this.activity.webView.setVisibility(View.GONE);
	}
}
