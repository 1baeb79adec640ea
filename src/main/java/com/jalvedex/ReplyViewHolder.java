/*
 * Holds the views of one reply row of the post reply list. The adapter can reach each view again
 * on later binds without looking it up.
 */
package com.jalvedex;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

class ReplyViewHolder {
	final PostReplyAdapter owner;
	ReplyViewHolder(final PostReplyAdapter owner) {
		this.owner = owner;
	}

	LinearLayout layout;
	ImageView avatarView;
	ImageView gifIcon;
	ImageView contentImage;
	TextView nameView;
	TextView infoView;
	TextView floorView;
	TextView contentView;
	TextView replyCountView;
	TextView likeCountText;
	TextView timeView;
	TextView reportView;
	View divider1;
	View divider2;
	View divider3;
	View divider4;
	View divider5;
	View divider6;
}
