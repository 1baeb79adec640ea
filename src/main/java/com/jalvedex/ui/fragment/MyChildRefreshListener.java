/*
 * Pull handlers for the fragment's list. A pull-down restarts from page 1 and replaces the rows,
 * and a pull-up requests the next page and appends. Without a network, each shows a toast and
 * closes its indicator.
 */
package com.jalvedex.ui.fragment;

import android.view.View;

import com.jalvedex.R;
import com.jalvedex.ui.OnRefreshListener;
import com.jalvedex.ui.PullToRefreshBase;
import com.jalvedex.util.NetworkUtil;
import com.jalvedex.util.ToastUtil;

class MyChildRefreshListener implements OnRefreshListener {
	final MyChildHandler handler;
	
	MyChildRefreshListener(MyChildHandler myChildHandler) {
		handler = myChildHandler;
	}

	/**
	 * 下拉刷新事件
	 * 
	 */
	@Override
	public void onPullDownToRefresh(PullToRefreshBase refreshView) {
		if (NetworkUtil.isNetworkAvailable(handler.fragment
				.getActivity())) {
			handler.fragment.progressBar.setVisibility(View.VISIBLE);
			handler.fragment.isRefresh = true;
			// Clearing the list and resetting page before loadData makes the request ask for page
			// 1. isRefresh makes handleList clear the list again when the data arrives.
			handler.fragment.dataList.clear();
			handler.fragment.page = 1;
			handler.fragment.loadData();
		} else {
			ToastUtil.showToast(handler.fragment.activity,
					R.string.notice_fail_connect_server);
			// The indicator is closed here because no request is sent, so handleList never runs to
			// close it.
			handler.fragment.refreshView.onPullDownRefreshComplete();
		}

	}

	// 上拉加载更多事件
	@Override
	public void onPullUpToRefresh(PullToRefreshBase refreshView) {
		if (NetworkUtil.isNetworkAvailable(handler.fragment
				.getActivity())) {
			// page is left as handleList last set it, so the following page is requested and
			// appended.
			handler.fragment.isRefresh = false;
			handler.fragment.loadData();

		} else {
			ToastUtil.showToast(handler.fragment.activity,
					R.string.notice_fail_connect_server);
			handler.fragment.refreshView.onPullUpRefreshComplete();
		}

	}
	
}
