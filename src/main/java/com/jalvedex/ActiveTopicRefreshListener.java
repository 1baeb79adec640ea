/*
 * Handles the pull gestures of the active topic list. A pull down resets the activity's views. If
 * the network is up, it marks the activity as refreshing and requests the topic list again; if
 * not, it shows a toast and closes the indicator. A pull up only closes its indicator, so no
 * further page is loaded.
 */
package com.jalvedex;

import com.jalvedex.ui.OnRefreshListener;
import com.jalvedex.ui.PullToRefreshBase;
import com.jalvedex.util.NetworkUtil;
import com.jalvedex.util.ToastUtil;

class ActiveTopicRefreshListener implements OnRefreshListener{

	final ActiveTopicActivity activity;

	ActiveTopicRefreshListener(final ActiveTopicActivity activity){
		this.activity = activity;
	}

	@Override
	public void onPullDownToRefresh(final PullToRefreshBase refreshView) {
		activity.refreshListView.onPullDownRefreshComplete();
		activity.initViews();
		// 更新数据
		if (NetworkUtil.isNetworkAvailable(activity)) {
			activity.initViews();
			activity.isRefreshing = true;
			activity.requestTopicList();
		} else {
			ToastUtil.showToast(activity, R.string.pleaseExamine);
			activity.refreshListView.onPullDownRefreshComplete();
		}
	}
	@Override
	public void onPullUpToRefresh(final PullToRefreshBase refreshView) {
		// Closing the indicator right away is all a pull up does; the list stays as it is.
		activity.refreshListView.onPullUpRefreshComplete();
	}

}
