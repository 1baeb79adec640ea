/*
 * Follows page loads of MainActivityTest's web view. onReceivedError swaps the page for leftLabel,
 * and onPageFinished reads that label's visibility to decide whether to bring the page back. URL
 * loading is left to the WebView itself.
 */
package com.jalvedex;

import android.graphics.Bitmap;
import android.util.Log;
import android.view.View;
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

		if (this.activity.leftLabel.getVisibility() != View.VISIBLE) {
			this.activity.webView.setVisibility(View.VISIBLE);

			this.activity.leftLabel.setVisibility(View.GONE);

			this.activity.rightLabel.setVisibility(View.GONE);
		}

		super.onPageFinished(view, url);
	}

	public void onPageStarted(WebView view, String url, Bitmap favicon) {
		Log.i("onPageStarted", "onPage               Started" + url);
		super.onPageStarted(view, url, favicon);
	}

	public void onReceivedError(WebView view, int errorCode,
			String description, String failingUrl) {
		super.onReceivedError(view, errorCode, description, failingUrl);
		Log.i("onPageStarted", "错误");

		// While leftLabel is visible, onPageFinished leaves the web view hidden.
		this.activity.webView.setVisibility(View.GONE);
		this.activity.leftLabel.setVisibility(View.VISIBLE);
		this.activity.rightLabel.setVisibility(View.GONE);
	}

	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		Log.i("webviewtest", "shouldOverrideUrlLoading: " + url);

		// Returning false lets the WebView load every URL itself rather than passing it to another
		// app.
		return false;
	}
}
