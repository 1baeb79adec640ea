/*
 * Caches the child views of one message row, so MessageListAdapter looks them up once per inflated
 * view and rebinds them on reuse.
 */
package com.jalvedex.adpter;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * 信箱列表适配器单项帖子
 */
class MessageViewHolder {
	
	RelativeLayout headerLayout;
	
	RelativeLayout actionLayout;
	
    LinearLayout tagLayout;
	
	ImageView statusIcon;
	
	ImageView labelIcon;
	
	ImageView avatarView;
	
	ImageView vipBadge;
	
	TextView contentView;
	
	TextView authorView;
	
	TextView timeView;
	
	TextView viewCountView;
	
	TextView sourceView;
	
	TextView actionView;
	
}
