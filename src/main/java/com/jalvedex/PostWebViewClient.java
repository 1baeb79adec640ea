/*
 * Web view client for post details. It keeps tapped links from navigating away, and it hides the
 * activity's loading bar once a page finishes or fails.
 */
package com.jalvedex;

import android.annotation.SuppressLint;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

@SuppressLint("SetJavaScriptEnabled")
public class PostWebViewClient extends WebViewClient {

	final PostDetailsActivity activity;
	
	public PostWebViewClient(final PostDetailsActivity activity){
		this.activity = activity;
	}
	
	@Override
	public boolean shouldOverrideUrlLoading(final WebView view, final String url) {
		// Returning true tells the WebView that the host handled the URL. Nothing is loaded here,
		// so a tapped link leaves the current page in place.
		return true;
	}

	@Override
	public void onPageFinished(final WebView view, final String url) {
		// JavaScript is turned on only after a page finishes, then focus is requested so the page
		// can take input.
		view.getSettings().setJavaScriptEnabled(true);
		activity.pageLoadingBar.setVisibility(View.GONE);
		view.requestFocus();
		
		super.onPageFinished(view, url);
	}

	@Override
	public void onReceivedError(final WebView view, final int errorCode, final String description, final String failingUrl) {
		// Hiding the bar here too keeps it from staying visible after a failed load.
		activity.pageLoadingBar.setVisibility(View.GONE);
		super.onReceivedError(view, errorCode, description, failingUrl);
	}

}
