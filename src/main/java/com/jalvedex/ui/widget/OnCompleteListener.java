/*
 * No-argument callback, invoked through onComplete to signal completion.
 */
package com.jalvedex.ui.widget;

public interface OnCompleteListener {
	public void onComplete();
}
