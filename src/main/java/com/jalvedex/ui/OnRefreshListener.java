/*
 * PullToRefreshBase calls onPullDownToRefresh; PullToRefreshListView.startLoadMore calls
 * onPullUpToRefresh once per load.
 */
package com.jalvedex.ui;

/**
 * Told by a PullToRefreshBase when the user pulls the list down to refresh it, and when more rows
 * should be loaded at its end.
 */
public interface OnRefreshListener {
	void onPullDownToRefresh(PullToRefreshBase refreshView);

	void onPullUpToRefresh(PullToRefreshBase refreshView);
}
