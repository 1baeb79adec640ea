/*
 * Drives paging and the back-to-top button for MyChildActivity's list. onScroll records the index
 * of the last visible row in pendingCount and toggles loading. onScrollStateChanged compares
 * pendingCount with the adapter count to detect the end of the list. When more rows may exist and
 * loaded is true, it shows the footer and requests the next page.
 */
package com.jalvedex;

import android.view.View;
import android.widget.AbsListView;

import com.jalvedex.util.ToastUtil;

	class ChildScrollListener implements AbsListView.OnScrollListener {
		final MyChildActivity activity;

		ChildScrollListener(MyChildActivity activity) {
			this.activity = activity;
		}

		public void onScroll(AbsListView view, int firstVisibleItem,
				int visibleItemCount, int totalItemCount) {
			// Example: first visible 10 with 8 rows visible gives (10 - 1) + 8 = 17, the index of
			// the last visible row.
			this.activity.pendingCount = ((firstVisibleItem - 1) + visibleItemCount);
			// loading turns true only on the first callback that reaches the end. A second
			// callback at the end, with loading already true, sets it back to false.
			if ((firstVisibleItem + visibleItemCount == totalItemCount)
					&& (!this.activity.loading)) {
				this.activity.loading = true;
			} else
				this.activity.loading = false;
		}

		public void onScrollStateChanged(AbsListView view, int scrollState) {
			if (this.activity.pendingCount == this.activity.postAdapter.getCount()) {
				// More rows are assumed while totalRows is at least (pageIndex - 1) * pageSize.
				// For example, pageIndex 3 and pageSize 20 need 40. Integer.valueOf throws
				// NumberFormatException for a non-numeric totalRows.
				if ((scrollState == SCROLL_STATE_IDLE)
						&& (Integer.valueOf(this.activity.totalRows)
								.intValue() >= (this.activity.pageIndex * this.activity.pageSize)
								- this.activity.pageSize)) {
					if (this.activity.loaded) {
						if (this.activity.checkNetwork()) {
							this.activity.footerView.setVisibility(View.VISIBLE);
							this.activity.requestPostList();
						} else {
							// When offline, the footer is hidden and a network error toast is
							// shown instead of a request.
							this.activity.footerView.setVisibility(View.GONE);
							ToastUtil.showToast(this.activity,
									R.string.network_error);
						}
					}
				}
			}
			
			switch (scrollState) {
			case SCROLL_STATE_IDLE: //滚动停止  
				
				// At rest the button shows when the last row is visible and hides when the first
				// row is visible. If both hold, as in a short list, the second check wins and it
				// stays hidden.
				if (this.activity.listView.getLastVisiblePosition() >= this.activity.listView.getCount() - 1)
					 this.activity.backToTopButton.setVisibility(View.VISIBLE);
				if (this.activity.listView.getFirstVisiblePosition() == 0) 
					this.activity.backToTopButton.setVisibility(View.GONE);
				
		        break;  
			}
			
			
			
		}
	}
