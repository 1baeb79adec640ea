/*
 * Caches decoded bitmaps behind soft references and loads missing ones on a separate thread.
 * loadImage keys a request by filePath, or by url when no path is given, and answers from the map
 * while the reference still holds a bitmap. Otherwise a BitmapLoadThread decodes it, stores it via
 * putBitmap and posts a BitmapDisplayTask to handler. That task calls the listener on the thread
 * that created this object.
 */
package com.jalvedex.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.text.TextUtils;
import android.widget.ImageView;

import com.jalvedex.BaseActivity;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.lang.ref.SoftReference;
import java.util.concurrent.ConcurrentHashMap;

public class BitmapCache extends BaseActivity {

	public Handler handler = new Handler();
	public final String tag = getClass().getSimpleName();

	/**
	 * Maps each key to a SoftReference of a Bitmap; the collector may clear a reference, so a
	 * present key can still yield null.
	 */
	private ConcurrentHashMap bitmapRefs = new ConcurrentHashMap();

	// Decodes the file downsampled by a power of two so that both sides fit within 256 px.
	public Bitmap loadSampledBitmap(String filePath) throws IOException {


		BufferedInputStream boundsStream = new BufferedInputStream(new FileInputStream(new File(filePath)));

		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeStream(boundsStream, null, options);

		boundsStream.close();

		int i;
		// Finds the smallest shift i that keeps both sides at most 256: a 1000x600 image stops at
		// i=2 (250x150), giving inSampleSize 4.
		for (i=0; (options.outWidth >> i) > 256 || (options.outHeight >> i) > 256; i++);

		BufferedInputStream inputStream = new BufferedInputStream(new FileInputStream(new File(filePath)));

		options.inSampleSize = (int) Math.pow(2.0d, i);
		options.inJustDecodeBounds = false;
		Bitmap bitmap = BitmapFactory.decodeStream(inputStream, null, options);
		inputStream.close();


		return bitmap;
	}

	public void loadImage(ImageView view, String filePath, String url, OnBitmapLoadedListener callback) {
		if ((!(TextUtils.isEmpty(filePath))) || (!(TextUtils.isEmpty(url)))) {
			String key;
			boolean isLocalFile;
			if (!(TextUtils.isEmpty(filePath))) {
				isLocalFile = true;
				key = filePath;
			} else {
				if (TextUtils.isEmpty(url)) {
					return;
				}
				isLocalFile = false;
				key = url;
			}
			if (bitmapRefs.containsKey(key)) {
				Bitmap bitmap = (Bitmap) ((SoftReference) this.bitmapRefs.get(key)).get();
				if (bitmap != null) {
					if (callback != null) {
						callback.onBitmapLoaded(view, bitmap, url);
					}
					view.setImageBitmap(bitmap);
					return;
				}
			}
			// On a miss the view is blanked and only the listener, posted later, receives the
			// bitmap. Each miss starts its own thread, even for a key already loading.
			view.setImageBitmap(null);
			new BitmapLoadThread(this, isLocalFile, filePath, url, key, callback, view).start();
		}
	}

	public void putBitmap(String key, Bitmap bitmap) {
		if ((TextUtils.isEmpty(key)) || (bitmap == null)) {
			return;
		}
		
		SoftReference ref = new SoftReference(bitmap);
		this.bitmapRefs.put(key, ref);
	}

}
