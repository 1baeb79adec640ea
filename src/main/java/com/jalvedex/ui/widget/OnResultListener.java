/*
 * Callback that receives a single String result through onResult.
 */
package com.jalvedex.ui.widget;

public interface OnResultListener{
	public void onResult(String result);
}
