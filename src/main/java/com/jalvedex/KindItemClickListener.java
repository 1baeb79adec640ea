/*
 * Opens the post details for a tapped row of KindMeaasgeListActivity's list.
 */
package com.jalvedex;

import android.view.View;
import android.widget.AdapterView;

import com.jalvedex.util.UIHelper;

class KindItemClickListener
	implements AdapterView.OnItemClickListener
{
	final KindMeaasgeListActivity activity;

	KindItemClickListener(KindMeaasgeListActivity activity)
	{
	    this.activity = activity;
	}



	public void onItemClick(AdapterView<?> parent, View view, int position,
	        long id)
	{
		  // Row 0 is ignored and later rows shift down by one, so row 1 reads postList index 0.
		  if (position >= 1) {
	    	 UIHelper.goPostDetails(this.activity, this.activity.postList.get(position - 1).getPostId(), this.activity.postList
	    	        	        .get(position - 1).getBoardId(), this.activity.postList.get(position - 1).getPostTitle(), "");
	    }
	}
}
