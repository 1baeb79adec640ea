/*
 * Drives the kind list's first load from messages: what 0 either shows the offline empty state or
 * builds the list and starts loading, what 1 only shows the empty image. The listeners it creates
 * hold this handler to reach the fragment.
 */
package com.jalvedex.ui.fragment;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.jalvedex.R;
import com.jalvedex.adpter.ContentListAdapter;
import com.jalvedex.util.NetworkUtil;
import com.jalvedex.util.ToastUtil;

class KindLoadHandler extends Handler {

	final KindChildFragment fragment;

	KindLoadHandler(KindChildFragment kindfragment) {
		fragment = kindfragment;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 0:
			// This is the empty state when offline while refreshList is invisible and items is
			// null or empty; refreshState 0 marks it.
			if (((!NetworkUtil.isNetworkAvailable(fragment.getActivity()))
					&& fragment.refreshList.getVisibility() == View.INVISIBLE) && (fragment.items == null || fragment.items.size() == 0)) {
				fragment.refreshState = 0;
				fragment.loadingBar.setVisibility(View.GONE);
				fragment.emptyImage.setVisibility(View.VISIBLE);
				ToastUtil.showToast(fragment.activity, R.string.network_exception_direct);
			} else {

				// Online, or with rows already present, the list is prepared: loading bar on,
				// empty image off.
				fragment.loadingBar.setVisibility(View.VISIBLE);
				fragment.emptyImage.setVisibility(View.GONE);
				// The adapter is created only once, so later what-0 messages reuse it and its
				// items.
				if(fragment.adapter == null){
					fragment.adapter = new ContentListAdapter(fragment.activity,
							fragment.items, "1");
				}
				fragment.listView.setAdapter(fragment.adapter);
				fragment.refreshState = 1;

				// Each pass through this branch replaces the scroll, refresh and item-click
				// listeners with new ones tied to this handler.
				fragment.refreshList.setOnScrollListener(new KindScrollListener(
						this));
				fragment.refreshList.setOnRefreshListener(new KindRefreshListener(
						this));
				fragment.updateRefreshTime();
				fragment.listView
						.setOnItemClickListener(new KindItemClickListener(this));
				// Loading starts only after the adapter and listeners are in place.
				fragment.reload();
			}
			break;
		// What 1 shows the empty image without touching the loading bar or refreshState.
		case 1:
			fragment.emptyImage.setVisibility(View.VISIBLE);
			break;
		default:
			break;

		}
		super.handleMessage(msg);
	}
}
