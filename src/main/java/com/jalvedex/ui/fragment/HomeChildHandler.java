/*
 * Handler that drives the home list's first load. Message 0 either shows the offline empty state,
 * or wires the adapter and the list listeners and then starts a refresh. Message 1 only reveals
 * the empty image. It reads and writes the fragment's fields directly, so the fragment's views
 * must exist before any message arrives.
 */
package com.jalvedex.ui.fragment;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.jalvedex.R;
import com.jalvedex.adpter.PostListAdapter;
import com.jalvedex.util.NetworkUtil;
import com.jalvedex.util.ToastUtil;

class HomeChildHandler extends Handler {
	final HomeChildFragment fragment;
	
	HomeChildHandler(HomeChildFragment homeChildFragment) {
		fragment = homeChildFragment;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {

		case 0:

			// The offline state needs all three conditions: no network, the pull list still
			// invisible, and no posts (null or empty).
			if (!NetworkUtil.isNetworkAvailable(fragment.getActivity())
					&& fragment.pullListView.getVisibility() == View.INVISIBLE
					&& (fragment.postList == null
					|| fragment.postList.size() == 0)) {
				fragment.loadState = 0;
				fragment.progressBar.setVisibility(View.GONE);
				fragment.emptyImage.setVisibility(View.VISIBLE);
				ToastUtil.showToast(fragment.activity,
						R.string.notice_fail_connect_server);
				break;
			}
			fragment.progressBar.setVisibility(View.VISIBLE);
			fragment.emptyImage.setVisibility(View.GONE);

			// An existing adapter is reused, not rebuilt, so it keeps the list and progress bar it
			// was created with.
			if (fragment.postAdapter == null) {
				fragment.postAdapter = new PostListAdapter(fragment.activity,
						fragment.postList, fragment.progressBar);
			}
			fragment.loadState = 1;
			fragment.listView.setAdapter(fragment.postAdapter);
			fragment.pullListView
					.setOnRefreshListener(new ListRefreshListener(this));
			fragment.pullListView
					.setOnScrollListener(new ListScrollListener(this));
			fragment.updateLastUpdateTime();

			fragment.listView
					.setOnItemClickListener(new ListItemClickListener(this));

			// refresh runs last, after the adapter and all three listeners are in place.
			fragment.refresh();

			break;
		case 1:
			fragment.emptyImage
					.setVisibility(View.VISIBLE);

			break;
		default:
			break;
		}
		super.handleMessage(msg);
	}
	
}
