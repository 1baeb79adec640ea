/*
 * Runs the spinner and picks the view for one image pager page. The spinner shows when a load
 * starts and hides when it completes or fails. On completion, a URI containing "gif" is passed to
 * the activity to render in the web view, and the still image view is hidden. Any other URI shows
 * the still image view and hides the web view. The pager adapter supplies the three views for each
 * page.
 */
package com.jalvedex;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ProgressBar;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.jalvedex.ui.widget.FastWebView;
import com.jalvedex.ui.widget.TouchImageView;

class ImageLoadListener extends SimpleImageLoadingListener {
    final ProImagePagerAdapter pagerAdapter;
    ImageLoadListener(final ProImagePagerAdapter pagerAdapter, final ProgressBar progressBar,
                      final TouchImageView imageView, final FastWebView webView) {
        this.pagerAdapter = pagerAdapter;
        this.progressBar = progressBar;
        this.imageView = imageView;
        this.webView = webView;
    }
    private final ProgressBar progressBar;
    private final TouchImageView imageView;
    private final FastWebView webView;


    @Override
    public void onLoadingStarted(final String imageUri, final View view) {
        progressBar.setVisibility(View.VISIBLE);
    }

    @Override
    public void onLoadingComplete(final String imageUri, final View view, final Bitmap loadedImage) {
        // This is a plain substring test on the whole URI, so ".../gif/a.png" also takes the web
        // view path.
        if (imageUri.contains("gif")) {

            imageView.setVisibility(View.GONE);
            pagerAdapter.activity.loadImageView( webView,imageUri);

        } else {
            imageView.setVisibility(View.VISIBLE);
            webView.setVisibility(View.GONE);
        }
        progressBar.setVisibility(View.GONE);
    }

    @Override
    public void onLoadingFailed(final String imageUri, final View view, final FailReason failReason) {
        // Every failure type falls to default, so any failure only hides the spinner and leaves
        // both views as they were.
        switch (failReason.getType()) {
            default:
                progressBar.setVisibility(View.GONE);
                return;
        }
    }
}
