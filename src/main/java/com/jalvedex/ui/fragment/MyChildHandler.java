/*
 * Handler for MyChildFragment. Message 0 either shows the offline state, or builds the adapter
 * over dataList, marks the fragment as set up, attaches the refresh and item-click listeners, and
 * starts the first load.
 */
package com.jalvedex.ui.fragment;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.jalvedex.R;
import com.jalvedex.adpter.SimpleListAdapter;
import com.jalvedex.util.NetworkUtil;
import com.jalvedex.util.ToastUtil;

class MyChildHandler extends Handler {
	final MyChildFragment fragment;
	
	MyChildHandler(MyChildFragment myChildFragment) {
		fragment = myChildFragment;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 0:
			if (!NetworkUtil.isNetworkAvailable(fragment.getActivity())
					&& fragment.refreshView.getVisibility() == View.INVISIBLE
					|| fragment.dataList == null
					&& fragment.dataList.size() == 0) {
				// loadStatus goes back to 0 so that a later visibility change or empty-image tap
				// posts message 0 again.
				fragment.loadStatus = 0;
				fragment.progressBar.setVisibility(View.GONE);
				fragment.emptyImage.setVisibility(View.VISIBLE);
				ToastUtil.showToast(fragment.activity,
						R.string.notice_fail_connect_server);
				break;
			}
			fragment.progressBar.setVisibility(View.VISIBLE);
			fragment.emptyImage.setVisibility(View.GONE);

			if (fragment.postAdapter == null) {
				fragment.postAdapter = new SimpleListAdapter(fragment.activity,
						fragment.dataList);
			}
			fragment.listView.setAdapter(fragment.postAdapter);
			// loadStatus 1 stops setUserVisibleHint from posting this message again while the view
			// lives.
			fragment.loadStatus = 1;
			fragment.refreshView
					.setOnRefreshListener(new MyChildRefreshListener(this));
			fragment.listView
					.setOnItemClickListener(new MyChildItemClickListener(this));

			// refresh requests the page currently held in the fragment, which is 1 for a fresh
			// view.
			fragment.refresh();

			break;

		default:
			break;
		}
		super.handleMessage(msg);
	}
	
}
