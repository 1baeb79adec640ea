/*
 * Opens the detail screen for one comment in the activity's replyList, reading the comment through
 * the adapter each time the avatar is tapped.
 */
package com.jalvedex;

import android.view.View;

import com.jalvedex.model.CommentItem;
import com.jalvedex.util.UIHelper;

/**
 * Opens comment details for the item whose avatar was clicked.
 */
class CommentAvatarClickListener implements View.OnClickListener {
    final CommentAdapter adapter;
		private final int position;

		/**
		 * position is stored as given at bind time, and nothing updates it if replyList changes
		 * later.
		 */
		CommentAvatarClickListener(CommentAdapter adapter, int position)
		{
			this.adapter = adapter;

			this.position = position;
		}

		/**
		 * The item is looked up by position when clicked, not when bound, so position must still
		 * be in range of replyList then. Arguments go as avatar, title, gender, province, userId,
		 * commentId, shareUrl, userName.
		 */
		public void onClick(View view)
		{
			@SuppressWarnings("unused")
			String str1 = ((CommentItem)adapter.activity.replyList.get(position)).getLocation();
			String str2 = ((CommentItem)adapter.activity.replyList.get(position)).getAvatarUrl();
			String str3 = ((CommentItem)adapter.activity.replyList.get(position)).getTitle();
			String str4 = ((CommentItem)adapter.activity.replyList.get(position)).getCommentId();
			@SuppressWarnings("unused")
			String str5 = ((CommentItem)adapter.activity.replyList.get(position)).getPhoto();
			String str6 = ((CommentItem)adapter.activity.replyList.get(position)).getGender();
			String str7 = ((CommentItem)adapter.activity.replyList.get(position)).getProvince();
			String str8 = ((CommentItem)adapter.activity.replyList.get(position)).getUserId();
			String str9 = ((CommentItem)adapter.activity.replyList.get(position)).getShareUrl();
			String str10 = ((CommentItem)adapter.activity.replyList.get(position)).getUserName();
			// The screen starts from adapter.hostActivity, while the data comes from
			// adapter.activity.replyList, so both must be set on the adapter.
			UIHelper.goListDetail(adapter.hostActivity, str2, str3, str6, str7, str8, str4, str9, str10);
		}
	}
