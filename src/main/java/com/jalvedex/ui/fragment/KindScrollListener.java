/*
 * Tracks scrolling on the kind list: each scroll callback updates the fragment's ready flag, and
 * each stop decides whether the back-to-top button is shown.
 */
package com.jalvedex.ui.fragment;

import android.view.View;
import android.widget.AbsListView;

class KindScrollListener implements AbsListView.OnScrollListener {

	final KindLoadHandler handler;

	KindScrollListener(KindLoadHandler kindLoadHandler) {
		handler = kindLoadHandler;
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		// Ready becomes true only when the last row is visible and ready was false; any other call
		// clears it. At the bottom, repeated calls therefore alternate true, false, true.
		if ((firstVisibleItem + visibleItemCount == totalItemCount)
				&& handler.fragment.ready == false) {
			handler.fragment. ready = true;
		} else {
			handler.fragment. ready = false;
		}

	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		switch (scrollState) {
		case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
			// On idle the last-row check can show the button, then the first-row check can hide
			// it; a list that fits on one screen has both rows visible, so the button ends hidden.
			if (handler.fragment.listView.getLastVisiblePosition() >= handler.fragment.
					listView.getCount() - 1) {
				// 当前显示最后一项
				handler.fragment.backToTopButton.setVisibility(View.VISIBLE);
			}
			if(handler.fragment.listView.getFirstVisiblePosition() == 0){
				handler.fragment.backToTopButton.setVisibility(View.GONE);
			}
			break;
		case AbsListView.OnScrollListener.SCROLL_STATE_FLING:
			break;
		case AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
			break;
		}
	}
}
