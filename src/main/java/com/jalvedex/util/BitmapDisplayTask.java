/*
 * Runnable posted to the cache's handler so the load listener runs on that handler's thread with
 * the bitmap the load thread produced.
 */
package com.jalvedex.util;

import android.widget.ImageView;

class BitmapDisplayTask implements Runnable {
	final BitmapLoadThread loadThread;
	private final OnBitmapLoadedListener callback;
	private final ImageView imageView;
	private final String url;

	BitmapDisplayTask(BitmapLoadThread loadThread,
			OnBitmapLoadedListener callback, ImageView imageView, String url) {
		this.loadThread = loadThread;
		this.callback = callback;
		this.imageView = imageView;
		this.url = url;
	}

	@Override
	public void run() {
		// The url travels as the listener's only vararg.
		this.callback.onBitmapLoaded(this.imageView, this.loadThread.bitmap,
				this.url);
	}
}
