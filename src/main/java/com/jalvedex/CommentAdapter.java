/*
 * Feeds comment rows to a list view from the replyList that it shares with CommentDetailsActivity.
 * The constructor installs a fresh list, add and clear change it, and getView reads it by
 * position. Each row's views are found once and cached in a CommentViewHolder on the row's tag,
 * then rebound on every call; visibilities are reset each time because rows are reused. getView
 * also gives every tappable view a new listener holding this adapter and the row position. It
 * draws the item's replies as coloured TextViews, one per ReplyItem, under the comment.
 */
package com.jalvedex;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalvedex.emoji.EmojiParser;
import com.jalvedex.emoji.EmojiSpanner;
import com.jalvedex.model.CommentItem;
import com.jalvedex.model.ReplyItem;

import java.util.ArrayList;
import java.util.List;

public class CommentAdapter extends BaseAdapter {
	Context context;
	final CommentDetailsActivity activity;
	/**
	 * Supplies the context for reply TextViews, their colours and emoji spans, and is passed to
	 * UIHelper when the close view finishes the activity.
	 */
	Activity hostActivity;
	
	/**
	 * Replaces activity.replyList with a new empty list, so any items the activity held before are
	 * dropped; construct the adapter before adding rows.
	 */
	public CommentAdapter(final CommentDetailsActivity activity,Context context,Activity hostActivity) {
		this.activity = activity;
		this.context = context;
		this.activity.replyList = new ArrayList<CommentItem>();
		this.hostActivity = hostActivity;
	}
	
	public void clear() {
		this.activity.replyList.clear();
	}
	public void add(CommentItem object) {
		this.activity.replyList.add(object);
	}

	public int getCount() {
		// A null replyList counts as empty rather than throwing.
		return this.activity.replyList == null ? 0 : this.activity.replyList.size();
	}

	
	public Object getItem(int position) {
		return this.activity.replyList.get(position);
	}

	
	public long getItemId(int position) {
		// The position doubles as the id, so an id names a slot, not a comment, and it shifts when
		// items are inserted or removed.
		return position;
	}

	
	public View getView(int position, View convertView, ViewGroup parent) {
		
		final CommentItem replyItem = (CommentItem) activity.replyList.get(position);
		CommentViewHolder holder;
		// Only a new row inflates the layout and looks its views up; a recycled row gets its
		// holder back from the tag set at the end of this branch.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.commentdetails_item_list, null);
			holder = new CommentViewHolder(this);
			holder.imageContainer = convertView.findViewById(R.id.replyview_image_container);
			holder.extraContainer = convertView.findViewById(R.id.action_extra_container);
			holder.actionContainer = convertView.findViewById(R.id.action_bar_container);
			holder.footerView = convertView.findViewById(R.id.cmt_detail_footer);
			holder.footerView.setVisibility(View.GONE);
			holder.placeholderView = convertView.findViewById(R.id.placeholder);
			holder.placeholderView.setVisibility(View.GONE);
			holder.avatarView = (ImageView) convertView.findViewById(R.id.comment_avatar);
			holder.titleView = (TextView) convertView.findViewById(R.id.comment_title);
			holder.infoView = (TextView) convertView.findViewById(R.id.genderandaddress);
			holder.distanceView = (TextView) convertView.findViewById(R.id.distance);
			holder.replyCountView = (TextView) convertView.findViewById(R.id.reply_count);
			holder.likeView = (TextView) convertView.findViewById(R.id.like_count);
			holder.reportView = (TextView) convertView.findViewById(R.id.report);
			holder.contentView = (TextView) convertView.findViewById(R.id.comment_item_content);
			holder.timeView = (TextView) convertView.findViewById(R.id.comment_item_time);
			holder.closeView = (TextView) convertView.findViewById(R.id.cmt_detail_close);
			holder.imageView = (ImageView) convertView.findViewById(R.id.replyview_image);
			holder.gifView = (ImageView) convertView.findViewById(R.id.replyview_gif);
			holder.repliesLayout = (LinearLayout) convertView.findViewById(R.id.action_replies);
			convertView.setTag(holder);
		} else {
			holder = (CommentViewHolder) convertView.getTag();
		}

		final CommentItem item = (CommentItem) activity.replyList.get(position);
		// These are reset on every bind because a reused row may still show the extra container,
		// footer or hidden report view of the item it held before.
		holder.extraContainer.setVisibility(View.GONE);
		holder.footerView.setVisibility(View.GONE);
		holder.actionContainer.setVisibility(View.VISIBLE);
		holder.reportView.setVisibility(View.VISIBLE);
		
		String date = item.getTime();
		holder.timeView.setText(date);
		String gender = item.getGender();
		String province = item.getProvince();
		String city = item.getCity();
		holder.titleView.setText(item.getTitle());
		String genderStr;
		// Only "1" gives 男; any other value, including CommentItem's default "2", gives 女.
		if (gender.equals("1")) {
			genderStr = "男";
		} else {
			genderStr = "女";
		}

		holder.infoView.setText(genderStr + "  " + province + "  " + city);
		//头像
		activity.imageLoader.displayImage(item.getAvatarUrl(), holder.avatarView,
				activity.displayOptions);
		//图片
		if(!android.text.TextUtils.isEmpty(item.getImageUrl())){
			holder.imageContainer.setVisibility(View.VISIBLE);
			// Any URL containing "gif", for example "x.gif?w=1", shows the gif overlay; the image
			// itself loads either way.
			if(item.getImageUrl().contains("gif")){
				holder.gifView.setVisibility(View.VISIBLE);
			}else{
				holder.gifView.setVisibility(View.GONE);
			}
			activity.imageLoader.displayImage(item.getImageUrl(), holder.imageView,
					activity.displayOptions);
		}else{
			holder.imageContainer.setVisibility(View.GONE);
		}

		Drawable drawable_like_off = activity.getResources().getDrawable(R.drawable.liked_logo);
		Drawable drawable_like_on = activity.getResources().getDrawable(R.drawable.like_logo);

		// A liked value of "0" shows the like_logo drawable; any other value, such as "1", shows
		// liked_logo.
		if (item.getLiked().equals("0"))
			holder.likeView.setCompoundDrawablesWithIntrinsicBounds(
					drawable_like_on, null, null, null);
		else
			holder.likeView.setCompoundDrawablesWithIntrinsicBounds(
					drawable_like_off, null, null, null);

		// Emoji codes in the text are first parsed, then turned into image spans before the text
		// is set.
		String parseEmoji_content = EmojiParser.getInstance(context).parse(item.getContent());
		SpannableString spanner_content = EmojiSpanner.getSpannable(context, parseEmoji_content);
		holder.contentView.setText(spanner_content);
		//点赞数
		holder.likeView.setText(item.getLikeCount());
		//评论数
		holder.replyCountView.setText(item.getReplyCount());
		//距离
		holder.distanceView.setText(item.getDistance());
		// New listeners are made on each bind so that a reused row acts on its current position,
		// not on the one it was built for.
		holder.avatarView.setOnClickListener(new CommentAvatarClickListener(this, position));
		//关闭详细评论页面
		holder.closeView.setOnClickListener(new CloseClickListener(this));
		//查看大图
		holder.imageView.setOnClickListener(new ImageClickListener(this, position));
		// The report view is hidden when the logged-in user matches formUid and shown otherwise;
		// both branches are needed because the row may be reused.
		if(activity.loginUserId.equals(activity.formUid))
			holder.reportView.setVisibility(View.GONE);
		else
			holder.reportView.setVisibility(View.VISIBLE);
		holder.reportView.setOnClickListener(new ReportClickListener(this, position));

		//喜欢评论
		holder.likeView.setOnClickListener(new LikeClickListener(this, position, holder, item));
		//回复评论
		holder.replyCountView.setOnClickListener(new ReplyClickListener(this, position));

		// Old reply views are removed first, so a reused row never keeps another comment's
		// replies; with no replies the layout is hidden and the row is returned early.
		holder.repliesLayout.removeAllViews();
		if(item.getReplies()==null || item.getReplies().size()<=0){
			holder.repliesLayout.setVisibility(View.GONE);
			holder.repliesLayout.removeAllViews();
			return convertView;
		}
		
		holder.repliesLayout.setVisibility(View.VISIBLE);
		int j = 0;
		for (ReplyItem reply : (List<ReplyItem>) item.getReplies()) {
			String content = reply.getTextC();
			String name_d = reply.getTextD();
			String name_e = reply.getTextE();
			String reply_d = name_d;
			// The label is name_d alone when either name is empty, when both names match, or when
			// name_e equals the title of the comment at this position in replyItems; otherwise it
			// reads name_d回复name_e.
			if(!android.text.TextUtils.isEmpty(name_d) && !android.text.TextUtils.isEmpty(name_e)){
				if(name_d.equals(name_e)){
					reply_d = name_d;
				}else{
					if(name_e.equals(((CommentItem) activity.replyItems.get(position)).getTitle())){
						reply_d = name_d;
					}else{
						reply_d = name_d + "回复" + name_e;
					}
				}
			}
			
			int colorSpanner_d = hostActivity.getResources().getColor(R.color.comment_expand_section_name);
			int colorSpanner_e = hostActivity.getResources().getColor(R.color.comment_expand_section_content);
			String parseEmoji_reply = EmojiParser.getInstance(hostActivity).parse(reply_d + ":" + content);
			SpannableString spanner_reply = EmojiSpanner.getSpannable(hostActivity, parseEmoji_reply);
			
			// For "Ann回复Bo:hi" the name colour covers 0 to 3 for Ann and 5 to 7 for Bo, skipping
			// the two characters of 回复; otherwise only name_d, starting at 0, is coloured.
			if(reply_d.contains("回复")){
				spanner_reply.setSpan(new ForegroundColorSpan(colorSpanner_d), 0, name_d.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				spanner_reply.setSpan(new ForegroundColorSpan(colorSpanner_d),  name_d.length()+2,  name_d.length()+2+name_e.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			}else{
				spanner_reply.setSpan(new ForegroundColorSpan(colorSpanner_d), 0, name_d.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			}
			
			TextView child = new TextView(hostActivity);
			// Ids count 0, 1, 2 and so on within each row and restart on every bind.
			child.setId(j++);
			child.setText(spanner_reply);
			child.setPadding(8, 8, 0, 0);
			// The content colour is the base text colour; the name spans set above override it for
			// the names.
			child.setTextColor(colorSpanner_e);
			// Each reply line gets a TagClickListener holding the whole comment and its position,
			// not the single reply.
			child.setOnClickListener(new TagClickListener(this, item, position));
			holder.repliesLayout.addView(child);
		}
		return convertView;
	}

		
}
