/*
 * List scroll callback with the AbsListView positions plus a dis value.
 */
package com.jalvedex.ui.widget;

import android.widget.AbsListView;

public interface OnListScrollListener{
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount,int dis);
}
