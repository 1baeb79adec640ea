/*
 * Tag for one grid cell, holding its image view and its owning adapter.
 */
package com.jalvedex.adpter;

import android.widget.ImageView;

class ImageGridHolder {

    ImageView imageView;

    final ImageGridAdapter adapter;

    ImageGridHolder(ImageGridAdapter a) {
        this.adapter = a;
    }

}
