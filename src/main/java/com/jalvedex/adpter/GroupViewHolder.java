package com.jalvedex.adpter;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * Row views for GroupListAdapter; memberCountView and postCountView are the layout's subtitleView
 * and footnoteView.
 */
class GroupViewHolder {
	
	ImageView iconView;
	
	TextView titleView;

	TextView memberCountView;
	
	TextView postCountView;
}
