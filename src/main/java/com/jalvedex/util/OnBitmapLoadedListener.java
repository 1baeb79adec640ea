/*
 * Receives a loaded bitmap, its target ImageView, and extra arguments such as the url.
 */
package com.jalvedex.util;

import android.graphics.Bitmap;
import android.widget.ImageView;

public abstract interface OnBitmapLoadedListener {
	
	public abstract void onBitmapLoaded(ImageView imageView, Bitmap bitmap,
			Object... args);
}
