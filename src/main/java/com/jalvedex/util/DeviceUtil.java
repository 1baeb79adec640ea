/*
 * Returns the telephony device id, or ANDROID_ID from secure settings when the system refuses that
 * read with a SecurityException.
 */
package com.jalvedex.util;

import android.content.Context;
import android.provider.Settings;
import android.telephony.TelephonyManager;

public class DeviceUtil {

	/**
	 * 获取手机IMEI；系统不允许读取时返回ANDROID_ID
	 */
	public static String getImei(Context context) {
		try {
			TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
			return tm.getDeviceId();
		} catch (SecurityException e) {
			return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
		}
	}
}
