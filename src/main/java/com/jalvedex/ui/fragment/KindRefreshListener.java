/*
 * Answers pull gestures on the kind list by asking the fragment to request its list again, after
 * checking the network each time.
 */
package com.jalvedex.ui.fragment;

import com.jalvedex.R;
import com.jalvedex.ui.OnRefreshListener;
import com.jalvedex.ui.PullToRefreshBase;
import com.jalvedex.util.NetworkUtil;
import com.jalvedex.util.ToastUtil;

class KindRefreshListener implements OnRefreshListener {

	final KindLoadHandler handler;

	KindRefreshListener(KindLoadHandler kindLoadHandler) {
		handler = kindLoadHandler;
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase refreshView) {

		// Pull-down resets nowPage to 1 and sets refreshing before requesting. Without network it
		// only shows a toast and ends the pull-down on refreshList.
		if (NetworkUtil.isNetworkAvailable(handler.fragment.getActivity())) {

			handler.fragment.updateRefreshTime();
			handler.fragment.refreshing = true;
			handler.fragment.nowPage = 1;
			// requestList runs only after nowPage and refreshing are set, so it sees the
			// first-page request.
			handler.fragment.requestList();
		} else {
			ToastUtil.showToast(handler.fragment.activity, R.string.network_exception_direct);
			handler.fragment.refreshList.onPullDownRefreshComplete();
		}

	}

	/**
	 * Pull-up leaves nowPage unchanged and clears refreshing, the only two differences from a
	 * pull-down request; without network it shows a toast and ends the pull-up instead.
	 */
	@Override
	public void onPullUpToRefresh(PullToRefreshBase refreshView) {

		if (NetworkUtil.isNetworkAvailable(handler.fragment.getActivity())) {
			handler.fragment.refreshing = false;
			handler.fragment.requestList();
		} else {
			ToastUtil.showToast(handler.fragment.activity, R.string.network_exception_direct);
			handler.fragment.refreshList.onPullUpRefreshComplete();
		}
	}

}
