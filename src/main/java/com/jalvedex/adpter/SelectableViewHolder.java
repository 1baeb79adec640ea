/*
 * Holds one selectable row's thumbnail, title and badge views, found once at inflation.
 */
package com.jalvedex.adpter;

import android.widget.ImageView;
import android.widget.TextView;

class SelectableViewHolder {

	ImageView thumbnailView;
	TextView titleView;
	ImageView badgeView;
	final SelectableAdapter adapter;

	SelectableViewHolder(SelectableAdapter adapter) {
		this.adapter = adapter;
	}

}
