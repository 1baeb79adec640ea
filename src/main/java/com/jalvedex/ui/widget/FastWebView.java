package com.jalvedex.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

/**
 * The WebView the image pager shows gif pages in.
 */
public class FastWebView extends WebView {
	public FastWebView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
