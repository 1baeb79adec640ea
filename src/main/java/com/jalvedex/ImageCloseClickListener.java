/*
 * Handles a tap on its view by finishing the activity that owns the image pager adapter, the same
 * as the back handler.
 */
package com.jalvedex;

import android.view.View;
import android.view.View.OnClickListener;

class ImageCloseClickListener implements OnClickListener {

    final ProImagePagerAdapter adapter;
    ImageCloseClickListener(final ProImagePagerAdapter adapter){
        this.adapter = adapter;
    }
    @Override
    public void onClick(final View v) {
        adapter.activity.finish();
    }
}
