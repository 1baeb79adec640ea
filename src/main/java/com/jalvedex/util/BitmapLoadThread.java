/*
 * Worker thread that decodes one requested image and substitutes TestPicActivity.backgroundBitmap
 * when decoding yields nothing. It stores the result in the owning BitmapCache under cacheKey,
 * then posts a BitmapDisplayTask so the listener runs on the cache's handler thread.
 */
package com.jalvedex.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.ImageView;

import com.jalvedex.TestPicActivity;

class BitmapLoadThread extends Thread {
	Bitmap bitmap;
	final BitmapCache cache;
	private final boolean fromFile;
	private final String filePath;
	private final String url;
	private final String cacheKey;
	private final OnBitmapLoadedListener callback;
	private final ImageView imageView;

	BitmapLoadThread(BitmapCache cache, boolean isLocalFile, String filePath, String url, String key, OnBitmapLoadedListener callback, ImageView imageView) {
		super();
		this.cache = cache;
		this.fromFile = isLocalFile;
		this.filePath = filePath;
		this.url = url;
		this.cacheKey = key;
		this.callback = callback;
		this.imageView = imageView;
	}
	
	@Override
	public void run() {
		 
		// Any exception is swallowed, leaving bitmap null so the fallback below applies.
		try {
			if(fromFile){
				bitmap = BitmapFactory.decodeFile(filePath);
				if(bitmap==null){
					bitmap = this.cache.loadSampledBitmap(url);
				}
			}else{
				bitmap = this.cache.loadSampledBitmap(url);
			}
		} catch (Exception e) {

		}
		if (bitmap == null) {
			bitmap = TestPicActivity.backgroundBitmap;
		}

		this.cache.putBitmap(cacheKey, bitmap);

		// Without a callback the bitmap is only cached and nothing shows it.
		if (this.callback != null)
			this.cache.handler.post(new BitmapDisplayTask(this, this.callback,
					this.imageView, this.url));
	}
}
