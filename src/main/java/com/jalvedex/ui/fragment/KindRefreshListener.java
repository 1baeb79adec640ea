package com.jalvedex.ui.fragment;

import com.jalvedex.R;
import com.jalvedex.ui.OnRefreshListener;
import com.jalvedex.ui.PullToRefreshBase;
import com.jalvedex.util.NetworkUtil;
import com.jalvedex.util.ToastUtil;

class KindRefreshListener implements OnRefreshListener {

	final KindLoadHandler fragment;

	KindRefreshListener(KindLoadHandler kindLoadHandler) {
		fragment = kindLoadHandler;
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase refreshView) {

		// Pull-down resets nowPage to 1 and sets refreshing before requesting. Without network it
		// only shows a toast and ends the pull-down on refreshList.
		if (NetworkUtil.isNetworkAvailable(fragment.fragment.getActivity())) {

			fragment.fragment.updateRefreshTime();
			fragment.fragment.refreshing = true;
			fragment.fragment.nowPage = 1;
			fragment.fragment.requestList();
		} else {
			ToastUtil.showToast(fragment.fragment.activity, R.string.network_exception_direct);
			fragment.fragment.refreshList.onPullDownRefreshComplete();
		}

	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase refreshView) {

		if (NetworkUtil.isNetworkAvailable(fragment.fragment.getActivity())) {
			// Pull-up keeps nowPage as it is and clears refreshing before requesting the next
			// list.
			fragment.fragment.refreshing = false;
			fragment.fragment.requestList();
		} else {
			ToastUtil.showToast(fragment.fragment.activity, R.string.network_exception_direct);
			fragment.fragment.refreshList.onPullUpRefreshComplete();
		}
	}

}
