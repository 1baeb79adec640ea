/*
 * Shows the photo screen only if LoginChecker.check() passes. On failure detailDialog stays open
 * and the action_with_uploaded_photo message is toasted.
 */
package com.jalvedex;

import android.view.View;

import com.jalvedex.util.LoginChecker;
import com.jalvedex.util.ToastUtil;
import com.jalvedex.util.UIHelper;

// при успешной проверке закрывает диалог и открывает экран фото, иначе показывает сообщение
class LoginCheckClickListener implements android.view.View.OnClickListener {

	LoginCheckClickListener(PostDetailsActivity postDetailsActivity2) {
		this.activity = postDetailsActivity2;
	}

	@Override
	public void onClick(View v) {
		if (LoginChecker.check()) {
			activity.detailDialog.dismiss();
			UIHelper.goTestPic(activity, "1");
		} else {
			ToastUtil.showToast(activity, R.string.action_with_uploaded_photo);
		}
			
	}

	final PostDetailsActivity activity;
}
