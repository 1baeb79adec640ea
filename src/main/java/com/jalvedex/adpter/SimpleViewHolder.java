/*
 * Holds the image view and the four text views of one detail row.
 */
package com.jalvedex.adpter;

import android.widget.ImageView;
import android.widget.TextView;

class SimpleViewHolder {

	ImageView imageView;
	TextView titleView;
	TextView subtitleView;
	TextView dateView;
	TextView sourceView;

}
