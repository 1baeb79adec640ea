/*
 * Binds detail entries to rows that show an optional image and four text fields, loading the image
 * through the shared image loader. Views are looked up once per inflated row and kept in a holder
 * set as the row's tag. An exception during binding is caught and printed, leaving the row partly
 * filled.
 */
package com.jalvedex.adpter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.jalvedex.R;
import com.jalvedex.model.DetailInfo;
import com.jalvedex.util.ImageOptions;

import java.util.ArrayList;

public class SimpleListAdapter extends BaseAdapter {
	LayoutInflater inflater = null;

	protected ImageLoader imageLoader = ImageLoader.getInstance();
	DisplayImageOptions displayOptions;
	Activity activity;
	ArrayList items;

	public SimpleListAdapter(Activity activity, ArrayList items) {

		this.activity = activity;
		this.items = items;

		inflater = LayoutInflater.from(activity);
		displayOptions = ImageOptions.createDefaultOptions();
	}

	/**
	 * Returns null for a null or empty list; otherwise the position must be in range.
	 */
	public DetailInfo getItemAt(int position) {
		if (this.items == null || this.items.size() == 0) {
			return null;
		}
		return (DetailInfo) this.items.get(position);
	}

	@Override
	public int getCount() {
		return items == null ? 0 : items.size();
	}

	@Override
	public Object getItem(int position) {
		return getItemAt(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = convertView;
		SimpleViewHolder holder;
		if (convertView == null) {
			view = inflater.inflate(R.layout.list_detail_item, null);
			holder = new SimpleViewHolder();

			holder.imageView = (ImageView) view
					.findViewById(R.id.detail_imageview);
			holder.titleView = (TextView) view
					.findViewById(R.id.detailTitleView);
			holder.sourceView = (TextView) view
					.findViewById(R.id.detailSourceView);
			holder.subtitleView = (TextView) view
					.findViewById(R.id.detailSubtitleView);
			holder.dateView = (TextView) view.findViewById(R.id.detailDateView);
			view.setTag(holder);
		} else {
			holder = (SimpleViewHolder) view.getTag();
		}

		try {

			DetailInfo newItem = (DetailInfo) items.get(position);

			// A null or empty image path hides the image view so the text takes its space.
			// Visibility is set in both branches because rows are recycled.
			if (!TextUtils.isEmpty(newItem.getTextH())) {
				holder.imageView.setVisibility(View.VISIBLE);

				String path;
				// The first matching extension gets a ___300x0 suffix: a.jpg becomes
				// a___300x0.jpg, and b.png becomes b___300x0.png. Other paths pass unchanged.
				// Because replace rewrites every occurrence, a ".jpg" anywhere in the path is
				// changed too.
				if (newItem.getTextH().contains(".jpg")) {
					path = newItem.getTextH().replace(".jpg", "___300x0.jpg");
				} else if (newItem.getTextH().contains(".png")) {
					path = newItem.getTextH().replace(".png", "___300x0.png");
				} else {
					path = newItem.getTextH();
				}
				imageLoader.displayImage(path, holder.imageView, displayOptions);

			} else {

				holder.imageView.setVisibility(View.GONE);

			}

			// The text fields are set whether or not an image shows, so recycled rows never keep
			// old text.
			holder.sourceView.setText(newItem.getTextD());
			holder.titleView.setText(newItem.getTextG());
			holder.subtitleView.setText(newItem.getTextE());
			holder.dateView.setText(newItem.getTextF());

		} catch (Exception e) {
			e.printStackTrace();
		}
		return view;
	}
}
