/*
 * Shows a long-duration toast from either a string resource id or a literal message.
 */
package com.jalvedex.util;

import android.content.Context;
import android.widget.Toast;

public class ToastUtil {
	public static void  showToast(Context context,int resid){
		Toast.makeText(context, resid, Toast.LENGTH_LONG).show();
	}
	
	public static void  showToast(Context context,String msg){
		Toast.makeText(context, msg, Toast.LENGTH_LONG).show();
	}

}
