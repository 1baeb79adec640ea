/*
 * Adds the fields that every HTTP request shares: a platform type and, unless the login status is
 * "0", the stored session token.
 */
package com.jalvedex.util;

import android.content.Context;
import android.content.pm.PackageManager;

import com.jalvedex.app.AppApplication;
import com.jalvedex.app.CachePrefs;
import com.shifang.http.HttpRequest;

public class RequestParamsUtil {

	public static String versionName = null;

	/**
	 * 添加公共请求参数
	 */
	public static boolean addCommonParams(HttpRequest httpRequest, Context context) {

		try {
			// Refreshes the static versionName on each call. If the package lookup fails, it keeps
			// its previous value.
			versionName = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName.toString();
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}

		httpRequest.addParam("type", "android");
		if (!CachePrefs.getLoginStatus(AppApplication.getInstance()).equals("0")) {
			httpRequest.addParam("sesskey", CachePrefs.getAppToken(AppApplication.getInstance()));
		}
		return true;
	}
}
