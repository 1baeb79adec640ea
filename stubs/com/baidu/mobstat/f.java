// Stand-in for the analytics SDK's entry point (obfuscated names kept as called): page
// start/end and the reporting settings are accepted and ignored; nothing is collected or sent.
package com.baidu.mobstat;

import android.content.Context;
import android.support.v4.app.Fragment;

public class f {

	/** Page became visible (activity onResume). */
	public static void a(Context context) {
	}

	/** Page became visible (fragment onResume). */
	public static void a(Fragment fragment) {
	}

	/** Page left (activity onPause). */
	public static void b(Context context) {
	}

	/** Page left (fragment onPause). */
	public static void b(Fragment fragment) {
	}

	/** Reporting setting taking a number. */
	public static void a(int value) {
	}

	/** Reporting setting taking a number. */
	public static void b(int value) {
	}

	/** Setting called once per activity creation. */
	public static void a(Context context, e value, int number, boolean flag) {
	}
}
