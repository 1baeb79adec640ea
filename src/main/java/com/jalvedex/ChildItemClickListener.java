/*
 * Handles item taps in MyChildActivity's post list, and only while AppSettings.sortMode is 0.
 * AppSettings.pageSize acts as a shared flag here. A tap on a row whose check mark is showing, or
 * any tap while pageSize is nonzero, only deselects the row and resets the flag. Any other tap
 * selects the row and opens the post details, unless the post is filtered out.
 */
package com.jalvedex;

import android.view.View;

import com.jalvedex.adpter.OnItemActionListener;
import com.jalvedex.model.AppSettings;
import com.jalvedex.util.ToastUtil;
import com.jalvedex.util.UIHelper;

	class ChildItemClickListener
	  implements OnItemActionListener
	{
	final MyChildActivity activity;

	ChildItemClickListener(MyChildActivity activity)
	{
	    this.activity = activity;
	}


	
	public void onItemAction(View view, int position){
		// Any other sortMode ignores taps entirely.
		if(AppSettings.sortMode == 0){
			final View checkView = view.findViewById(R.id.post_check);
			// A visible post_check makes the tap hide the mark and deselect the row instead of
			// opening the post.
			if(checkView.getVisibility() == View.VISIBLE){
				view.setSelected(false);
				checkView.setVisibility(View.GONE);
				AppSettings.pageSize = 0;
			}else if(AppSettings.pageSize != 0){
				view.setSelected(false);
				AppSettings.pageSize = 0;
			}else{
				AppSettings.pageSize = 0;
				view.setSelected(true);
				
				// For list type "1" a post whose status is "1" opens nothing and shows nothing.
				// For other types a post whose deleted flag is "1" shows a toast instead.
				if(this.activity.myListType.equals("1")){
					AppSettings.pageSize = 0;
					if(!this.activity.posts.get(position).getStatus().equals("1")){
						UIHelper.goPostDetails(this.activity, this.activity.posts.get(position).getPostId(),
								this.activity.posts.get(position).getBoardId(),
								this.activity.posts.get(position).getPostTitle(),"");
					}
				}else{
					if(!this.activity.posts.get(position).getDeleted().equals("1")){
					UIHelper.goPostDetails(this.activity, this.activity.posts.get(position).getPostId(),
							this.activity.posts.get(position).getBoardId(),
							this.activity.posts.get(position).getPostTitle(),"");
					}else{
						ToastUtil.showToast(this.activity, "亲，该贴已删除");
					}
				}
				
			}
		}
	}
}
