/*
 * Maintains the loading flag and the back-to-top button for KindMeaasgeListActivity's content
 * list. No page request is made from here.
 */
package com.jalvedex;

import android.view.View;
import android.widget.AbsListView;

class KindScrollListener implements AbsListView.OnScrollListener {
	final KindMeaasgeListActivity activity;

	KindScrollListener(KindMeaasgeListActivity activity) {
		this.activity = activity;
	}
	

	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		// loading turns true on reaching the end only when it was false. Any other scroll callback
		// clears it.
		if ((firstVisibleItem + visibleItemCount == totalItemCount)
				&& (!this.activity.loading))
			this.activity.loading = true;
		else
			this.activity.loading = false;
	}

	
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		switch (scrollState) {
		case SCROLL_STATE_IDLE: //滚动停止  
			
			// The button shows at the bottom and hides at the top. In a short list both hold, and
			// the later check hides it.
			if (this.activity.contentList.getLastVisiblePosition() >= this.activity.contentList.getCount() - 1)
				 this.activity.topButton.setVisibility(View.VISIBLE);
			if (this.activity.contentList.getFirstVisiblePosition() == 0) 
				this.activity.topButton.setVisibility(View.GONE);
			
	        break;  
		}
	}
}
