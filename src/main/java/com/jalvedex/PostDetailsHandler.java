/*
 * Calls initData on the activity for message code 1 and ignores all other codes. It runs on the
 * thread whose Looper the Handler took at construction.
 */
package com.jalvedex;

import android.os.Handler;
import android.os.Message;

// класс для обработки сообщения и действия
class PostDetailsHandler extends Handler {

	PostDetailsHandler(PostDetailsActivity a) {
		this.activity = a;
	}

	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 1:
			activity.initData();
			break;

		default:
			break;

		}
	}

	final PostDetailsActivity activity;
}
