/*
 * Receives downloaded image bytes on the given looper's thread and passes them to the owner's
 * setResource; only message 1 with a non-null payload is acted on.
 */
package com.jalvedex.ui.widget;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

class ImageLoadHandler extends Handler{
	final PowerImageView owner;

	ImageLoadHandler(PowerImageView owner, Looper looper) {
		super(looper);
		this.owner = owner;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 1:
			if (msg.obj != null) {
				Log.e("look", "加载完毕！！！");
				owner.setResource((byte[]) msg.obj);
			}

			break;
		}
	}

}
