/*
 * Chrome client for the post details web view. It keeps its activity but overrides nothing, so the
 * default behaviour applies.
 */
package com.jalvedex;

import android.webkit.WebChromeClient;

public class PostWebChromeClient extends WebChromeClient {
	final PostDetailsActivity activity;
	public PostWebChromeClient(final PostDetailsActivity activity){
		this.activity = activity;
	}
}
