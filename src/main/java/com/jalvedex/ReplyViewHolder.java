package com.jalvedex;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Field holder for the child views of one reply row; the adapter fills every field.
 */
class ReplyViewHolder {
	final PostReplyAdapter owner;
	ReplyViewHolder(final PostReplyAdapter owner) {
		this.owner = owner;
	}

	LinearLayout replyContainer;
	ImageView avatarImage;
	ImageView badgeImage;
	ImageView contentImage;
	TextView nameText;
	TextView timeText;
	TextView floorText;
	TextView contentText;
	TextView replyCountText;
	TextView likeCountText;
	TextView moreReplyText;// more_reply
	TextView detailReplyText;// detail_reply
	View topDivider;
	View bottomDivider;
	View replyDivider;
	View moreDivider;
	View detailDivider;
	View footerView;
}
