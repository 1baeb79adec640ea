/*
 * Connects the pull-to-refresh list of KindMeaasgeListActivity to loadData. Pull down resets to
 * page 1 with refreshing true. Pull up keeps pageIndex as it stands with refreshing false. When
 * offline, each direction shows a network error and ends its own refresh indicator so the list is
 * released.
 */
package com.jalvedex;

import com.jalvedex.ui.OnRefreshListener;
import com.jalvedex.ui.PullToRefreshBase;
import com.jalvedex.util.NetworkUtil;
import com.jalvedex.util.ToastUtil;

class KindRefreshListener
	implements OnRefreshListener
{
	final KindMeaasgeListActivity activity;

	KindRefreshListener(KindMeaasgeListActivity activity)
	{
	    this.activity = activity;
	}

	public void onPullDownToRefresh(PullToRefreshBase refreshView)
	{
      if (NetworkUtil.isNetworkAvailable(this.activity)) {
        this.activity.updateRefreshTime();

        // refreshing and pageIndex are set before loadData is called.
        this.activity.refreshing = true;
        this.activity.pageIndex = 1;
        this.activity.loadData();
      }
      else {
        ToastUtil.showToast(this.activity, R.string.network_error);
        this.activity.listView.onPullDownRefreshComplete();
      }
	}
	
	public void onPullUpToRefresh(PullToRefreshBase refreshView) {
        if (NetworkUtil.isNetworkAvailable(this.activity)) {
            this.activity.refreshing = false;

            this.activity.loadData();
          }
          else
          {
            ToastUtil.showToast(this.activity, R.string.network_error);
            this.activity.listView.onPullUpRefreshComplete();
          }
  }
}
