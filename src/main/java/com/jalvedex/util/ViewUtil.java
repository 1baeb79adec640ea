/*
 * Walks a view tree to drop background drawables and blank out any WebViews it contains.
 */
package com.jalvedex.util;

import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

public class ViewUtil {

    /**
     * 释放所有视图的资源
     */
    public static void releaseViews(final ViewGroup viewGroup, boolean recycleChildren) {

        int count = viewGroup.getChildCount();

        for (int i = 0; i < count; i++) {
            View child = viewGroup.getChildAt(i);
            // WebView is itself a ViewGroup, so this test must come first; otherwise the WebView
            // would be walked as a plain group.
            if (child instanceof WebView){
                ((WebView) child).loadUrl("about:blank");
                ((WebView) child).stopLoading();
            } else if (child instanceof ViewGroup) {
                releaseViews((ViewGroup) child, true);
            } else {
                child.setBackground(null);
            }
        }
        viewGroup.setBackground(null);
    }

}
