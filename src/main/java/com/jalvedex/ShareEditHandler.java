/*
 * Carries share results back to the share edit screen. Code 0 means success and closes the screen,
 * 1 means failure, 2 means cancel, and 4 asks for account binding. Any other code is ignored.
 */
package com.jalvedex;

import android.os.Handler;
import android.os.Message;

class ShareEditHandler extends Handler {
	final ShareEditActivity shareEditActivity;
	ShareEditHandler(ShareEditActivity shareeditactivity) {
		// With no arguments, super() binds the handler to the looper of the thread that creates
		// it, so that thread must be allowed to touch these views.
		super();
		shareEditActivity=shareeditactivity;
	}
	
	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 0:

			shareEditActivity.dismissProgress();
			shareEditActivity.showToast("分享成功！");
			
			// When inputMethodManager is null the keyboard is left as it is.
			if(shareEditActivity.inputMethodManager != null) {
				shareEditActivity.inputMethodManager.hideSoftInputFromWindow(shareEditActivity.contentEdit.getWindowToken(), 0);
			}
			
			shareEditActivity.finish();
			break;
		case 1:
			
			shareEditActivity.dismissProgress();
			shareEditActivity.showToast("分享失败！");
			break;
		case 2:
			shareEditActivity.dismissProgress();
			
			if(shareEditActivity.inputMethodManager != null) {
				shareEditActivity.inputMethodManager.hideSoftInputFromWindow(shareEditActivity.contentEdit.getWindowToken(), 0);
			}
			
			shareEditActivity.showToast("取消分享！");
			break;

		case 4:
			
			shareEditActivity.bindAccount();
			
			break;
		default:
			break;
		}
		super.handleMessage(msg);
	}

}
