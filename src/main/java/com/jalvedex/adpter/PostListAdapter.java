/*
 * Binds a LinkedList of ProfileInfo posts to list rows and sends favorite, praise and share
 * requests for one post to a web API. getView reuses rows through PostViewHolder and gives each
 * row click listeners that call back into this adapter with the row position. Each request method
 * reads the shared postId and passes a numeric id to send, and onResponse uses that id to choose
 * which branch handles the JSON reply. Favorite and praise replies update the post at
 * favoriteIndex or praiseIndex, so those fields and postId must be set before the request goes
 * out.
 */
package com.jalvedex.adpter;

import android.app.Activity;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.DisplayImageOptions.Builder;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.jalvedex.R;
import com.jalvedex.model.ProfileInfo;
import com.jalvedex.util.GridColumnUtil;
import com.jalvedex.util.ImageOptions;
import com.jalvedex.util.MGridView;
import com.jalvedex.util.RequestParamsUtil;
import com.jalvedex.util.ShareManager;
import com.jalvedex.util.ToastUtil;
import com.jalvedex.util.UIHelper;
import com.jalvedex.app.CachePrefs;
import com.shifang.http.HttpRequest;
import com.shifang.http.ResponseListener;

import java.util.LinkedList;

import org.json.JSONObject;

/**
 * 帖子适配器
 */
public class PostListAdapter extends BaseAdapter implements ResponseListener {

	/**
	 * Backing list shared with the caller; a null list gives a count of 0.
	 */
	LinkedList<ProfileInfo> items;

	Activity activity;
	DisplayImageOptions avatarOptions;
	DisplayImageOptions imageOptions;

	private ImageGridAdapter imageAdapter;

	LinkedList images = new LinkedList();

	/**
	 * Holder of the row bound most recently; getView overwrites it on every call, so listeners get
	 * a final copy instead of reading this field later.
	 */
	PostViewHolder viewHolder;

	LayoutInflater inflater = null;

	protected ImageLoader imageLoader = ImageLoader.getInstance();

	/**
	 * Post id sent by every request method; it is read when the request is built, not when the
	 * reply arrives.
	 */
	String postId;

	/**
	 * Row whose favorite state onResponse changes on success; the default 0 targets the first
	 * post.
	 */
	int favoriteIndex = 0;
	/**
	 * Row whose praise state onResponse changes on success, set apart from favoriteIndex.
	 */
	int praiseIndex = 0;
	private ProgressBar progressBar;
	private String uid;

	public PostListAdapter(Activity activity, LinkedList<ProfileInfo> items, ProgressBar progressBar) {
		this.activity = activity;
		this.items = items;
		this.progressBar = progressBar;
		inflater = LayoutInflater.from(activity);
		avatarOptions = ImageOptions.createDefaultOptions();
		// Runs again for each new adapter, with the library's default configuration for this
		// activity.
		imageLoader.init(com.nostra13.universalimageloader.core.ImageLoaderConfiguration.createDefault(activity));
		// Post images use transparent placeholders for empty, loading and failed loads, are cached
		// in memory and on disk, and are decoded as RGB_565, which takes 2 bytes per pixel instead
		// of 4.
		this.imageOptions = new Builder().showImageForEmptyUri(R.color.transparent)
				.showImageOnLoading(R.color.transparent).showImageOnFail(R.color.transparent).cacheInMemory(true).cacheOnDisk(true)
				.bitmapConfig(Bitmap.Config.RGB_565).considerExifParams(true)
				.displayer(new com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer(100)).build();

		this.uid = CachePrefs.getUid(activity);
	}

	/**
	 * 收藏此贴
	 */
	final void addFavorite() {
		HttpRequest req = HttpRequest.create(activity,
				"http://api.example/api/Weiba/doFavorite");
		req.addParam("post_id", postId);
		req.addParam("uid", CachePrefs.getUid(activity));
		// Id 1 makes onResponse take its favorite branch, which marks items[favoriteIndex] as "1".
		req.send(1, this);
		RequestParamsUtil.addCommonParams(req, activity);
		req.execute();
	}

	/**
	 * 取消收藏此贴
	 */
	final void removeFavorite() {
		HttpRequest req = HttpRequest.create(activity, "http://api.example/api/Weiba/offFavorite");
		req.addParam("post_id", postId);
		req.addParam("uid", CachePrefs.getUid(activity));
		// Id 2 makes onResponse take its unfavorite branch, which sets the favorite state back to
		// "0".
		req.send(2, this);
		RequestParamsUtil.addCommonParams(req, activity);
		req.execute();
	}

	/**
	 * 点赞此贴
	 */
	final void praisePost() {
		HttpRequest req = HttpRequest.create(activity, "http://api.example/api/Weiba/getWeibaPostPraise");
		req.addParam("uid", CachePrefs.getUid(activity));
		req.addParam("post_id", postId);
		// Id 3 selects the praise branch of onResponse, which updates items[praiseIndex].
		req.send(0x3, this);
		RequestParamsUtil.addCommonParams(req, activity);
		req.execute();
	}

	/**
	 * 取消点赞
	 */
	final void cancelPraise() {
		HttpRequest req = HttpRequest
				.create(activity, "http://api.example/api/Weiba/offWeibaPostPraise");
		req.addParam("uid", CachePrefs.getUid(activity));
		req.addParam("post_id", postId);
		// Id 4 selects the cancel-praise branch, which sets the praise state back to "0".
		req.send(0x4, this);
		RequestParamsUtil.addCommonParams(req, activity);
		req.execute();
	}

	/**
	 * 获取分享内容
	 */
	final void share() {
		// Shown until the id-5 reply arrives; onResponse hides it first in that branch, whether or
		// not the result succeeds.
		progressBar.setVisibility(android.view.View.VISIBLE);
		HttpRequest req = HttpRequest.create(activity, "http://api.example/api/Public/share");
		req.addParam("post_id", postId);
		req.addParam("uid", CachePrefs.getUid(activity));
		req.send(0x5, this);
		RequestParamsUtil.addCommonParams(req, activity);
		req.execute();
	}

	public ProfileInfo getPost(int position) {
		// An empty or null list gives null; an out-of-range position on a non-empty list throws
		// IndexOutOfBoundsException.
		if (items == null || items.size() == 0) {
			return null;
		}
		return items.get(position);
	}

	@Override
	public void onProgress(int requestId, int progress) {

	}

	@Override
	public void onResponse(int type, byte[] data) {
		try {
			// Any failure from here on, such as bad UTF-8, invalid JSON, a missing key or a
			// non-numeric resCode, is caught below and only logged.
			String json = new String(data, "utf-8");
			JSONObject jobj = new JSONObject(json);

			// Only resCode 1 counts as success; any other value shows the server's resMsg in a
			// toast.
			int resCode = Integer.parseInt(jobj.getString("resCode"));
			// 1 收藏, 2 取消收藏, 3 点赞, 4 取消点赞, 5 分享
			if (1 == type) {
				if (1 == resCode) {
					ToastUtil.showToast(activity, R.string.text_replyfavored);
					// Only the model changes here; this method makes no refresh call, so the row
					// shows the new state when it is bound again.
					items.get(favoriteIndex).setFavoriteState("1");
				} else {
					ToastUtil.showToast(activity, jobj.getString("resMsg"));
				}
			} else if (2 == type) {
				if (1 == resCode) {
					ToastUtil.showToast(activity, R.string.text_replyunfavored);
					items.get(favoriteIndex).setFavoriteState("0");
				} else {
					ToastUtil.showToast(activity, jobj.getString("resMsg"));
				}
			} else if (3 == type) {
				if (1 == resCode) {
					items.get(praiseIndex).setPraiseState("1");
				} else {
					ToastUtil.showToast(activity, jobj.getString("resMsg"));
				}
			} else if (4 == type) {
				if (1 == resCode) {
					items.get(praiseIndex).setPraiseState("0");
				} else {
					ToastUtil.showToast(activity, jobj.getString("resMsg"));
				}
			} else if (5 == type) {
				progressBar.setVisibility(android.view.View.GONE);
				if (1 == resCode) {

					JSONObject body = jobj.getJSONObject("body");
					JSONObject weibo = body.getJSONObject("weibo");

					// Share texts go into static ShareManager fields, which the share platform
					// screen reads once goSharePlatforms opens it, so all of them are filled
					// first.
					ShareManager.sinaContent = weibo.getString("content") + "";
					ShareManager.sinaTitle = "【" + weibo.getString("title") + "";
					// A JSON null image becomes an empty string; the other keys must be present or
					// getString throws and no share screen opens.
					ShareManager.sinaImageUrl = weibo.isNull("image") ? "" : weibo.getString("image");

					JSONObject qq_zone = body.getJSONObject("qq_zone");
					ShareManager.qzoneTitle = qq_zone.getString("title");
					ShareManager.qzoneTitleUrl = qq_zone.getString("url");
					ShareManager.qzoneSite = qq_zone.getString("site");
					ShareManager.qzoneSiteUrl = qq_zone.getString("fromUrl");
					ShareManager.qzoneComment = qq_zone.getString("comment");
					ShareManager.qzoneText = qq_zone.getString("summary");
					ShareManager.qzoneImageUrl = qq_zone.getString("image");
					

					JSONObject friend = body.getJSONObject("qq_friend");
					ShareManager.qqTitle = friend.getString("title");
					ShareManager.qqTitleUrl = friend.getString("url");
					ShareManager.sinaUrl = friend.getString("site");
					ShareManager.sinaText = friend.getString("fromUrl");
					ShareManager.qqComment = friend.getString("comment");
					ShareManager.qqText = friend.getString("summary");
					ShareManager.qqImageUrl = friend.getString("image");

					JSONObject weixin_friend = body
							.getJSONObject("weixin_friend");
					ShareManager.wechatTitle = weixin_friend.getString("title");
					ShareManager.wechatUrl = weixin_friend.getString("url");
					ShareManager.wechatComment = weixin_friend
							.getString("site");
					ShareManager.wechatSite = weixin_friend
							.getString("fromUrl");
					ShareManager.wechatSiteUrl = weixin_friend
							.getString("comment");
					ShareManager.wechatText = weixin_friend.getString("summary");
					ShareManager.wechatImageUrl = weixin_friend
							.getString("image");
					
					JSONObject weixin_zone = body.getJSONObject("weixin_zone");
					ShareManager.momentsTitle = weixin_zone.getString("title");
					ShareManager.momentsUrl = weixin_zone.getString("url");
					ShareManager.momentsSite = weixin_zone.getString("site");
					ShareManager.momentsSiteUrl = weixin_zone.getString("fromUrl");
					ShareManager.momentsComment = weixin_zone.getString("comment");
					ShareManager.momentsText = weixin_zone.getString("summary");
					ShareManager.momentsImageUrl = weixin_zone.getString("image");
					
					
					// Reached only when every platform block parsed, because any missing object
					// aborts into the catch.
					UIHelper.goSharePlatforms(activity);

				} else {

					ToastUtil.showToast(activity, jobj.getString("resMsg"));
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public int getCount() {
		return items == null ? 0 : items.size();
	}

	@Override
	public Object getItem(int position) {
		return getPost(position);
	}

	@Override
	public long getItemId(int position) {
		// Position stands in for the id, so ids shift when items are inserted or removed.
		return position;
	}

	@Override
	public View getView(int position, View convert, ViewGroup parent) {
		if (convert == null) {
			// A new row gets its views looked up once and stored as the tag; recycled rows read
			// them back from the tag.
			convert = inflater.inflate(R.layout.post_list_item, null);
			viewHolder = new PostViewHolder();

			viewHolder.avatarView = (ImageView) convert
					.findViewById(R.id.img_list_item_people_avatar);
			viewHolder.imageIcon = (ImageView) convert
					.findViewById(R.id.person_info_head_img);
			viewHolder.praiseIcon = (ImageView) convert
					.findViewById(R.id.img_praise);
			viewHolder.timeView = (TextView) convert
					.findViewById(R.id.list_item_time);
			viewHolder.contentView = (TextView) convert
					.findViewById(R.id.list_item_content);
			viewHolder.sourceView = (TextView) convert
					.findViewById(R.id.list_item_source);
			viewHolder.replyView = (TextView) convert
					.findViewById(R.id.tv_comment_count);
			viewHolder.nameView = (TextView) convert
					.findViewById(R.id.list_item_plate_name);
			viewHolder.praiseCountView = (TextView) convert
					.findViewById(R.id.tv_praise_count);

			viewHolder.viewCountView = (TextView) convert
					.findViewById(R.id.tv_click_count);
			viewHolder.commentIcon = (ImageView) convert
					.findViewById(R.id.comment_icon);
			viewHolder.imageGrid = (MGridView) convert
					.findViewById(R.id.profile_message_image_content);
			viewHolder.praiseBadge = (ImageView) convert.findViewById(R.id.praise_badge);
			convert.setTag(viewHolder);
		} else {
			viewHolder = (PostViewHolder) convert.getTag();
		}

		try {
			// Captured now because the viewHolder field will point at another row after the next
			// getView call.
			final PostViewHolder finalHolder = viewHolder;
			ProfileInfo p = items.get(position);
			images = p.getItems();
			// A new image adapter is built on each bind from this post's image list, which
			// replaces the previous row's images.
			imageAdapter = new ImageGridAdapter(activity, images);
			viewHolder.imageGrid.setAdapter(imageAdapter);
			GridColumnUtil.fitColumnWidth(viewHolder.imageGrid, 100);

			imageLoader.displayImage(p.getAvatarUrl(),
					viewHolder.avatarView, imageOptions);
			imageLoader.displayImage(p.getImageUrl(),
					viewHolder.imageIcon, avatarOptions);

			viewHolder.timeView.setText(p.getTime());
			viewHolder.viewCountView.setText(p.getViewCount());
			viewHolder.contentView.setText(p.getContent());
			viewHolder.sourceView.setText(p.getSource());
			viewHolder.replyView.setText(p.getReplyCount());
			viewHolder.nameView.setText(p.getName());
			// A null state throws here; the catch then leaves the rest of the row, including its
			// listeners, as they were from its previous binding.
			if (p.getFavoriteState().equals("1")) {
				viewHolder.praiseIcon.setImageResource(R.drawable.home_collect_1);
			} else {
				viewHolder.praiseIcon.setImageResource(R.drawable.home_collect_);
			}

			if (p.getPraiseState().equals("1")) {
				viewHolder.praiseCountView.setBackgroundResource(R.drawable.flower_bg1);
				viewHolder.praiseBadge.setVisibility(View.VISIBLE);
				// The badge shows the current user's head image from CachePrefs, not the post
				// author's.
				imageLoader.displayImage(CachePrefs.getHeadUrl(activity), finalHolder.praiseBadge, imageOptions);
			} else {
				viewHolder.praiseCountView.setBackgroundResource(R.drawable.flower_bg);
				viewHolder.praiseBadge.setVisibility(View.GONE);
			}

			viewHolder.praiseCountView.setText(p.getPraiseCount());

			// Each listener keeps the position from this bind, so a recycled row always acts on
			// the post it now shows.
			viewHolder.imageIcon.setOnClickListener(new PostImageClickListener(this, position));

			viewHolder.timeView.setOnClickListener(new TitleClickListener(this, position));

			viewHolder.commentIcon.setOnClickListener(new NetworkCheckClickListener(this, position));

			viewHolder.praiseIcon.setOnClickListener(new PraiseClickListener(this, position, finalHolder));

			viewHolder.praiseCountView.setOnClickListener(new LikeCountClickListener(this, position, finalHolder, p));

		} catch (Exception e) {
			e.printStackTrace();
		}

		return convert;
	}
}
