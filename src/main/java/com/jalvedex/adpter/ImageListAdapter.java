/*
 * Lists image thumbnails from TextItem entries whose text is an image URL. Each URL is rewritten
 * to a smaller variant before it loads through the shared ImageLoader, and GIF URLs also show a
 * marker icon. Rows are recycled through a DualImageViewHolder tag, and a null list counts as
 * empty.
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
import com.jalvedex.model.TextItem;
import com.jalvedex.util.ImageOptions;

import java.util.ArrayList;

/**
 * 带图片的的 ListView 适配器
 */
public class ImageListAdapter extends BaseAdapter {

	Activity activity;
	ArrayList items;
	LayoutInflater inflater = null;
	protected ImageLoader imageLoader = ImageLoader.getInstance();
	DisplayImageOptions displayOptions;

	public ImageListAdapter(Activity a, ArrayList d) {
		activity = a;
		items = d;
		inflater = LayoutInflater.from(activity);
		displayOptions = ImageOptions.createDefaultOptions();
	}
	/**
	 * Returns null for a null or empty list, otherwise the item at position cast to TextItem.
	 */
	public TextItem getItemAt(int position){
		if(items == null || items.size() == 0){
			return null;
		}else{
			return (TextItem) items.get(position);
		}
	}
	@Override
	public int getCount() {
		if (items == null) {
			return 0;
		} else {
			return items.size();
		}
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
		DualImageViewHolder holder;
		if(convertView == null){
			convertView = inflater.inflate(R.layout.talk_image_list_view_item, null);
			holder = new DualImageViewHolder();
			holder.thumbView = (ImageView)convertView.findViewById(R.id.thumbView);
			holder.gifIcon = (ImageView)convertView.findViewById(R.id.gifIcon);
			convertView.setTag(holder);
		}else{
			holder = (DualImageViewHolder)convertView.getTag();
		}
		// Binding errors are printed and swallowed, and the row is returned as it stood.
		try
		{
			TextItem item = (TextItem) items.get(position);
			// Thumbnails are set up only when the list holds more than one item; with a single
			// item the row keeps its layout or recycled state.
			if(items.size() > 1){
				holder.thumbView.setVisibility(View.VISIBLE);
				String url = item.getText();
				// Matches ".gif" anywhere in the URL. For example, "a/b.gif" becomes
				// "a/b___300x0.gif", a ".jpg" URL gains "___300x0" the same way, and a URL with
				// neither extension loads unchanged.
				if(url.contains(".gif")){
					holder.gifIcon.setVisibility(View.VISIBLE);
					String smallGif = url.replace(".gif","___300x0.gif");
					imageLoader.displayImage(smallGif,holder.thumbView,displayOptions);
				}else{
					holder.gifIcon.setVisibility(View.GONE);
					String changetoSmallurl = url.replace(".jpg","___300x0.jpg");
					imageLoader.displayImage(changetoSmallurl,holder.thumbView,displayOptions);
				}
			}
		}catch(Exception e)
		{
			e.printStackTrace();
		}
		return convertView;
	}

}
