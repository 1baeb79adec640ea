/*
 * Handles full-screen video and page titles for MainActivityTest's web view. onShowCustomView
 * forces landscape, hides the web view, and puts the player view into touchLayout. It stores that
 * view and its callback on the activity. onHideCustomView undoes all of this and returns to
 * portrait.
 */
package com.jalvedex;

import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

public class WebChromeHandler extends WebChromeClient {
	private View loadingView;
	private Bitmap defaultVideoPoster;
	final MainActivityTest activity;

	public WebChromeHandler(MainActivityTest activity) {
		this.activity = activity;
	}

	/**
	 * Decoded on first call and cached, so later calls reuse the same bitmap.
	 */
	public Bitmap getDefaultVideoPoster() {
		if (this.defaultVideoPoster == null) {
			this.defaultVideoPoster = BitmapFactory.decodeResource(
					this.activity.getResources(), R.drawable.navbar_logo);
		}
		return this.defaultVideoPoster;
	}

	public View getVideoLoadingProgressView() {
		// Inflated once with no parent and reused on every later call.
		if (this.loadingView == null) {
			this.loadingView = LayoutInflater.from(this.activity).inflate(
					R.layout.video_loading_progress, null);
		}
		return this.loadingView;
	}

	public void onHideCustomView() {
		// With no custom view showing there is nothing to undo.
		if (this.activity.customView == null)
			return;

		this.activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

		this.activity.customView.setVisibility(View.GONE);
		this.activity.touchLayout.removeView(this.activity.customView);
		// customView is cleared before the callback runs, so a repeated hide returns early at the
		// check above.
		this.activity.customView = null;
		this.activity.touchLayout.setVisibility(View.GONE);

		// Tells the WebView the custom view is gone, so it can leave full-screen mode.
		this.activity.customViewCallback.onCustomViewHidden();

		this.activity.webView.setVisibility(View.VISIBLE);
	}

	public void onReceivedTitle(WebView view, String title) {
		this.activity.setTitle(title);
	}

	public void onShowCustomView(View view,
			WebChromeClient.CustomViewCallback callback) {
		if (this.activity.portrait.booleanValue()) {
		}
		this.activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);

		this.activity.webView.setVisibility(View.GONE);
		// If a custom view is already showing, the new one is refused by calling its callback at
		// once. The landscape request and hidden web view still apply.
		if (this.activity.customView != null) {
			callback.onCustomViewHidden();
		} else {
			this.activity.touchLayout.addView(view);
			this.activity.customView = view;
			this.activity.customViewCallback = callback;
			this.activity.touchLayout.setVisibility(View.VISIBLE);
		}
	}
}
