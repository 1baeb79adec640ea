/*
 * Holds the views of one article row, found once at inflation and reused while the row is
 * recycled.
 */
package com.jalvedex.adpter;

import android.widget.ImageView;
import android.widget.TextView;

class ArticleViewHolder {

	final ArticleAdapter adapter;
	ImageView thumbnailView;
	ImageView badgeView;
	TextView titleView;
	TextView subtitleView;

	ArticleViewHolder(ArticleAdapter adapter) {
		this.adapter = adapter;
	}

}
