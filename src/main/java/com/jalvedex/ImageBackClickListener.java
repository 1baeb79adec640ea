/*
 * Handles a tap on its view by finishing the activity that owns the image pager adapter, which
 * closes the image viewer.
 */
package com.jalvedex;

import android.view.View;
import android.view.View.OnClickListener;

class ImageBackClickListener implements OnClickListener {
    final ProImagePagerAdapter adapter;
    ImageBackClickListener(final ProImagePagerAdapter adapter){
        this.adapter = adapter;
    }
    @Override
    public void onClick(final View v) {
        adapter.activity.finish();
    }
}
