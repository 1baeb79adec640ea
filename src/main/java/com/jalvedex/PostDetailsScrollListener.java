/*
 * Tracks scrolling of the details list. onScroll records whether the last item is on screen. When
 * scrolling stops, the back-to-top button is shown at the list end and hidden at the very top.
 */
package com.jalvedex;

import android.view.View;
import android.widget.AbsListView;

//прослушивание прокрутки details.xml
class PostDetailsScrollListener implements AbsListView.OnScrollListener {

	PostDetailsScrollListener(PostDetailsActivity postDetailsActivity2) {
		this.activity = postDetailsActivity2;
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		// For example, first item 10 with 5 visible out of 15 total means the last row is showing.
		if (firstVisibleItem + visibleItemCount == totalItemCount) {
			activity.scrolledToEnd = true;
		} else {
			activity.scrolledToEnd = false;
		}
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		switch (scrollState) {
		// 停止滑动
		case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
			if (activity.listView.getLastVisiblePosition() >= activity.listView.getCount() - 1) {
				activity.backToTopButton.setVisibility(View.VISIBLE);
			}
			// The top check runs second. So a list short enough to show both its first and last
			// rows ends with the button hidden.
			if (activity.listView.getFirstVisiblePosition() == 0) {
				activity.backToTopButton.setVisibility(View.GONE);
			}

			break;
		// 滑动状态
		case AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
			break;
		// 滑动后状态
		case AbsListView.OnScrollListener.SCROLL_STATE_FLING:
			break;
		}
	}

	final PostDetailsActivity activity;
}
