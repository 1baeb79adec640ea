/*
 * Handles a tap on the web view of a pager page by writing a fixed error-level log entry, with tag
 * and message both "webView". It changes no state.
 */
package com.jalvedex;

import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;

class WebViewClickListener implements OnClickListener {

    final ProImagePagerAdapter adapter;
    WebViewClickListener(final ProImagePagerAdapter adapter){
        this.adapter = adapter;
    }

    @Override
    public void onClick(final View v) {
        Log.e("webView", "webView");
    }
}
