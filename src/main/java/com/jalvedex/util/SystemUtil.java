/*
 * Converts between millisecond timestamps and "yyyy-MM-dd HH:mm:ss" strings in the default time
 * zone. It also checks through PackageManager whether the WeChat and QQ apps are present.
 */
package com.jalvedex.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.util.Log;

import java.text.SimpleDateFormat;
import java.util.Date;

public class SystemUtil {

	private static String TAG = "SystemUtil";
	/**
	 * 将"yyyy-MM-dd HH:mm:ss"格式的时间字符串解析为毫秒值, 无法解析时为0
	 */
	public static long parseDate(String str) {
		// Starts at the epoch, so any parse failure, including a null string, returns 0.
		Date date = new Date(0);
		try {
			// "HH" is the 0–23 hour field; the default time zone and locale apply.
			date = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(str);
		} catch (Exception e) {
			e.printStackTrace();
		}
		Log.i(TAG, date.getTime() + "");
		return date.getTime();
	}
	/**
	 * 将毫秒值格式化为"yyyy-MM-dd HH:mm:ss"格式的字符串
	 */
	public static String formatDate(long millis) {

		String s = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(millis));

		Log.i(TAG, s + "");
		return s;
	}

	/**
	 * 检查微信是否已安装
	 */
	public static boolean isWeChatInstalled(Context context) {

		boolean weixin = false;

		try {
			// getApplicationInfo throws NameNotFoundException when the package is absent, which
			// leaves the result false. GET_UNINSTALLED_PACKAGES also matches apps removed with
			// their data kept.
			if (context.getPackageManager().getApplicationInfo("com.tencent.mm", PackageManager.GET_UNINSTALLED_PACKAGES) != null) {
				weixin = true;
			}
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return weixin;
	}

	/**
	 * 检查qq是否已安装
	 */
	public static boolean isQQInstalled(Context context) {

		boolean qq = false;
		try {
			if (context.getPackageManager().getApplicationInfo("com.tencent.mobileqq", PackageManager.GET_UNINSTALLED_PACKAGES) != null) {
				qq = true;
			}
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return qq;
	}
}
