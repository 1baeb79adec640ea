/*
 * Static helpers for login state, network state and screen width. The login checks read the status
 * from CachePrefs, and the no-argument forms use the application instance as the context.
 */
package com.jalvedex.util;

import android.app.Activity;
import android.content.Context;

import com.jalvedex.app.AppApplication;
import com.jalvedex.app.CachePrefs;

public class LoginChecker {

	/**
	 * 是否已登录：登录状态不是"0"即为已登录
	 */
	public static boolean isLoggedIn(Context context) {
		// Every status other than "0" counts as logged in; equals is called on the result, so a
		// null status throws here.
		return !CachePrefs.getLoginStatus(context).equals("0");
	}

	public static boolean isLoggedIn() {
		return isLoggedIn(AppApplication.getInstance());
	}

	public static boolean check() {
		return isLoggedIn();
	}

	public static boolean isNetworkAvailable(Context context) {
		return NetworkUtil.isNetworkAvailable(context);
	}

	/**
	 * 屏幕宽度(像素)
	 */
	public static int getScreenWidth(Context context) {
		return context.getResources().getDisplayMetrics().widthPixels;
	}

	/**
	 * 窗口宽度(像素)
	 */
	public static int getWindowWidth(Activity activity) {
		return activity.getWindowManager().getDefaultDisplay().getWidth();
	}
}
