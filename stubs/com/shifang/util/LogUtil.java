// Stand-in for the com.shifang HTTP client library: its debug log.
package com.shifang.util;

import android.util.Log;

public class LogUtil {
	public static void log(String tag, String msg) {
		Log.d(tag, msg);
	}
}
