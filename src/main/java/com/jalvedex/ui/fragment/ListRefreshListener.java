/*
 * Answers pull gestures on the home post list by asking the fragment to request posts again,
 * checking the network first and ending the pull on pullListView when offline.
 */
package com.jalvedex.ui.fragment;

import android.view.View;

import com.jalvedex.R;
import com.jalvedex.ui.OnRefreshListener;
import com.jalvedex.ui.PullToRefreshBase;
import com.jalvedex.util.NetworkUtil;
import com.jalvedex.util.ToastUtil;

//下拉刷新
class ListRefreshListener implements OnRefreshListener {
	final HomeChildHandler handler;
	ListRefreshListener(HomeChildHandler homeChildHandler) {
		handler = homeChildHandler;
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase refreshView) {
		// Pull-down resets nowPage to 1 and sets isRefresh before requesting. Without network it
		// only shows a toast and ends the pull-down on the list.
		if (NetworkUtil.isNetworkAvailable(handler.fragment.getActivity())) {
			handler.fragment.updateLastUpdateTime();
			handler.fragment.isRefresh = true;
			handler.fragment.nowPage = 1;
			// requestPostList runs only after nowPage and isRefresh are set, so it sees a
			// first-page request.
			handler.fragment.requestPostList();
		} else {
			ToastUtil.showToast(handler.fragment.activity, R.string.network_exception_direct);
			handler.fragment.pullListView.onPullDownRefreshComplete();
		}
	}
	
	/**
	 * Pull-up keeps nowPage, clears isRefresh and shows the back-to-top button before requesting
	 * more posts.
	 */
	@Override
	public void onPullUpToRefresh(PullToRefreshBase refreshView) {
		if (NetworkUtil.isNetworkAvailable(handler.fragment.getActivity())) {
			handler.fragment.backToTopButton.setVisibility(View.VISIBLE);
			handler.fragment.isRefresh = false;
			handler.fragment.requestPostList();
		} else {
			// Without network only the pull-up is ended, so the button and isRefresh keep their
			// earlier values.
			ToastUtil.showToast(handler.fragment.activity, R.string.network_exception_direct);
			handler.fragment.pullListView.onPullUpRefreshComplete();
		}
	}
}
