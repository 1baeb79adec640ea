/*
 * Shows a grid of images whose URLs are the values of the KeyValueItem entries in the list. Each
 * image loads through the shared ImageLoader with default display options, and cells are recycled
 * through an ImageGridHolder tag.
 */
package com.jalvedex.adpter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.jalvedex.R;
import com.jalvedex.model.KeyValueItem;
import com.jalvedex.util.ImageOptions;

import java.util.LinkedList;

/**
 * GridView 图片适配器
 */
public class ImageGridAdapter extends BaseAdapter {
	LinkedList items;
	private Activity activity;
	private LayoutInflater inflater;
	protected ImageLoader imageLoader = ImageLoader.getInstance();
	private int selectedPosition = -1;
	DisplayImageOptions displayOptions;


	public ImageGridAdapter(Activity activity, LinkedList items) {
		this.activity = activity;
		this.displayOptions = ImageOptions.createDefaultOptions();
		this.items = items;
		inflater = (LayoutInflater) this.activity
				.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public int getCount() {
		// A null list throws here, so the constructor needs a non-null list.
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		// Only a fresh view gets a new holder; the tag lookup below then serves both new and
		// recycled views.
		if (convertView == null) {
			ImageGridHolder holder = new ImageGridHolder(this);
			convertView = inflater.inflate(R.layout.image_grid, null);
			holder.imageView = ((ImageView) convertView
					.findViewById(R.id.imageView));
			convertView.setTag(holder);
		}

		ImageGridHolder holder = (ImageGridHolder) convertView.getTag();
		 // The load runs on every bind, so a recycled cell is pointed at the new position's URL.
		 imageLoader.displayImage(((KeyValueItem) items.get(position)).getValue(),holder.imageView,displayOptions);

		return convertView;
	}
}
