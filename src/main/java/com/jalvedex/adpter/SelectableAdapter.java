/*
 * Binds option items to selectable thumbnail rows. Each image loads through a bitmap cache owned
 * by this adapter, and checked items get a badge and a highlighted title. Each thumbnail is tagged
 * with the item's hint before loading, so the callback sets only the bitmap this row requested
 * last. Thumbnail clicks go to a listener built with the position, the item and the holder. The
 * selection map, the count, the limit, the handler and the count listener are kept as fields here.
 */
package com.jalvedex.adpter;

import android.app.Activity;
import android.graphics.Color;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalvedex.R;
import com.jalvedex.model.OptionItem;
import com.jalvedex.util.BitmapCache;
import com.jalvedex.util.OnBitmapLoadedListener;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SelectableAdapter extends BaseAdapter {

	final String tag = getClass().getSimpleName();
	Activity activity;
	List items;
	OnCountChangedListener countListener = null;
	public Map<String, String> selectedItems = new HashMap<String, String>();
	BitmapCache imageCache;
	int selectedCount = 0;
	OnBitmapLoadedListener imageCallback = new SelectableImageCallback(this);
	String maxSelectable;
	Handler handler;

	public SelectableAdapter(Activity activity, List items, Handler handler,
			String maxSelectable) {

		this.activity = activity;
		this.items = items;
		this.imageCache = new BitmapCache();
		this.maxSelectable = maxSelectable;
		this.handler = handler;

	}

	public void setCountListener(OnCountChangedListener listener) {
		this.countListener = listener;
	}

	@Override
	public int getCount() {
		// A null list counts as empty, so the grid shows no rows instead of failing.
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
	public View getView(final int position, View convertView, ViewGroup parent) {
		SelectableViewHolder holder;
		View row = convertView;
		if (row == null) {
			holder = new SelectableViewHolder(this);
			row = View.inflate(activity, R.layout.selectable_file, null);
			holder.thumbnailView = (ImageView) row.findViewById(R.id.icon);
			holder.badgeView = (ImageView) row.findViewById(R.id.badge);
			holder.titleView = (TextView) row.findViewById(R.id.select_title);
			row.setTag(holder);
		} else {
			holder = (SelectableViewHolder) row.getTag();
		}

		// Elements must be option items; any other type fails this cast.
		final OptionItem item = (OptionItem) items.get(position);
		// The tag is set before loading, and the callback compares against it.
		holder.thumbnailView.setTag(item.hint);
		imageCache.loadImage(holder.thumbnailView, item.label, item.hint,
				imageCallback);
		// Both branches reset the badge and the title, so a recycled row never keeps the previous
		// item's checked look.
		if (item.checked) {

			holder.badgeView.setImageResource(R.drawable.selected);
			holder.titleView.setBackgroundResource(R.drawable.selected_bg);

		} else {
			holder.badgeView.setImageResource(-1);
			holder.titleView.setBackgroundColor(Color.TRANSPARENT);
		}

		// A new listener on each bind keeps the captured position, item and holder matching what
		// this row now shows.
		holder.thumbnailView.setOnClickListener(new SelectableItemClickListener(this,
				position, item, holder));

		return row;
	}

}
