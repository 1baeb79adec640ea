/*
 * Handles a pull-down on the comment list. When online, it refreshes the update label and requests
 * the reply detail again. When offline, it shows a timeout toast and ends the pull at once.
 * Pulling up does nothing.
 */
package com.jalvedex;

import com.jalvedex.ui.PullToRefreshBase;
import com.jalvedex.util.NetworkUtil;
import com.jalvedex.util.ToastUtil;

class PullRefreshListener implements com.jalvedex.ui.OnRefreshListener {
	final CommentDetailsActivity commentDetailsActivity;
	
	PullRefreshListener(CommentDetailsActivity commentdetailsactivity) {
		super();
		commentDetailsActivity=commentdetailsactivity;
	}

	
	@Override
	public void onPullDownToRefresh(PullToRefreshBase pulltorefreshbase) {
		
		if(NetworkUtil.isNetworkAvailable(commentDetailsActivity)) {
			commentDetailsActivity.refreshUpdateLabel();
			// The reply comes back in place of the shown one.
			commentDetailsActivity.resetList =true;
			commentDetailsActivity.requestReplyDetail();
		}
		else {
			ToastUtil.showToast(commentDetailsActivity, R.string.network_timeout);
			// No request is sent in this branch, so the pull is completed here to close the
			// refresh header.
			commentDetailsActivity.refreshList.onPullDownRefreshComplete();
		}
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase pulltorefreshbase) {

	}
}
