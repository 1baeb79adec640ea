/*
 * Binds a list of option groups to rows inflated from the file layout and loads thumbnails through
 * a bitmap cache owned by this adapter. Each row's thumbnail view is tagged with the hint of the
 * group's first option before the load starts. When a bitmap arrives, the shared callback compares
 * that tag, so a recycled row only shows the image it asked for last.
 */
package com.jalvedex.adpter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalvedex.R;
import com.jalvedex.model.OptionGroup;
import com.jalvedex.model.OptionItem;
import com.jalvedex.util.BitmapCache;
import com.jalvedex.util.OnBitmapLoadedListener;

import java.util.List;

public class ArticleAdapter extends BaseAdapter {

	final String tag = getClass().getSimpleName();
	Activity activity;
	List items;

	BitmapCache imageCache;
	OnBitmapLoadedListener imageCallback = new ArticleImageCallback(this);

	public ArticleAdapter(Activity activity, List items) {
		this.activity = activity;

		this.items = items;
		this.imageCache = new BitmapCache();
	}

	@Override
	public int getCount() {
		// A null list counts as empty, so the list shows no rows instead of failing.
		return items != null ? items.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ArticleViewHolder holder;
		View row = convertView;

		// Views are looked up only when a row is first inflated, and the holder is stored as the
		// row's tag so recycled rows skip the lookups.
		if (row == null) {
			holder = new ArticleViewHolder(this);
			row = View.inflate(activity, R.layout.file, null);

			holder.thumbnailView = (ImageView) row.findViewById(R.id.icon);
			holder.badgeView = (ImageView) row.findViewById(R.id.badge);
			holder.titleView = (TextView) row.findViewById(R.id.title);
			holder.subtitleView = (TextView) row.findViewById(R.id.subtitle);
			row.setTag(holder);
		} else {
			holder = (ArticleViewHolder) row.getTag();
		}

		// Elements must be option groups; any other type fails this cast.
		OptionGroup item = (OptionGroup) items.get(position);
		holder.subtitleView.setText(item.selectedIndex + "");
		holder.titleView.setText(item.title);
		holder.badgeView.setVisibility(View.GONE);

		if (item.options != null && item.options.size() > 0) {
			final String cacheLabel = ((OptionItem) item.options.get(0)).label;
			String cacheHint = ((OptionItem) item.options.get(0)).hint;
			// The tag must be set before loading so the callback can drop a bitmap that an earlier
			// position requested for this recycled row.
			holder.thumbnailView.setTag(cacheHint);
			imageCache.loadImage(holder.thumbnailView, cacheLabel, cacheHint,
					imageCallback);
		} else {
			// Clears any image a recycled row still shows when the group has no options.
			holder.thumbnailView.setImageBitmap(null);
		}

		return row;
	}
}
