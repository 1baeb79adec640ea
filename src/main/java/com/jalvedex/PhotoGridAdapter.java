/*
 * Backs the photo grid of the post message screen with the shared bitmap cache plus one trailing
 * add cell. loadImages starts a worker thread that fills the cache and posts to handler, and the
 * handler then redraws the activity's image adapter. Each cell it binds also writes the activity's
 * uploadToken.
 */
package com.jalvedex;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.jalvedex.util.BitmapUtils;

@SuppressLint("HandlerLeak")
public class PhotoGridAdapter extends BaseAdapter {

	private int selectedIndex = -1;
	private LayoutInflater inflater;
	final PostMeaasgeActivity activity;

	public PhotoGridAdapter(final PostMeaasgeActivity activity, final Context context) {
		this.activity = activity;
		inflater = LayoutInflater.from(context);
	}

	public void refresh() {
		loadImages();
	}

	public void loadImages() {
		final Thread thread = new Thread(new ImageLoadRunnable(this));
		thread.start();
	}

	/**
	 * ImageLoadHandler calls the no-argument Handler constructor. That ties it to the looper of
	 * the thread that builds this adapter, and the worker's messages are handled there.
	 */
	Handler handler = new ImageLoadHandler(this);

	@Override
	public int getCount() {
		// There is one cell beyond the cached bitmaps; with 2 bitmaps the grid has 3 cells, and
		// the last is the add cell.
		return BitmapUtils.cacheList.size() + 1;
	}

	@Override
	public Object getItem(final int position) {
		return null;
	}

	@Override
	public long getItemId(final int position) {
		return 0;
	}

	@Override
	public View getView(final int position, View convertView, final ViewGroup parent) {
		final PhotoGridViewHolder holder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_published_grida, parent, false);
			holder = new PhotoGridViewHolder(this);
			holder.imageView = (ImageView)convertView.findViewById(R.id.item_grida_image);
			convertView.setTag(holder);
		} else {
			holder = (PhotoGridViewHolder)convertView.getTag();
		}

		// Visibility is reset because a recycled view may arrive hidden from the add cell at index
		// 6.
		holder.imageView.setVisibility(View.VISIBLE);
		// The add cell sits at index cacheList.size(). At index 6, six bitmaps are already cached,
		// so the add cell is hidden.
		if (position == BitmapUtils.cacheList.size()) {
			// Every bind overwrites uploadToken, with "" for the add cell and "1" for an image
			// cell, so its value follows the last cell bound.
			activity.uploadToken = "";
			holder.imageView.setImageBitmap(BitmapFactory.decodeResource(activity.getResources(), R.drawable.icon_addpic_unfocused));
			if (position == 6) {
				holder.imageView.setVisibility(View.GONE);
			}
		} else {
			activity.uploadToken = "1";
			holder.imageView.setImageBitmap(BitmapUtils.cacheList.get(position));
		}

		return convertView;
	}

}
