/*
 * Delivers cache-loaded bitmaps to article thumbnails. It sets one only when the first extra
 * parameter equals the view's current tag.
 */
package com.jalvedex.adpter;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.jalvedex.util.OnBitmapLoadedListener;

class ArticleImageCallback implements OnBitmapLoadedListener {

	final ArticleAdapter adapter;

	ArticleImageCallback(ArticleAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onBitmapLoaded(ImageView imageView, Bitmap bitmap,
			Object... params) {
		if (imageView != null && bitmap != null) {
			// The loader is expected to pass at least one parameter, the hint.
			String currentTag = (String) params[0];
			if (currentTag != null && currentTag.equals(imageView.getTag()))
				imageView.setImageBitmap(bitmap);
		}
	}

}
