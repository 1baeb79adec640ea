/*
 * Shows share results on the share platforms screen. Code 0 shows a failure toast, code 1 shows a
 * success toast and closes the screen, and any other code is ignored. The codes run the other way
 * from those in ShareEditHandler.
 */
package com.jalvedex;

import android.os.Handler;
import android.os.Message;

class SharePlatformsHandler extends Handler {
	final SharePlatforms sharePlatformsActivity;
	SharePlatformsHandler(SharePlatforms shareplatforms) {
		super();
		sharePlatformsActivity=shareplatforms;
	}
	
	
	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 0:
		
			sharePlatformsActivity.showToast("分享失败!");
			break;

		case 1:

			sharePlatformsActivity.showToast("分享成功!");
			sharePlatformsActivity.finish();
			break;
		default:
			break;
		}
	}

}
