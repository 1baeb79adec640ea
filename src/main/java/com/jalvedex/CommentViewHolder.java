/*
 * Plain holder for the child views of one comment row, so CommentAdapter can reuse a row's views
 * without looking them up again; it has no behavior of its own.
 */
package com.jalvedex;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Field holder for the child views of one comment row; CommentAdapter fills every field.
 */
class CommentViewHolder {
	/**
	 * The owning adapter is stored but not read in this class.
	 */
	final CommentAdapter owner;
	CommentViewHolder(final CommentAdapter owner) {
		this.owner = owner;
	}

	View imageContainer;
	View extraContainer;
	View actionContainer;
	View footerView;
	View placeholderView;
	ImageView avatarView;
	ImageView imageView;
	ImageView gifView;
	TextView titleView;
	TextView infoView;
	TextView distanceView;
	TextView replyCountView;
	TextView likeView;
	TextView reportView;
	TextView contentView;
	TextView timeView;
	TextView closeView;
	LinearLayout repliesLayout;
}
