/*
 * Holds the views of one content row: the avatar, the icons, the text fields and the three image
 * slots, looked up once at inflation and reused.
 */
package com.jalvedex.adpter;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

class ContentViewHolder {

	ImageView avatarView;
	ImageView typeIcon;
	LinearLayout contentRow;
	LinearLayout imageRow;
	ImageView flagIcon;
	TextView contentView;
	TextView authorView;
	TextView timeView;
	TextView viewCountView;
	TextView sourceView;
	ImageView firstImage;
	ImageView secondImage;
	ImageView thirdImage;

}
