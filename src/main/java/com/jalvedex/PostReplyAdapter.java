/*
 * List adapter for reply rows on the post details screen. Its data is the activity's replyList,
 * which the constructor replaces with a new list, so adapter and activity share one list and each
 * add, insert or clear goes straight into it. getView inflates or recycles a row through
 * ReplyViewHolder and fills it from a CommentItem. It then attaches click listeners that capture
 * the position and builds up to four nested reply lines. Flags and counts are compared as strings
 * such as "0" and "1".
 */
package com.jalvedex;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.Gravity;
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

// Адаптер для списка ответов(reply_list)
public class PostReplyAdapter extends BaseAdapter {

	/**
	 * context inflates rows and parses the main content. hostActivity supplies colors and builds
	 * the nested reply TextViews.
	 */
	Context context;
	Activity hostActivity;

	public PostReplyAdapter(PostDetailsActivity a, Context context,
			Activity activity) {
		this.activity = a;
		this.context = context;
		// The activity's replyList is only set once this constructor runs, and any list the
		// activity held before is dropped.
		this.activity.replyList = new ArrayList<CommentItem>();
		this.hostActivity = activity;
	}

	public void clearItems() {
		activity.replyList.clear();
	}

	public void addItem(CommentItem aItem) {
		activity.replyList.add(aItem);
	}

	public void insertItem(CommentItem aItem, int index) {
		// Later items shift up by one. As with any ArrayList, an index outside 0..size throws
		// IndexOutOfBoundsException.
		activity.replyList.add(index, aItem);
	}

	public int getCount() {
		return activity.replyList == null ? 0 : activity.replyList.size();
	}

	public Object getItem(int position) {
		return activity.replyList.get(position);
	}

	public long getItemId(int position) {
		// The position doubles as the id, so ids follow list order rather than the items
		// themselves.
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		CommentItem aCommentItem = (CommentItem) activity.replyList.get(position);
		final ReplyViewHolder replyveHolder;
		// A null convertView means no recycled row, so the layout is inflated and its lookups are
		// cached in a holder stored as the tag. Otherwise the tag's holder is reused, which is why
		// each visibility below is set in both branches.
		if (convertView == null) {

			convertView = LayoutInflater.from(context).inflate(
					R.layout.reply_list_item, null);

			replyveHolder = new ReplyViewHolder(this);

			replyveHolder.divider1 = convertView.findViewById(R.id.divider_1);
			replyveHolder.divider2 = convertView.findViewById(R.id.divider_2);
			// 分界线
			replyveHolder.divider3 = convertView.findViewById(R.id.divider_3);

			replyveHolder.divider4 = convertView.findViewById(R.id.divider_4);
			replyveHolder.divider5 = convertView.findViewById(R.id.divider_5);

			// divider4 is hidden once, at inflation, and getView never shows it again.
			replyveHolder.divider4.setVisibility(View.GONE);

			// 回复图片之上的分界线
			replyveHolder.divider6 = convertView.findViewById(R.id.divider_6);

			replyveHolder.avatarView = (ImageView) convertView
					.findViewById(R.id.avatar);
			replyveHolder.nameView = (TextView) convertView
					.findViewById(R.id.username);
			replyveHolder.infoView = (TextView) convertView
					.findViewById(R.id.time);
			replyveHolder.floorView = (TextView) convertView
					.findViewById(R.id.floor);
			replyveHolder.timeView = (TextView) convertView
					.findViewById(R.id.number_floor);
			replyveHolder.replyCountView = (TextView) convertView
					.findViewById(R.id.reply);
			replyveHolder.likeCountText = (TextView) convertView
					.findViewById(R.id.like);
			replyveHolder.reportView = (TextView) convertView
					.findViewById(R.id.post_yearmonthday);

			replyveHolder.contentView = (TextView) convertView
					.findViewById(R.id.content);

			replyveHolder.contentImage = (ImageView) convertView
					.findViewById(R.id.img_cat);
			replyveHolder.layout = (LinearLayout) convertView
					.findViewById(R.id.layout);

			replyveHolder.gifIcon = (ImageView) convertView
					.findViewById(R.id.reply_icon);

			convertView.setTag(replyveHolder);
		} else {
			replyveHolder = (ReplyViewHolder) convertView.getTag();
		}

		final CommentItem currentItem = (CommentItem) activity.replyList
				.get(position);

		// A row with an empty title gets only divider1 hidden; none of the fields further down are
		// set for it.
		if (TextUtils.isEmpty(currentItem.getTitle())) {
			replyveHolder.divider1.setVisibility(View.GONE);
		} else {

			// A rating of "0" hides the floor label. Any other value is shown with the "楼" suffix,
			// so "3" becomes "3楼".
			if (currentItem.getRatingValue().equals("0")) {
				replyveHolder.floorView.setVisibility(View.GONE);
			} else {
				replyveHolder.floorView.setVisibility(View.VISIBLE);
				replyveHolder.floorView.setText(currentItem.getRatingValue()
						+ "楼");
			}

			replyveHolder.divider1.setVisibility(View.VISIBLE);
			replyveHolder.divider5.setVisibility(View.GONE);

			if (currentItem.getFlag().equals("0")) {
				replyveHolder.divider2.setVisibility(View.VISIBLE);
			} else {
				replyveHolder.divider2.setVisibility(View.GONE);

			}
			// Visibility "1" hides divider3 and skips name, info and avatar. The same value hides
			// the report view further down.
			if (currentItem.getVisibility().equals("1")) {
				replyveHolder.divider3.setVisibility(View.GONE);
			} else {
				replyveHolder.divider3.setVisibility(View.VISIBLE);

				String gender = currentItem.getGender();
				String province = currentItem.getProvince();
				String city = currentItem.getCity();

				replyveHolder.nameView.setText(currentItem.getTitle());

				// Gender "1" gets the "男" prefix and every other value gets "女". Prefix, province
				// and city are separated by two spaces.
				if (gender.equals("1")) {
					replyveHolder.infoView.setText("男  " + province + "  "
							+ city);
				} else {
					replyveHolder.infoView.setText("女  " + province + "  "
							+ city);
				}

				activity.imageLoader.displayImage(currentItem.getAvatarUrl(),
						replyveHolder.avatarView, activity.roundOptions);
			}
			// With an image URL, divider6 is shown and the image loads into contentImage. Without
			// one, only divider6 is hidden.
			if (!TextUtils.isEmpty(currentItem.getImageUrl())) {
				replyveHolder.divider6.setVisibility(View.VISIBLE);
				// An image URL containing "gif" anywhere shows the gifIcon marker.
				if (currentItem.getImageUrl().contains("gif")) {
					replyveHolder.gifIcon.setVisibility(View.VISIBLE);
				} else {
					replyveHolder.gifIcon.setVisibility(View.GONE);
				}
				activity.imageLoader.displayImage(currentItem.getImageUrl(),
						replyveHolder.contentImage, activity.roundOptions);

			} else {
				replyveHolder.divider6.setVisibility(View.GONE);
			}

			// Both icons are fetched on every bind, and the liked flag picks which one goes on the
			// left of the like count.
			Drawable unlikeIcon = PostReplyAdapter.this.activity.getResources()
					.getDrawable(R.drawable.reply_post_the_icon);
			Drawable likeIcon = PostReplyAdapter.this.activity.getResources()
					.getDrawable(R.drawable.icon_liked_red);

			if (currentItem.getLiked().equals("0")) {
				replyveHolder.likeCountText.setCompoundDrawablesWithIntrinsicBounds(
						unlikeIcon, null, null, null);
			} else {
				replyveHolder.likeCountText.setCompoundDrawablesWithIntrinsicBounds(
						likeIcon, null, null, null);
			}

			// 识别表情中文
			String emojiReplyContent = EmojiParser.getInstance(context).parse(
					currentItem.getContent());

			// The raw content goes through EmojiParser first, and the parsed string is then
			// wrapped as a SpannableString by EmojiSpanner.
			SpannableString emojiWrapReplyContent = EmojiSpanner.getSpannable(context,
					emojiReplyContent);
			replyveHolder.contentView.setText(emojiWrapReplyContent);

			// Zero counts show a fixed label instead of the number: "回复" for replies here, "赞" for
			// likes below.
			if (currentItem.getReplyCount().equals("0")) {
				replyveHolder.replyCountView.setText("回复");
			} else {
				replyveHolder.replyCountView.setText(currentItem.getReplyCount());
			}
			if (currentItem.getLikeCount().equals("0")) {
				replyveHolder.likeCountText.setText("赞");
			} else {
				replyveHolder.likeCountText.setText(currentItem.getLikeCount());
			}

			replyveHolder.timeView.setText(currentItem.getDistance());
			// A new listener is made on every bind with the current position, so a recycled view
			// always acts on the row it now shows.
			replyveHolder.avatarView
					.setOnClickListener(new UserInfoClickListener(this,
							position));

			replyveHolder.contentImage
					.setOnClickListener(new ImagePreviewClickListener(this,
							position));

			if (currentItem.getVisibility().equals("1")) {
				replyveHolder.reportView.setVisibility(View.GONE);
			} else {
				replyveHolder.reportView.setVisibility(View.VISIBLE);
			}

			replyveHolder.reportView
					.setOnClickListener(new PostReplyReportClickListener(this,
							position));

			// Besides the position, the like listener receives this row's holder and item.
			replyveHolder.likeCountText
					.setOnClickListener(new PostReplyLikeClickListener(this, position,
							replyveHolder, currentItem));

			replyveHolder.replyCountView
					.setOnClickListener(new ReplyToggleListener(this, position));

			// Clears nested reply lines left over from the row this view last showed before new
			// ones are added.
			replyveHolder.layout.removeAllViews();

			if (currentItem.getReplies() != null
					&& currentItem.getReplies().size() > 0) {
				replyveHolder.layout.setVisibility(View.VISIBLE);
				// id1 counts nested replies and also becomes each TextView's id.
				int id1 = 0;

				for (ReplyItem aReplyItem : (List<ReplyItem>) currentItem.getReplies()) {

					String content = aReplyItem.getContent();
					String uid_name = aReplyItem.getUserName();
					String to_uid_name_lst = aReplyItem.getToUserName();

					Log.e("uid_name_list", uid_name);
					Log.e("to_uid_name_lst", to_uid_name_lst);
					// This reads the title from activity.replies, a separate list from replyList,
					// at the same position.
					Log.e("newItemArray.get(whichPosition).getUid_name()",
							((CommentItem) activity.replies.get(position)).getTitle());

					// имя автора, либо «автор回复адресат»
					String displayName;
					// With both names present, the line shows the author alone if the addressee is
					// the author or the title at this position in activity.replies. Otherwise it
					// shows "A回复B". If either name is empty, only the author's name is used.
					if (!TextUtils.isEmpty(uid_name)
							&& !TextUtils.isEmpty(to_uid_name_lst)) {
						if (uid_name.equals(to_uid_name_lst)) {
							displayName = uid_name;
						} else if (to_uid_name_lst.equals(((CommentItem) activity.replies
								.get(position)).getTitle())) {
							displayName = uid_name;
						} else {
							displayName = uid_name + "回复" + to_uid_name_lst;
						}
					} else {
						displayName = uid_name;
					}

					int colorBlue = hostActivity.getResources().getColor(
							R.color.bluename);
					int colordeep = hostActivity.getResources().getColor(
							R.color.deepgray);

					// The parsed text is the display name, a colon and the reply content, for
					// example "A回复B:text".
					String emojContent = EmojiParser
							.getInstance(hostActivity).parse(
									displayName + ":" + content); // 识别表情
					SpannableString emojicon = EmojiSpanner
							.getSpannable(hostActivity,
									emojContent); // 分割文字
					SpannableString spanViewAll = EmojiSpanner
							.getSpannable(hostActivity, "查看全部回复");
					// The span 0..6 colors all six characters of "查看全部回复".
					spanViewAll.setSpan(new ForegroundColorSpan(colorBlue), 0,
							6, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE); // 设置颜色
					// Offsets skip the two characters of "回复". For author "A" and addressee "BC",
					// the text "A回复BC:..." gets blue at 0..1 and 3..5.
					if (displayName.contains("回复")) {
						emojicon.setSpan(
								new ForegroundColorSpan(colorBlue),
								0,
								uid_name.length(),
								Spannable.SPAN_EXCLUSIVE_EXCLUSIVE); // 设置颜色
						emojicon.setSpan(
								new ForegroundColorSpan(colorBlue),
								uid_name.length() + 2,
								uid_name.length() + 2
										+ to_uid_name_lst.length(),
								Spannable.SPAN_EXCLUSIVE_EXCLUSIVE); // 设置颜色
					} else {
						// Otherwise only the leading author name is blue.
						emojicon.setSpan(
								new ForegroundColorSpan(colorBlue),
								0,
								uid_name.length(),
								Spannable.SPAN_EXCLUSIVE_EXCLUSIVE); // 设置颜色
					}

					TextView replyText = new TextView(hostActivity);
					replyText.setId(id1++);

					// id1 has already been incremented here. Replies 1 to 3 show their text, reply
					// 4 becomes the centered view-all line, and from reply 5 on nothing is added.
					// So there are at most four lines, with the fourth always the view-all line.
					if (id1 < 4) {
						replyText.setText(emojicon);
					} else {
						replyText.setText(spanViewAll);
						replyText.setGravity(Gravity.CENTER_HORIZONTAL);
					}
					// These padding values are raw pixels: 8 left and 8 top.
					replyText.setPadding(8, 8, 0, 0);
					replyText.setTextColor(colordeep);
					// Every nested line, the view-all line included, opens a
					// ReplyUserClickListener for this row's position and item.
					replyText.setOnClickListener(new ReplyUserClickListener(this, position,
							currentItem));

					if (id1 < 5)
						replyveHolder.layout.addView(replyText);
				}
			} else {
				// With no replies, the nested layout is hidden as well as emptied.
				replyveHolder.layout.setVisibility(View.GONE);
				replyveHolder.layout.removeAllViews();
			}
		}
		return convertView;
	}

	final PostDetailsActivity activity;
}
