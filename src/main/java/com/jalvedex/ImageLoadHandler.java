/*
 * Receives the messages posted by ImageLoadRunnable. A message with what equal to 1 makes the
 * activity's image adapter redraw on this handler's thread, and other codes are ignored.
 */
package com.jalvedex;

import android.os.Handler;
import android.os.Message;

class ImageLoadHandler extends Handler {
	final PhotoGridAdapter adapter;
	ImageLoadHandler(final PhotoGridAdapter adapter){
		this.adapter = adapter;
	}
	@Override
	public void handleMessage(final Message msg) {
		switch (msg.what) {
		case 1:
			adapter.activity.imageAdapter.notifyDataSetChanged();
			break;

		default:
			break;
		}
		super.handleMessage(msg);
	}
}
