/*
 * Handles a tap on a reply's like count in the reply list. Nothing happens unless the activity's
 * network and login check passes. It then stores the reply id and index on the activity, sends the
 * like or unlike, and updates the icon, the shown count and the stored count at once.
 */
package com.jalvedex;

import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;

import com.jalvedex.model.CommentItem;

/**
 * Toggles the like state of one reply: reads the liked flag from commentList, asks the activity to
 * send the request, then moves the shown count by one without waiting for a reply.
 */
class PostReplyLikeClickListener implements OnClickListener {
	final PostReplyAdapter owner;
	PostReplyLikeClickListener(final PostReplyAdapter owner, final int position, final ReplyViewHolder holder, final CommentItem reply) {
		this.owner = owner;
		this.position = position;
		this.holder = holder;
		this.reply = reply;
	}
	private final int position;
	private final ReplyViewHolder holder;
	private final CommentItem reply;

	@Override
	public void onClick(final View v) {
		if (owner.activity.checkNetworkAndLogin()) {
			final Drawable thumbsOn = owner.activity.getResources().getDrawable(R.drawable.icon_like_clicked);
			Drawable thumbsOff = owner.activity.getResources().getDrawable(R.drawable.icon_like_normal);
			// Any value other than "0" counts as liked, so the tap unlikes.
			final String flagPraise = owner.activity.replyList.get(position).getLiked();
			// The reply's subtitle serves as the id stored on the activity before the request
			// call.
			owner.activity.replyId = owner.activity.replyList.get(position).getSubtitle();
			Log.e("reply_id", owner.activity.replyId);
			// Set before the branch because the replyList updates below index by praiseIndex.
			owner.activity.praiseIndex = position;
			// 判断是否点赞
			if (flagPraise.equals("0")) {
				owner.activity.praiseReply();
				holder.likeCountText.setCompoundDrawablesWithIntrinsicBounds(thumbsOn, null, null, null);
				// The base count is read from reply, the item bound to this row, e.g. "4" becomes
				// "5". A non-numeric count throws NumberFormatException.
				holder.likeCountText.setText(String.valueOf(Integer.valueOf(reply.getLikeCount()).intValue() + 1));
				owner.activity.replyList.get(owner.activity.praiseIndex)
						.setLikeCount(String.valueOf(Integer.valueOf(reply.getLikeCount()).intValue() + 1));
			} else {
				owner.activity.unpraiseReply();
				holder.likeCountText.setCompoundDrawablesWithIntrinsicBounds(thumbsOff, null, null, null);
				holder.likeCountText.setText(String.valueOf(Integer.valueOf(reply.getLikeCount()).intValue() - 1));
				owner.activity.replyList.get(owner.activity.praiseIndex)
						.setLikeCount(String.valueOf(Integer.valueOf(reply.getLikeCount()).intValue() - 1));
			}
		}
	}

}
