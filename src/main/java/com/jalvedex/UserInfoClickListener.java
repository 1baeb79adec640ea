/*
 * Opens the user details screen for the reply row at the captured position. It reads the author's
 * fields from activity.replyList and passes avatar URL, title, gender, province, user id, comment
 * id, share URL and user name to UIHelper.goListDetail, started from the adapter's hostActivity.
 */
package com.jalvedex;

import android.view.View;

import com.jalvedex.model.CommentItem;
import com.jalvedex.util.UIHelper;

// событие нажатия на аватар пользователя
class UserInfoClickListener implements android.view.View.OnClickListener {

	private final int position;

	UserInfoClickListener(PostReplyAdapter postReplyAdapter, int i) {
		this.adapter = postReplyAdapter;
		this.position = i;
	}

	@Override
	public void onClick(View v) {
		// Each field is looked up at click time, not at bind time. If replyList has changed since
		// the row was bound, the values come from whichever item now sits at this index.
		String location = ((CommentItem) adapter.activity.replyList.get(position)).getLocation();
		String avataip = ((CommentItem) adapter.activity.replyList.get(position)).getAvatarUrl();
		String title = ((CommentItem) adapter.activity.replyList.get(position)).getTitle();
		String commentId = ((CommentItem) adapter.activity.replyList.get(position))
				.getCommentId();
		String photo = ((CommentItem) adapter.activity.replyList.get(position)).getPhoto();
		String gender = ((CommentItem) adapter.activity.replyList.get(position)).getGender();
		String province = ((CommentItem) adapter.activity.replyList.get(position)).getProvince();
		String userId = ((CommentItem) adapter.activity.replyList.get(position)).getUserId();
		String shareUrl = ((CommentItem) adapter.activity.replyList.get(position)).getShareUrl();
		String userName = ((CommentItem) adapter.activity.replyList.get(position)).getUserName();

		UIHelper.goListDetail(adapter.hostActivity, avataip, title, gender, province, userId, commentId, shareUrl, userName);
	}

	final PostReplyAdapter adapter;
}
