/*
 * Callback that receives a single count value through onCountChanged.
 */
package com.jalvedex.adpter;

public interface OnCountChangedListener {
	public void onCountChanged(int count);
}
