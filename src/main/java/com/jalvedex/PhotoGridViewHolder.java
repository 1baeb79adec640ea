/*
 * Keeps the image view of one photo grid cell, so a recycled cell does not need findViewById
 * again.
 */
package com.jalvedex;

import android.widget.ImageView;

public class PhotoGridViewHolder {
	final PhotoGridAdapter adapter;
	public PhotoGridViewHolder(final PhotoGridAdapter adapter){
		this.adapter = adapter;
	}
	
	public ImageView imageView;
}
