/*
 * Handles taps inside one reply row, where the tapped view's id chooses the action. An id of 3 or
 * more opens the comment details screen for the row's floor in replyList. A lower id indexes a
 * sub-reply of the row and sets up the reply box to answer that user. In that case the floor stays
 * the parent, while the reply id and user id come from the sub-reply.
 */
package com.jalvedex;

import android.content.Context;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.inputmethod.InputMethodManager;

import com.jalvedex.model.CommentItem;
import com.jalvedex.model.ReplyItem;
import com.jalvedex.util.UIHelper;

import java.util.ArrayList;

class ReplyUserClickListener implements OnClickListener {
	final PostReplyAdapter owner;
	ReplyUserClickListener(final PostReplyAdapter owner, final int position, final CommentItem reply) {
		this.owner = owner;
		this.position = position;
		this.reply = reply;
	}
	private final int position;
	private final CommentItem reply;

	@Override
	public void onClick(final View v) {
		// The view id doubles as the tag.
		final int tag = Integer.valueOf(v.getId());
		if (tag >= 3) {
			// Passes the floor's source, sourceName, category, location, subtitle, title, extra,
			// status, and location again, in that order.
			UIHelper.goCommentDetails(owner.hostActivity, owner.activity.replyList.get(position).getSource(), owner.activity.replyList
					.get(position).getSourceName(), owner.activity.replyList.get(position).getCategory(), owner.activity.replyList
					.get(position).getLocation(), owner.activity.replyList.get(position).getSubtitle(), owner.activity.replyList.get(
					position).getTitle(), owner.activity.replyList.get(position).getExtra(), owner.activity.replyList.get(position)
					.getStatus(), owner.activity.replyList.get(position).getLocation());
		} else {
			owner.activity.isFloorReply = false;
			owner.activity.photoButton.setVisibility(View.GONE);
			final InputMethodManager imm = (InputMethodManager)v.getContext().getSystemService(
					Context.INPUT_METHOD_SERVICE);
			imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
			// For example, tag 1 picks the second sub-reply, and the hint becomes "@" plus that
			// user's name.
			owner.activity.replyToName = reply.getReplies().get(tag).getUserName();
			owner.activity.replyInput.setHint("@" + owner.activity.replyToName);
			// parentId is the floor's subtitle, as in ReplyToggleListener, while toReplyId and
			// toUid point at the sub-reply.
			owner.activity.parentId = owner.activity.replyList.get(position).getSubtitle();
			owner.activity.toReplyId = reply.getReplies().get(tag).getReplyId();
			owner.activity.toUid = reply.getReplies().get(tag).getUid();
			owner.activity.currentReply = owner.activity.replyList.get(position);
			owner.activity.subReplies = owner.activity.currentReply.getReplies();
			// As in ReplyToggleListener, a null or empty list becomes a new ArrayList, so later
			// code can add to it.
			if (owner.activity.subReplies == null || owner.activity.subReplies.size() <= 0) {
				owner.activity.subReplies = new ArrayList<ReplyItem>();
			}
		}
	}
}
