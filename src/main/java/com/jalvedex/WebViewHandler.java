package com.jalvedex;

import android.graphics.Bitmap;
import android.util.Log;
import android.webkit.WebView;
import android.webkit.WebViewClient;

public class WebViewHandler extends WebViewClient {
	final MainActivityTest activity;

	public WebViewHandler(MainActivityTest activity) {
		this.activity = activity;
	}

	/**
	 * A finished load shows the page and hides both labels, unless it failed: then the error
	 * label stays until a reload.
	 */
	public void onPageFinished(WebView view, String url) {
		Log.i("onPageFinished", "onPageFinished>>>>>>" + url);

		if (this.activity.leftLabel.getVisibility() != 0) {
			this.activity.webView.setVisibility(0);

			this.activity.leftLabel.setVisibility(8);

			this.activity.rightLabel.setVisibility(8);
		}

		super.onPageFinished(view, url);
	}

	public void onPageStarted(WebView view, String url, Bitmap favicon) {
		Log.i("onPageStarted", "onPage               Started" + url);
		super.onPageStarted(view, url, favicon);
	}

	/**
	 * On error leftLabel is shown. ReloadClickListener swaps it for rightLabel while it retries.
	 */
	public void onReceivedError(WebView view, int errorCode,
			String description, String failingUrl) {
		super.onReceivedError(view, errorCode, description, failingUrl);
		Log.i("onPageStarted", "错误");

		this.activity.webView.setVisibility(8);
		this.activity.leftLabel.setVisibility(0);
		this.activity.rightLabel.setVisibility(8);
	}

	/**
	 * Returning false lets the WebView load every URL itself.
	 */
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		Log.i("webviewtest", "shouldOverrideUrlLoading: " + url);

		return false;
	}
}
