/*
 * Pulling down reloads the post and the first page of replies, and pulling up loads more replies.
 * With no network connection it shows a toast and closes the matching refresh indicator at once.
 */
package com.jalvedex;

import com.jalvedex.ui.OnRefreshListener;
import com.jalvedex.ui.PullToRefreshBase;
import com.jalvedex.util.NetworkUtil;
import com.jalvedex.util.ToastUtil;

// onRefresh onLoadMore for ListView
class PostDetailsRefreshListener implements OnRefreshListener {

	@Override
	public void onPullDownToRefresh(PullToRefreshBase v) {
		if (NetworkUtil.isConnected(activity)) {
//			保持刷新时间
			activity.updateRefreshTime();
//			正在刷新
			activity.refreshing = true;
			// refreshing is true and nowPage is back to 1 before loadReplyList runs, so that call
			// sees a fresh first-page load.
			activity.nowPage = 1;
			activity.loadPostDetail();
			activity.loadReplyList();
		} else {
			ToastUtil.showToast(activity, R.string.network_does_not_work_please_check_your_network);
			// No load was started, so the pull-down indicator is closed here.
			activity.refreshList.onPullDownRefreshComplete();
		}
		
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase v) {
		if (NetworkUtil.isConnected(activity)) {
			// refreshing false marks this as a load-more, and nowPage is left as it was.
			activity.refreshing = false;
			activity.loadReplyList();
		} else {
			ToastUtil.showToast(activity, R.string.network_does_not_work_please_check_your_network);
			activity.refreshList.onPullUpRefreshComplete();
		}
		
	}

	PostDetailsRefreshListener(PostDetailsActivity postDetailsActivity) {
		this.activity = postDetailsActivity;
	}

	final PostDetailsActivity activity;
}
