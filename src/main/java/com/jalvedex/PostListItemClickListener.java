/*
 * Opens the post message screen for the tapped entry.
 */
package com.jalvedex;

import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;

import com.jalvedex.util.UIHelper;

class PostListItemClickListener implements OnItemClickListener {
	final PostMeaasgeListActivity activity;
	PostListItemClickListener(final PostMeaasgeListActivity activity){
		this.activity = activity;
	}
	@Override
	public void onItemClick(final AdapterView<?> parent, final View view, final int position, final long id) {
		// position is used directly as an index into weibaList. The call passes that entry's id,
		// name, description and icon URL, plus the fixed flag "1".
		UIHelper.goPostMessage(activity, activity.weibaList.get(position).getId(), activity.weibaList.get(position).getName(), activity.weibaList
				.get(position).getDescription(), activity.weibaList.get(position).getIconUrl(), "1");
	}
}
