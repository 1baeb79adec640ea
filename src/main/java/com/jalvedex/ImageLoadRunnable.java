/*
 * Runs on a worker thread and decodes the queued image paths into the shared bitmap cache. Each
 * decoded bitmap is also saved under its file name without the extension. After each success, and
 * once at the end, it posts message 1 so the photo grid redraws.
 */
package com.jalvedex;

import android.graphics.Bitmap;
import android.os.Message;

import com.jalvedex.util.AvatarRefresher;
import com.jalvedex.util.BitmapUtils;

import java.io.IOException;

class ImageLoadRunnable implements Runnable {
	final PhotoGridAdapter adapter;
	ImageLoadRunnable(final PhotoGridAdapter adapter){
		this.adapter = adapter;
	}

	@Override
	public void run() {
		// angle is the index of the next path, and a failed path is removed instead of skipped.
		// For example, with three paths where the second fails: angle goes from 0 to 1, index 1 is
		// removed, the old third path loads at index 1, angle becomes 2 and matches the size, so
		// the loop stops.
		while (BitmapUtils.angle != BitmapUtils.loadingList.size()) {
			try {
				final String path = BitmapUtils.loadingList.get(BitmapUtils.angle);
				final Bitmap bitmap = BitmapUtils.loadBitmap(path);
				if (bitmap == null) {
					throw new IOException("cannot decode " + path);
				}
				BitmapUtils.cacheList.add(bitmap);
				// For example, "/dcim/img_01.jpg" is saved as "img_01".
				AvatarRefresher.saveBitmap(bitmap, "" + path.substring(path.lastIndexOf("/") + 1, path.lastIndexOf(".")));
				BitmapUtils.angle++;
				final Message message = new Message();
				message.what = 1;
				adapter.handler.sendMessage(message);
			} catch (final IOException e) {
				e.printStackTrace();
				BitmapUtils.loadingList.remove(BitmapUtils.angle);
			}
		}

		// This message is sent even if no path loaded, so the grid is redrawn once after the loop.
		final Message message = new Message();
		message.what = 1;
		adapter.handler.sendMessage(message);

	}
};
