/*
 * Fills list rows with profile entries: emoji-parsed text, author, time, view count, flag and type
 * icons, an avatar and up to three images, all loaded through the shared image loader. Each
 * image's click listener captures the row position. On click it calls loadTags, which rebuilds the
 * shared tags list from that entry's JSON paths, and then opens the image pager with that list.
 * The mode string given at construction decides what the source line shows. An exception during
 * binding is caught and printed, leaving the row partly filled.
 */
package com.jalvedex.adpter;

import android.app.Activity;
import android.text.SpannableString;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.jalvedex.R;
import com.jalvedex.emoji.EmojiParser;
import com.jalvedex.emoji.EmojiSpanner;
import com.jalvedex.model.ProfileInfo;
import com.jalvedex.util.ImageOptions;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ContentListAdapter extends BaseAdapter {
	LayoutInflater inflater = null;

	protected ImageLoader imageLoader = ImageLoader.getInstance();
	DisplayImageOptions thumbOptions;
	DisplayImageOptions displayOptions;
	Activity activity;
	ArrayList items;
	private int spacing;
	/**
	 * Shared by every row; loadTags refills it on each click, so it only holds the paths of the
	 * entry clicked last.
	 */
	ArrayList tags = new ArrayList();
	/**
	 * The value "1" shows the source name; any other value shows a count instead.
	 */
	private String mode = "1";

	private ItemListener itemListener = null;
	private ActionListener actionListener = null;

	public ContentListAdapter(Activity activity, ArrayList items, String mode) {
		this.activity = activity;
		this.items = items;
		this.spacing = spacing;
		this.mode = mode;
		inflater = LayoutInflater.from(activity);
		displayOptions = ImageOptions.createDefaultOptions();
		thumbOptions = ImageOptions.createCircleOptions();
	}

	/**
	 * Copies each element's path string from the entry's JSON array into tags, in array order. An
	 * empty array returns before clearing, so tags keeps the previous entry's paths. An element
	 * lacking a path is logged and skipped, so the list can be shorter than the array.
	 */
	final void loadTags(int position) {
		JSONArray jsonArray = ((ProfileInfo) items.get(position)).getJsonData();
		if (jsonArray.length() == 0) {
			return;
		}
		tags.clear();
		for (int i = 0; i < jsonArray.length(); i++) {
			JSONObject jsonObject = (JSONObject) jsonArray.opt(i);
			try {
				tags.add(jsonObject.getString("path"));
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Returns null for a null or empty list; otherwise the position must be in range, or get
	 * throws.
	 */
	public ProfileInfo getItemAt(int position) {
		if (this.items == null || this.items.size() == 0) {
			return null;
		}
		return (ProfileInfo) this.items.get(position);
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
		ContentViewHolder holder;
		// Views are looked up once per inflated row and cached in the holder, which is stored as
		// the view's tag.
		if (convertView == null) {
			view = inflater.inflate(R.layout.list_item, null);
			holder = new ContentViewHolder();

			holder.avatarView = (ImageView) view.findViewById(R.id.avatar_view);

			holder.contentRow = (LinearLayout) view
					.findViewById(R.id.content_row);

			holder.typeIcon = (ImageView) view
					.findViewById(R.id.content_typeIcon);
			holder.flagIcon = (ImageView) view.findViewById(R.id.content_flag);
			holder.contentView = (TextView) view
					.findViewById(R.id.content_view);

			holder.authorView = (TextView) view
					.findViewById(R.id.content_author);
			holder.timeView = (TextView) view.findViewById(R.id.content_time);
			holder.viewCountView = (TextView) view.findViewById(R.id.views);
			holder.sourceView = (TextView) view.findViewById(R.id.source);

			holder.imageRow = (LinearLayout) view.findViewById(R.id.image_row);
			holder.firstImage = (ImageView) view.findViewById(R.id.first_image);
			holder.secondImage = (ImageView) view
					.findViewById(R.id.second_image);
			holder.thirdImage = (ImageView) view.findViewById(R.id.third_image);
			view.setTag(holder);
		} else {
			holder = (ContentViewHolder) view.getTag();
		}

		try {
			ProfileInfo newItem = (ProfileInfo) items.get(position);
			// 内容
			Log.e("newItem.getContent()", newItem.getTextR());
			// The text passes through the emoji parser and then the spanner, which builds the
			// spannable shown in the content view.
			String unicode = EmojiParser.getInstance(this.activity).parse(newItem.getTextR());
			Log.e("unicode", unicode);
			SpannableString spannableString = EmojiSpanner.getSpannable(activity, unicode);
			holder.contentView.setText(spannableString);
			// 作者
			holder.authorView.setText(newItem.getTextV());
			// 时间
			holder.timeView.setText(newItem.getTextS());
			// 观看人数
			holder.viewCountView.setText(newItem.getTextN() + "人围观");

			// Only the exact string "1" shows the flag; INVISIBLE rather than GONE keeps the
			// flag's space in the layout.
			if (newItem.getTextL().equals("1")) {
				holder.flagIcon.setVisibility(View.VISIBLE);
				holder.flagIcon.setImageResource(R.drawable.icon_essence);
			} else {
				holder.flagIcon.setVisibility(View.INVISIBLE);
			}
			// 来源
			if (this.mode.equals("1")) {
				holder.sourceView.setText("来自：" + newItem.getTextE());
			} else {
				holder.sourceView.setText(newItem.getTextT() + "人赐教");
			}

			// 头像
			imageLoader
					.displayImage(newItem.getTextUpperB(), holder.avatarView, displayOptions);
			holder.sourceView.setCompoundDrawablePadding(2);

			// Types "1" and "2" pick one of two icons; any other value hides the icon and frees
			// its space.
			if (newItem.getTextD().equals("1")) {
				holder.typeIcon.setVisibility(View.VISIBLE);
				holder.typeIcon.setImageResource(R.drawable.st_00);
			} else if (newItem.getTextD().equals("2")) {
				holder.typeIcon.setVisibility(View.VISIBLE);
				holder.typeIcon.setImageResource(R.drawable.st_01);
			} else {
				holder.typeIcon.setVisibility(View.GONE);
			}

			// The listener is rebuilt on every bind so a recycled row reports its current
			// position.
			holder.avatarView.setOnClickListener(new ContentAvatarClickListener(this,
					position));

			JSONArray jsonArray = newItem.getJsonData();
			// Image slots follow the array index. Index 0 shows the first slot and hides the other
			// two, index 1 shows the second and hides the third, and index 2 shows the third;
			// later elements are ignored. For example, two paths leave the third slot invisible.
			// Every ".jpg" in a path gets a ___300x0 suffix, so a.jpg becomes a___300x0.jpg.
			if (jsonArray.length() != 0) {
				for (int i = 0; i < jsonArray.length(); i++) {
					JSONObject jsonObject = (JSONObject) jsonArray.opt(i);
					holder.imageRow.setVisibility(View.VISIBLE);
					if (i == 0) {
						holder.firstImage.setVisibility(View.VISIBLE);
						holder.secondImage.setVisibility(View.INVISIBLE);
						holder.thirdImage.setVisibility(View.INVISIBLE);

						String path = jsonObject.getString("path").replace(
								".jpg", "___300x0.jpg");
						imageLoader.displayImage(path,
								holder.firstImage, displayOptions);
					} else if (1 == i) {
						holder.secondImage.setVisibility(View.VISIBLE);
						holder.thirdImage.setVisibility(View.INVISIBLE);

						String path = jsonObject.getString("path").replace(
								".jpg", "___300x0.jpg");
						imageLoader.displayImage(path,
								holder.secondImage, displayOptions);
					} else if (2 == i) {
						holder.thirdImage.setVisibility(View.VISIBLE);
						String path = jsonObject.getString("path").replace(
								".jpg", "___300x0.jpg");
						imageLoader.displayImage(path,
								holder.thirdImage, displayOptions);
					}
				}
			} else {
				// An empty array hides the whole image row.
				holder.imageRow.setVisibility(View.GONE);
			}

			// Each listener passes its slot index to the image pager as a string.
			holder.firstImage
					.setOnClickListener(new FirstOptionClickListener(this,
							position));

			holder.secondImage
					.setOnClickListener(new SecondOptionClickListener(this,
							position));
			holder.thirdImage
					.setOnClickListener(new ThirdOptionClickListener(this,
							position));

		} catch (Exception e) {
			e.printStackTrace();
		}

		return view;
	}
}
