/*
 * Handles the logout button. It closes the dialog, clears the stored cup and both chest measures,
 * and stops ShareSDK. It then finishes the tracked activities, sets the login status to "0",
 * removes the shared accounts and opens LoginActivity.
 */
package com.jalvedex.ui.widget;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import cn.sharesdk.framework.ShareSDK;

import com.jalvedex.LoginActivity;
import com.jalvedex.app.AppActivityStack;
import com.jalvedex.app.CachePrefs;
import com.jalvedex.model.UserProfile;
import com.jalvedex.util.ShareManager;

class LogoutClickListener implements View.OnClickListener {
	private final Activity activity;
	final LogoutDialog owner;

	LogoutClickListener(LogoutDialog owner, Activity activity) {
		this.owner = owner;
		this.activity = activity;
	}

	public void onClick(View v) {
		owner.dismiss();
		UserProfile.cup = "";
		UserProfile.underbust = "";
		UserProfile.onTheChest = "";
		ShareSDK.stopSDK(this.activity);
		AppActivityStack.getInstance().finishAll((Context) activity);
		CachePrefs.setLoginStatus(activity,"0");
		ShareManager.getInstance(this.activity).removeAllAccounts();
		Intent intent = new Intent();
		intent.setClass(activity, LoginActivity.class);
		// NEW_TASK starts the login screen in a new task, and this happens after finishAll has
		// already run on the tracked activities.
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		activity.startActivity(intent);
	}

}
