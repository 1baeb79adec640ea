/*
 * Caches a row's thumbnail and GIF marker views for ImageListAdapter recycling.
 */
package com.jalvedex.adpter;

import android.widget.ImageView;

class DualImageViewHolder {
	
	ImageView thumbView;
	
	ImageView gifIcon;
}
