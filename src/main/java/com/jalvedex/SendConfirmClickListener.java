/*
 * Handles the confirm button of a send dialog on the post message screen. When a user is logged
 * in, it closes the dialog and calls UIHelper.goTestPic with the activity and "6". Otherwise it
 * shows a login toast and leaves the dialog open.
 */
package com.jalvedex;

import android.app.Dialog;
import android.view.View;
import android.view.View.OnClickListener;

import com.jalvedex.util.LoginChecker;
import com.jalvedex.util.ToastUtil;
import com.jalvedex.util.UIHelper;

class SendConfirmClickListener implements OnClickListener {
	final PostMeaasgeActivity activity;
	SendConfirmClickListener(final PostMeaasgeActivity activity, final Dialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}
	private final Dialog dialog;
	@Override
	public void onClick(final View v) {
		if (LoginChecker.isLoggedIn()) {
			dialog.dismiss();
			UIHelper.goTestPic(activity, "6");
		} else {
			ToastUtil.showToast(activity, R.string.login_please);
		}
	}
}
