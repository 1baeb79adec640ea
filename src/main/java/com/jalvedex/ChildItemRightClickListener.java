/*
 * Handles the select action on a row of MyChildActivity. For list types other than "1" it needs a
 * network: it records the post, calls cancelFavorite, removes the post from posts and refreshes
 * the adapter. For type "1" it opens the feedback screen instead.
 */
package com.jalvedex;

import android.util.Log;
import android.view.View;

import com.jalvedex.adpter.OnItemSelectListener;
import com.jalvedex.util.ToastUtil;
import com.jalvedex.util.UIHelper;

class ChildItemRightClickListener
	  implements OnItemSelectListener
	{
	final MyChildActivity activity;

	ChildItemRightClickListener(MyChildActivity activity)
	{
	    this.activity = activity;
	}


	public void onItemSelect(View view, int position){
		Log.e("11111111111111111111111", "11111111111111111");
		if(!activity.myListType.equals("1")){
			if(this.activity.checkNetwork()){
				Log.e("onRightItemClick","onRightItemClick");
				// currentPostId and filterMode are set before cancelFavorite runs. The adapter is
				// notified after the post is removed from posts.
				this.activity.currentPostId=this.activity.posts.get(position).getPostId();
				this.activity.filterMode=position;
				this.activity.cancelFavorite();
				// filterMode is an int holding the position, so remove(int) drops the entry at
				// that index, not an object.
				this.activity.posts.remove(this.activity.filterMode);
				this.activity.postAdapter.notifyDataSetChanged();
				// The row view is hidden directly as well as being dropped from the data.
				view.setVisibility(View.INVISIBLE);
			}else{
				// Without a network nothing is cancelled or removed.
				ToastUtil.showToast(activity, R.string.network_error);
			}
		}else{
			UIHelper.goFeedBack(this.activity);
		}
	}
}
