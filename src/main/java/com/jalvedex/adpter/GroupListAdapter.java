/*
 * Feeds a list view with group rows built from AreaInfo items. Each row shows the name, the member
 * count and post count with fixed labels, and an icon chosen by matching the name against five
 * fixed names. A new row view stores its looked-up child views in a GroupViewHolder tag, so a
 * recycled row skips findViewById. A null item list counts as empty.
 */
package com.jalvedex.adpter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.jalvedex.R;
import com.jalvedex.model.AreaInfo;
import com.jalvedex.util.ImageOptions;

import java.util.ArrayList;

/**
 * 圈子列表适配器
 */
public class GroupListAdapter extends BaseAdapter {

	Activity activity;
	ArrayList items;
	LayoutInflater inflater = null;
	protected ImageLoader imageLoader = ImageLoader.getInstance();
	DisplayImageOptions displayOptions;
	/**
	 * Each index maps to one icon in getView, so reordering or inserting names changes which icon
	 * a group gets.
	 */
	private String[] groupNames = new String[] { "丰胸记", "胸保养", "自拍秀", "笑你妹",
			"试用区" };

	public GroupListAdapter(Activity a, ArrayList d) {
		activity = a;
		items = d;
		inflater = LayoutInflater.from(activity);
		displayOptions = ImageOptions.createDefaultOptions();
	}

	/**
	 * Returns null for a null or empty list; otherwise an out-of-range position throws from
	 * ArrayList.get.
	 */
	public AreaInfo getItemAt(int position) {
		if (items == null || items.size() == 0) {
			return null;
		} else {
			return (AreaInfo) items.get(position);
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
		GroupViewHolder holder;

		// A null convertView means there is nothing to recycle, so the row is inflated and its
		// holder is stored as the tag. Otherwise the holder saved on an earlier call is reused.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.group_list_view_item, null);
			holder = new GroupViewHolder();
			holder.iconView = (ImageView) convertView
					.findViewById(R.id.iconView);
			holder.titleView = (TextView) convertView
					.findViewById(R.id.titleView);
			holder.memberCountView = (TextView) convertView
					.findViewById(R.id.subtitleView);
			holder.postCountView = (TextView) convertView
					.findViewById(R.id.footnoteView);
			convertView.setTag(holder);
		} else {
			holder = (GroupViewHolder) convertView.getTag();
		}
		// Any failure while binding, such as a null name or an item of another type, is printed,
		// and the row is returned showing whatever it held before.
		try {

			AreaInfo item = (AreaInfo) items.get(position);
			holder.titleView.setText(item.getName());
			holder.memberCountView.setText("圈子成员：" + item.getMemberCount());
			holder.postCountView.setText("帖子：" + item.getPostCount());
			// An empty name gets the default icon. A name from groupNames replaces it below, and
			// any other name gets the default icon too.
			if (item.getName().equals("")) {
				holder.iconView.setImageResource(R.drawable.gz_icon_ysq);
			}

			// Matching uses exact equals, so a name with extra spaces or different case falls
			// through to the default icon.
			if (item.getName().equals(groupNames[0])) {
				holder.iconView.setImageResource(R.drawable.gz_icon_fxj);
			} else if (item.getName().equals(groupNames[1])) {
				holder.iconView.setImageResource(R.drawable.gz_icon_bby_top);
			} else if (item.getName().equals(groupNames[2])) {
				holder.iconView.setImageResource(R.drawable.gz_icon_zps);
			} else if (item.getName().equals(groupNames[3])) {
				holder.iconView.setImageResource(R.drawable.gz_icon_xnm);
			} else if (item.getName().equals(groupNames[4])) {
				holder.iconView.setImageResource(R.drawable.gz_icon_fr);
			} else {
				holder.iconView.setImageResource(R.drawable.gz_icon_ysq);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return convertView;
	}

}
