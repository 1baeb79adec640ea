package com.jalvedex.ui.fragment;

import android.view.View;

import com.jalvedex.R;
import com.jalvedex.ui.OnRefreshListener;
import com.jalvedex.ui.PullToRefreshBase;
import com.jalvedex.util.NetworkUtil;
import com.jalvedex.util.ToastUtil;

//下拉刷新
class ListRefreshListener implements OnRefreshListener {
	/**
	 * Holds the home handler; every field used below is reached through its fragment.
	 */
	final HomeChildHandler fragment;
	ListRefreshListener(HomeChildHandler homeFragment0) {
		fragment=homeFragment0;
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase refreshView) {
		// Pull-down resets nowPage to 1 and sets isRefresh before requesting. Without network it
		// only shows a toast and ends the pull-down on the list.
		if (NetworkUtil.isNetworkAvailable(fragment.fragment.getActivity())) {
			fragment.fragment.updateLastUpdateTime();
			fragment.fragment.isRefresh = true;
			fragment.fragment.nowPage = 1;
			fragment.fragment.requestPostList();
		} else {
			ToastUtil.showToast(fragment.fragment.activity, R.string.network_exception_direct);
			fragment.fragment.pullListView.onPullDownRefreshComplete();
		}
	}
	
	@Override
	public void onPullUpToRefresh(PullToRefreshBase refreshView) {
		if (NetworkUtil.isNetworkAvailable(fragment.fragment.getActivity())) {
			fragment.fragment.backToTopButton.setVisibility(View.VISIBLE);
			// Pull-up leaves nowPage unchanged, unlike pull-down, and clears isRefresh for this
			// request.
			fragment.fragment.isRefresh = false;
			fragment.fragment.requestPostList();
		} else {
			ToastUtil.showToast(fragment.fragment.activity, R.string.network_exception_direct);
			fragment.fragment.pullListView.onPullUpRefreshComplete();
		}
	}
}
