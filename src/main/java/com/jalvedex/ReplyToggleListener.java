/*
 * Switches the reply box of the post reply list between replying to a floor and replying to the
 * original post, keyed on the input's current hint. Each tap also toggles the soft keyboard and
 * stores the tapped position as replyIndex. Selecting a floor fills the activity's reply target
 * fields from that floor's entry in replyList. Switching back resets them to "0" and restores the
 * default hint.
 */
package com.jalvedex;

import android.content.Context;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.inputmethod.InputMethodManager;

import com.jalvedex.model.ReplyItem;

import java.util.ArrayList;

class ReplyToggleListener implements OnClickListener {
	final PostReplyAdapter owner;
	ReplyToggleListener(final PostReplyAdapter owner, final int position) {
		this.owner = owner;
		this.position = position;
	}
	private final int position;
	@Override
	public void onClick(final View v) {
		final InputMethodManager imm = (InputMethodManager)v.getContext().getSystemService(
				Context.INPUT_METHOD_SERVICE);
		imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
		owner.activity.replyIndex = position;
		// The hint acts as the mode flag. A tap selects the floor at position only while the hint
		// equals the default text.
		if (owner.activity.replyInput.getHint().equals("评论楼主")) {
			owner.activity.isFloorReply = true;
			owner.activity.replyToName = "";
			final String title = owner.activity.replyList.get(position).getTitle();
			owner.activity.replyInput.setHint("@" + title);
			// subtitle serves as both parentId and toReplyId, and location as toUid, so this reply
			// targets the floor itself.
			owner.activity.parentId = owner.activity.replyList.get(position).getSubtitle();
			owner.activity.toReplyId = owner.activity.replyList.get(position).getSubtitle();
			owner.activity.toUid = owner.activity.replyList.get(position).getLocation();
			owner.activity.replyCountNum = owner.activity.replyList.get(position).getReplyCount();
			owner.activity.currentReply = owner.activity.replyList.get(position);
			owner.activity.subReplies = owner.activity.currentReply.getReplies();

			// A null or empty sub-reply list is replaced with a new ArrayList, so later code
			// always gets a list it can add to.
			if (owner.activity.subReplies == null || owner.activity.subReplies.size() <= 0) {
				owner.activity.subReplies = new ArrayList<ReplyItem>();
			}
			owner.activity.photoButton.setVisibility(View.GONE);
		} else {
			owner.activity.emojiButton.setVisibility(View.VISIBLE);
			owner.activity.photoButton.setVisibility(View.VISIBLE);
			owner.activity.replyInput.setHint("评论楼主");
			// Setting all three ids to "0" marks a reply to the original post.
			owner.activity.parentId = "0";
			owner.activity.toReplyId = "0";
			owner.activity.toUid = "0";
		}
	}
}
