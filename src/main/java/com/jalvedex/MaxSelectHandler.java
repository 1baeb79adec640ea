/*
 * Shows a toast on ImageGridActivity when too many pictures are picked. Message what carries the
 * limit, 1 or 6, and any other value shows nothing.
 */
package com.jalvedex;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

class MaxSelectHandler extends Handler {
	final ImageGridActivity activity;

	MaxSelectHandler(ImageGridActivity activity) {
		this.activity = activity;
	}

	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 1:
			Toast.makeText(this.activity, "最多选择1张图片", 400).show();

			break;
		case 6:
			Toast.makeText(this.activity, "最多选择6张图片", 400).show();

			break;

		}

	}
}
