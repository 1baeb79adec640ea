/*
 * Handles the pull gestures of the post list. A pull down updates the refresh time. If the network
 * is up, it marks the activity as refreshing and requests weibaList again; if not, it shows a
 * toast and closes the indicator. A pull up only closes its indicator.
 */
package com.jalvedex;

import com.jalvedex.ui.OnRefreshListener;
import com.jalvedex.ui.PullToRefreshBase;
import com.jalvedex.util.NetworkUtil;
import com.jalvedex.util.ToastUtil;

class PostListRefreshListener implements OnRefreshListener {
	final PostMeaasgeListActivity activity;
	PostListRefreshListener(final PostMeaasgeListActivity activity){
		this.activity = activity;
	}
	@Override
	public void onPullDownToRefresh(final PullToRefreshBase refreshView) {
		activity.refreshListView.onPullDownRefreshComplete();
		// 更新数据
		activity.updateRefreshTime();
		if (NetworkUtil.isNetworkAvailable(activity)) {
			activity.updateRefreshTime();
			activity.isRefreshing = true;
			activity.requestWeibaList();
		} else {
			ToastUtil.showToast(activity, R.string.pleaseExamine);
			activity.refreshListView.onPullDownRefreshComplete();
		}
	}

	@Override
	public void onPullUpToRefresh(final PullToRefreshBase refreshView) {
		// No further page is loaded on a pull up.
		activity.refreshListView.onPullUpRefreshComplete();
	}
}
