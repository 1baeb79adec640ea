/*
 * Shows one post with its replies and lets the user reply, like, favorite, share and report it.
 * onCreate runs a fixed chain: read the intent and user prefs, bind the views, fire the detail,
 * reply-list and share requests, configure the WebView, then attach the click and refresh
 * listeners. Every request names this activity as its ResponseListener with a numeric key, and
 * onResponse switches on that key to update the header, the reply list or the share fields. Reply
 * composition moves through several fields: parentId, toUid, toReplyId, replyContent and
 * attachPath. These are filled before sendReply and reset to their defaults when a reply succeeds.
 * Photo attachments pass through the static BitmapUtils lists, so onActivityResult, onResume and
 * onDestroy must agree on how those lists are used.
 */
package com.jalvedex;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.text.SpannableString;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.jalvedex.adpter.ImageListAdapter;
import com.jalvedex.app.AppApplication;
import com.jalvedex.app.CachePrefs;
import com.jalvedex.emoji.EmojiListener;
import com.jalvedex.emoji.EmojiPanel;
import com.jalvedex.emoji.EmojiParser;
import com.jalvedex.emoji.EmojiSpanner;
import com.jalvedex.model.CommentItem;
import com.jalvedex.model.ReplyItem;
import com.jalvedex.model.TextItem;
import com.jalvedex.model.UserProfile;
import com.shifang.http.HttpRequest;
import com.shifang.http.ResponseListener;
import com.jalvedex.ui.PullToRefreshListView;
import com.jalvedex.ui.widget.MyGridView;
import com.jalvedex.ui.widget.UpdateDialog;
import com.jalvedex.util.AvatarRefresher;
import com.jalvedex.util.BitmapUtils;
import com.jalvedex.util.ImageOptions;
import com.jalvedex.util.NetworkUtil;
import com.jalvedex.util.RequestParamsUtil;
import com.jalvedex.util.ShareManager;
import com.jalvedex.util.ToastUtil;
import com.jalvedex.util.UIHelper;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as its own ResponseListener, so every HTTP result for this screen arrives in onResponse
 * with the key the request was created with.
 */
public class PostDetailsActivity extends TitleActivity implements ResponseListener {
	/**
	 * Holds "1" when the post is favorited and "0" otherwise; the favorite click picks
	 * favoritePost or unfavoritePost from it, and responses 4 and 6 update it.
	 */
	private String isFavorite = "0";
	
	private ImageView avatarView;
	
	MyGridView gridView;

	private ImageListAdapter gridAdapter;

	TextView nameView;
	
	TextView infoView;

	private ProgressBar loadingBar;

	private ImageView errorView;

	private ImageView attachImage;

	/**
	 * The "attach" array from the detail response; its length decides between one large image, the
	 * image grid, or the video/WebView path.
	 */
	private JSONArray attachArray;

	String postId;

	private String postTime;

	TextView timeView;

	private String userName;

	private String avatarUrl;

	/**
	 * The most recently parsed "data" array of a reply page, replaced on every page.
	 */
	private JSONArray replyJsonArray;

	/** The number of "data" rows on page 1; a new top-level reply goes after them. */
	private int ownerRows;

	private String attachPath;

	private ImageView photoPreview;

	private String myName;

	private String myUid;

	Button emojiButton;

	Button photoButton;

	private String mySex, posterSex;

	private String userCategory;

	private TextView favoriteView;

	private String postUid;

	TextView replyCountView;
	
	TextView viewCountView;

	private PostReplyAdapter replyAdapter;

	/**
	 * reportAid, reportReason and reportFrom are sent unchanged as "aid", "reason" and "from" by
	 * reportPost, so they must be set before it is called.
	 */
	String reportAid;

	String reportReason = "";

	private Drawable praiseOnIcon;

	private Drawable praiseOffIcon;

	TextView praiseView;

	String replyToName;

	private String replyFromName;

	private String replyContent;

	String reportFrom = "";

	EditText replyInput;

	private Button sendButton;

	/**
	 * The poster's "cup" value from the detail response, passed on to the poster profile when the
	 * avatar is tapped.
	 */
	private String cup;

	View topBar;

	private View headerView;

	/**
	 * "0" means the reply goes to the post itself; any other value makes a successful send append
	 * a nested ReplyItem instead of inserting a new top-level row.
	 */
	String parentId = "0";

	/**
	 * Sent as "to_uid" together with parentId and toReplyId, and reset to "0" after every
	 * successful reply.
	 */
	String toUid = "0";

	TextView postTitleView;

	TextView contentView;

	TextView extraView;

	View moreButton;

	private ImageView gifIcon;

	private View bottomBar;

	private View replyBar;

	private String muguaNum;

	private String attribute;

	private String cupFruit;

	CommentItem currentReply;

	/**
	 * The page number the next loadReplyList call will request; the int default is 0 until
	 * parseReplyPage stores the server's page plus one.
	 */
	int nowPage;

	private String postState;

	Dialog detailDialog;

	View emojiPanelView;

	private Animation slideAnim;

	/**
	 * Sent as "to_reply_id"; "0" means no specific reply is targeted.
	 */
	String toReplyId = "0";
	
	PopupWindow popupWindow;

	/**
	 * Reply id used by praiseReply and unpraiseReply; it starts as the "reply_id" intent extra.
	 */
	String replyId = "0";

	/**
	 * Reply count of the floor being answered; a successful floor reply writes this value plus one
	 * into the item at replyIndex.
	 */
	String replyCountNum = "0";

	private String isPraised;
	
	Button backToTopButton;

	private String weibaId;

	private String status;
	
	private String ctime;

	List subReplies;

	List<CommentItem> replyList;
	
	private String praiseCount;

	private String shareUrl;

	private View videoLayout;

	private FrameLayout webContainer;

	private WebView webView;
	
	private PostWebChromeClient webChromeClient;

	ProgressBar pageLoadingBar;

	TextView topTitleView;
	
	boolean emojiShown;
	
	private EmojiPanel emojiPopup;
	
	/**
	 * Holds the same CommentItems the adapter receives, in the same order, except the empty
	 * placeholder row added when a page has no visitor replies. Indices such as replyIndex and
	 * praiseIndex refer to this list.
	 */
	LinkedList replies = new LinkedList();

	private ArrayList imageList = new ArrayList();

	public LinkedList replyCache = new LinkedList();
	
	/**
	 * Full image URLs of the post's attachments; the single-image click opens an image pager over
	 * this list starting at "0".
	 */
	ArrayList imagePaths = new ArrayList();

	ArrayList cachePaths = new ArrayList();

	/**
	 * 1 means no camera photo is pending. onActivityResult increments it after a capture so that
	 * the later onResume does not decode the same photo a second time.
	 */
	int photoState = 1;

	/**
	 * When true, the next detail or reply-page parse clears the old items before adding new ones
	 * instead of appending.
	 */
	boolean refreshing = false;
	
	InputMethodManager mInputMethodManager = null;

	/**
	 * isLoggedIn is fixed in backToHome; when false, the back key and the top bar open
	 * MainActivity instead of closing this screen.
	 */
	boolean scrolledToEnd, isLoggedIn;

	/**
	 * Circular display options applied to the poster's avatar.
	 */
	com.nostra13.universalimageloader.core.DisplayImageOptions avatarOptions = ImageOptions.createCircleOptions();
	
	/**
	 * Month-day hour:minute pattern used only for the pull-to-refresh "last updated" label.
	 */
	private SimpleDateFormat dateFormat = new SimpleDateFormat("MM-dd HH:mm");

	PullToRefreshListView refreshList;
	
	private boolean firstLoad = true;

	private int nextFloor = 1;
	
	ListView listView;
	
	/**
	 * Index into replies of the floor whose reply count is raised after a successful floor reply.
	 */
	int replyIndex = 0;
	
	/**
	 * Index into replies of the reply whose liked flag is updated by responses 5 and 8.
	 */
	int praiseIndex = 0;

	private boolean isOwner = false;

	private boolean noMoreReplies = false;

	/**
	 * When true, a successful sub-reply also raises the reply count shown for the floor at
	 * replyIndex.
	 */
	boolean isFloorReply = false;

	/**
	 * Counts top-level replies sent by a non-owner during this visit; it is incremented and never
	 * read.
	 */
	private int floorCount = 0;

	protected Context context = this;

	private Boolean isPortrait = false;

	private String defaultVideoUrl = "http://video.example/index.php?app=public&mod=Web&act=video&video_id=XOTIzMzA5ODI4";

	private String videoUrl;
	
	/**
	 * Handler bound to this activity through PostDetailsHandler; none of the code here posts to
	 * it.
	 */
	private Handler handler = new PostDetailsHandler(this);

	private String photoPath = "";
	
	/**
	 * Folder under external storage where takePhoto writes captured images; takePhoto creates it
	 * if it is missing.
	 */
	public static String cameraDir = Environment.getExternalStorageDirectory() + "/DCIM/Camera/";
	
	/**
	 * Callback handed to the emoji panel when the panel is first created in onClick.
	 */
	EmojiListener emojiListener = new EmojiInputCallback(this);
	
	/**
	 * 格式化时间字符串
	 * 
	 * @param time
	 * @return
	 */
	private String formatTime(long time) {
		// A time of 0 gives an empty label instead of the epoch date; any other value is formatted
		// with dateFormat.
		return (0 == time ? "" : dateFormat.format(new Date(time)));
	}
	
	
	/**
	 * 回复列表json转换
	 * 
	 * @param json
	 * @throws JSONException
	 */
	private void parseReplyPage(JSONObject json) throws JSONException {
		// The server sends the page number as a string, so it is parsed before the paging check
		// uses it.
		nowPage = Integer.valueOf(json.getString("nowPage"));
		String totalRows = json.getString("totalRows");
		String replyCount = json.getString("count");
		String pageSize = "20";
		// Paging uses a fixed size of 20, which must match the "page_size" that loadReplyList
		// sends. For example, totalRows 45 on page 2 gives 45 > 40, so more data is available. The
		// check is still false when "count" is "0".
		boolean hasMoreData = Integer.valueOf(totalRows) > (Integer.valueOf(nowPage) * Integer
				.valueOf(pageSize)) && !replyCount.equals("0");

		// A pull-down refresh starts over, so both the parallel list and the adapter are emptied
		// before the new rows are added.
		if (refreshing) {
			replies.clear();
			replyAdapter.clearItems();
		}
		// Stored as the next page to request, so a pull-up load continues from the page after this
		// one.
		nowPage = nowPage + 1;

		replyJsonArray = json.getJSONArray("data");
		// When the parsed page is the first one (nowPage is now 2), its "data" row count becomes
		// the insertion point for new top-level replies.
		if (nowPage == 2) ownerRows = replyJsonArray.length();
		JSONArray visitorReplys = json.getJSONArray("VisitorReply");
		
		// An empty VisitorReply array marks the end of replies. The flag later decides whether a
		// freshly sent reply must re-flag the row at ownerRows.
		if (visitorReplys.length() == 0) {
			noMoreReplies = true;
		} else {
			noMoreReplies = false;
		}
		// "data" rows are all flagged "1" and get no avatar, sex or profile fields; only visitor
		// rows carry those.
		if (!(replyJsonArray.length() == 0)) {
			for (int i = 0; i < replyJsonArray.length(); i++) {
				CommentItem commentItem = new CommentItem();
				commentItem.setFlag("1");
				// Server fields map onto CommentItem setters by position rather than by name. For
				// example, reply_id goes to subtitle, uid to location, reply_ctime to distance,
				// parent_id to extra, isfloor to visibility, cup to commentId and storey to
				// ratingValue. The adapter reads them back the same way.
				JSONObject replyItem = (JSONObject) replyJsonArray.opt(i);
				commentItem.setSubtitle(replyItem.isNull("reply_id") ? ""
						: replyItem.getString("reply_id"));
				commentItem.setCategory(replyItem.isNull("weiba_id") ? ""
						: replyItem.getString("weiba_id"));
				commentItem.setSource(replyItem.isNull("post_id") ? ""
						: replyItem.getString("post_id"));
				commentItem.setSourceName(replyItem.isNull("post_uid") ? ""
						: replyItem.getString("post_uid"));
				commentItem.setLocation(replyItem.isNull("uid") ? "" : replyItem
						.getString("uid"));
				commentItem.setStatus(replyItem.isNull("to_reply_id") ? ""
						: replyItem.getString("to_reply_id"));
				commentItem.setOwnerName(replyItem.isNull("to_uid") ? ""
						: replyItem.getString("to_uid"));
				commentItem.setDistance(replyItem.isNull("reply_ctime") ? ""
						: replyItem.getString("reply_ctime"));
				commentItem.setContent(replyItem.isNull("content") ? ""
						: replyItem.getString("content"));
				commentItem.setExtra(replyItem.isNull("parent_id") ? ""
						: replyItem.getString("parent_id"));
				commentItem.setGender("");
				commentItem.setVisibility(replyItem.isNull("isfloor") ? ""
						: replyItem.getString("isfloor"));
				commentItem.setImageUrl(replyItem.isNull("attach") ? ""
						: replyItem.getString("attach"));
				commentItem.setReplyCount(replyItem.isNull("reply_count") ? ""
						: replyItem.getString("reply_count"));
				commentItem.setLikeCount(replyItem.isNull("praise") ? ""
						: replyItem.getString("praise"));
				commentItem.setTitle(replyItem.isNull("uname") ? ""
						: replyItem.getString("uname"));
				commentItem.setLiked(replyItem.isNull("is_praise") ? ""
						: replyItem.getString("is_praise"));
				commentItem.setCommentId(replyItem.isNull("cup") ? ""
						: replyItem.getString("cup"));
				commentItem.setPhoto(replyItem.isNull("ctime") ? ""
						: replyItem.getString("ctime"));
				commentItem.setRatingValue(replyItem.isNull("storey") ? ""
						: replyItem.getString("storey"));
				// Each row's "reply_list" becomes its nested ReplyItems: A is uid, B is reply_id,
				// C is content, D is the sender's name and E is the target's name. A row without
				// "reply_list" throws, and the exception aborts the whole page.
				LinkedList lt = new LinkedList();
				for (int j = 0; j < replyItem.getJSONArray("reply_list").length(); j++) {
					ReplyItem reply = new ReplyItem();
					JSONObject replyItem1 = (JSONObject) replyItem.getJSONArray(
							"reply_list").opt(j);
					reply.setTextA(replyItem1.isNull("uid") ? "" : replyItem1
							.getString("uid"));
					reply.setTextB(replyItem1.isNull("reply_id") ? ""
							: replyItem1.getString("reply_id"));
					reply.setTextC(replyItem1.isNull("content") ? ""
							: replyItem1.getString("content"));
					reply.setTextD(replyItem1.isNull("uid_name") ? ""
							: replyItem1.getString("uid_name"));
					reply.setTextE(replyItem1.isNull("to_uid_name") ? ""
							: replyItem1.getString("to_uid_name"));
					lt.add(reply);
				}
				commentItem.setReplies(lt);
				replyAdapter.addItem(commentItem);
				replies.add(commentItem);
			}

		}
		

		// Visitor rows use the same positional mapping plus profile data: sex goes to gender,
		// avatar to avatarUrl, constellation to city, user_category_name to province, cup_fruit to
		// shareUrl, attribute to userId and mugua_num to userName.
		if (!(visitorReplys.length() == 0)) {
			for (int i = 0; i < visitorReplys.length(); i++) {
				CommentItem commentItem = new CommentItem();
				JSONObject replyItem = (JSONObject) visitorReplys.opt(i);
				// The flag is the row's index in this page as a string, so only the first visitor
				// row gets "0". A sent top-level reply keeps this rule by taking "0" itself and
				// moving the old first row to "1".
				commentItem.setFlag(i + "");
				commentItem.setSubtitle(replyItem.isNull("reply_id") ? ""
						: replyItem.getString("reply_id"));
				commentItem.setCategory(replyItem.isNull("weiba_id") ? ""
						: replyItem.getString("weiba_id"));
				commentItem.setSource(replyItem.isNull("post_id") ? ""
						: replyItem.getString("post_id"));
				commentItem.setSourceName(replyItem.isNull("post_uid") ? ""
						: replyItem.getString("post_uid"));
				commentItem.setLocation(replyItem.isNull("uid") ? "" : replyItem
						.getString("uid"));
				commentItem.setStatus(replyItem.isNull("to_reply_id") ? ""
						: replyItem.getString("to_reply_id"));
				commentItem.setOwnerName(replyItem.isNull("to_uid") ? ""
						: replyItem.getString("to_uid"));
				commentItem.setDistance(replyItem.isNull("reply_ctime") ? ""
						: replyItem.getString("reply_ctime"));
				commentItem.setContent(replyItem.isNull("content") ? ""
						: replyItem.getString("content"));
				commentItem.setImageUrl(replyItem.isNull("attach") ? ""
						: replyItem.getString("attach"));
				commentItem.setGender(replyItem.isNull("sex") ? "" : replyItem
						.getString("sex"));
				commentItem.setAvatarUrl(replyItem.isNull("avatar") ? ""
						: replyItem.getString("avatar"));
				commentItem.setCity(replyItem.isNull("constellation") ? ""
						: replyItem.getString("constellation"));
				commentItem.setProvince(replyItem.isNull("user_category_name") ? ""
						: replyItem.getString("user_category_name"));
				commentItem.setTitle(replyItem.isNull("uname") ? ""
						: replyItem.getString("uname"));
				commentItem.setVisibility(replyItem.isNull("isfloor") ? ""
						: replyItem.getString("isfloor"));
				commentItem
						.setReplyCount(replyItem.isNull("reply_count") ? ""
								: replyItem.getString("reply_count"));
				commentItem.setLikeCount(replyItem.isNull("praise") ? ""
						: replyItem.getString("praise"));
				commentItem.setLiked(replyItem.isNull("is_praise") ? ""
						: replyItem.getString("is_praise"));
				commentItem.setCommentId(replyItem.isNull("cup") ? "" : replyItem
								.getString("cup"));
				commentItem.setPhoto(replyItem.isNull("ctime") ? "" : replyItem
								.getString("ctime"));
				commentItem.setShareUrl(replyItem.isNull("cup_fruit") ? ""
						: replyItem.getString("cup_fruit"));
				commentItem.setUserId(replyItem.isNull("attribute") ? ""
						: replyItem.getString("attribute"));
				commentItem.setUserName(replyItem.isNull("mugua_num") ? ""
						: replyItem.getString("mugua_num"));
				commentItem.setRatingValue(replyItem.isNull("storey") ? ""
						: replyItem.getString("storey"));
				LinkedList lt = new LinkedList();
				for (int j = 0; j < replyItem.getJSONArray("reply_list").length(); j++) {
					ReplyItem reply = new ReplyItem();
					JSONObject replyItem1 = (JSONObject) replyItem.getJSONArray(
							"reply_list").opt(j);
					reply.setTextA(replyItem1.isNull("uid") ? "" : replyItem1
							.getString("uid"));
					reply.setTextB(replyItem1.isNull("reply_id") ? ""
							: replyItem1.getString("reply_id"));
					reply.setTextC(replyItem1.isNull("content") ? ""
							: replyItem1.getString("content"));
					reply.setTextD(replyItem1.isNull("uid_name") ? ""
							: replyItem1.getString("uid_name"));
					reply.setTextE(replyItem1.isNull("to_uid_name") ? ""
							: replyItem1.getString("to_uid_name"));
					lt.add(reply);
				}
				commentItem.setReplies(lt);
				replyAdapter.addItem(commentItem);
				replies.add(commentItem);
			}
		} else {
			// With no visitor replies, an empty item goes to the adapter only, not to replies, so
			// the two lists differ by this placeholder row.
			CommentItem commentItem = new CommentItem();
			replyAdapter.addItem(commentItem);
		}

		// A non-empty "status" intent extra makes every parsed reply page open the update dialog.
		if (!TextUtils.isEmpty(status)) {
			new UpdateDialog(this, "更新提示",
					AppApplication.baseUrl, AppApplication.userAgent).show();

		}

		// Both refresh directions are marked complete whichever one started the load, and the
		// footer learns from hasMoreData whether another page exists.
		replyAdapter.notifyDataSetChanged();
		refreshList.onPullDownRefreshComplete();
		refreshList.onPullUpRefreshComplete();
		refreshList.setHasMoreData(hasMoreData);
	}

	/**
	 * Binds the header's image grid to imageList; the detail response fills imageList when a post
	 * has more than one attachment.
	 */
	private void setupGridView(View view) {
		gridView = (MyGridView) view.findViewById(R.id.gridview);
		gridAdapter = new ImageListAdapter(this, imageList);
		gridView.setAdapter(gridAdapter);
		gridView.setOnItemClickListener(new ItemClickOpenListener(this));
	}

	/**
	 * 加载指定贴子信息
	 */
	final void loadPostDetail() {
		// Requests the post header with callback key 1; the response fills the header views and
		// decides how attachments are shown.
		String url = "http://api.example/api/Public/getGuapaiDetail";
		HttpRequest request = HttpRequest.create(this, url);
		request.addParam("post_id", postId);
		request.addParam("uid", CachePrefs.getUid(this));
		request.setCallback(1, this);
		RequestParamsUtil.addCommonParams(request, this);
		request.execute();
	}

	/**
	 * 加载回复列表
	 */
	final void loadReplyList() {
		String url = "http://api.example/api/Public/getReplyList";
		HttpRequest request = HttpRequest.create(this, url);
		request.addParam("post_id", postId);
		request.addParam("post_uid", postUid);
		request.addParam("uid", CachePrefs.getUid(this));
		request.addParam("page_size", "20");
		// Sends nowPage as it stands, so this must run after parseReplyPage has advanced it if the
		// next page is wanted.
		request.addParam("page", nowPage + "");
		request.setCallback(2, this);
		RequestParamsUtil.addCommonParams(request, this);
		request.execute();

	}

	/**
	 * 发送回复
	 */
	private void sendReply() {
		// Posts a reply with callback key 3. parentId, toReplyId and toUid decide whether it is a
		// top-level reply or a nested one, and the content is the emoji-converted text set in
		// onClick.
		String url = "http://api.example/api/Weiba/doReplay";
		HttpRequest request = HttpRequest.create(this, url);
		request.addParam("post_id", postId);
		request.addParam("weiba_id", weibaId);
		request.addParam("content", replyContent);
		request.addParam("post_uid", postUid);
		request.addParam("to_reply_id", toReplyId);
		request.addParam("to_uid", toUid);
		request.addParam("parent_id", parentId);
		request.addParam("uid", CachePrefs.getUid(this));
		// The photo is uploaded as "attach" only when a picture was prepared; attachPath is
		// cleared after a successful send and whenever onResume finds no pending photo.
		if (!TextUtils.isEmpty(attachPath)) {
			request.addFile("attach", attachPath);
		}
		request.setCallback(3, this);
		RequestParamsUtil.addCommonParams(request, this);
		request.execute();
	}

	/**
	 * 收藏帖子
	 */
	private void favoritePost() {
		// Callback key 4; on success the response marks the post favorited and recolors the
		// favorite item in the popup.
		String url = "http://api.example/api/Weiba/doFavorite";
		HttpRequest request = HttpRequest.create(this, url);
		request.addParam("post_id", postId);
		request.addParam("uid", CachePrefs.getUid(this));
		request.setCallback(4, this);
		RequestParamsUtil.addCommonParams(request, this);
		request.execute();
	}

	/**
	 * 取消収藏贴子
	 */
	private void unfavoritePost() {
		// Uses callback key 6, which shares the unfavorite branch; its result sets isFavorite back
		// to "0".
		String url = "http://api.example/api/Weiba/offFavorite";
		HttpRequest request = HttpRequest.create(this, url);
		request.addParam("post_id", postId);
		request.addParam("uid", CachePrefs.getUid(this));
		request.setCallback(6, this);
		RequestParamsUtil.addCommonParams(request, this);
		request.execute();
	}

	/**
	 * 帖子分享
	 */
	private void sharePost() {
		// Callback key 7 has no branch of its own, so its response lands in onResponse's final
		// else and fills the ShareManager static fields.
		String url = "http://api.example/api/Public/share";
		HttpRequest request = HttpRequest.create(this, url);
		request.addParam("post_id", postId);
		request.addParam("uid", CachePrefs.getUid(this));
		request.setCallback(7, this);
		RequestParamsUtil.addCommonParams(request, this);
		request.execute();
	}

	/**
	 * 贴子点赞
	 */
	private void praisePost() {
		// Callback key 10; the response raises the local like count by one instead of reloading
		// the post.
		String url = "http://api.example/api/Weiba/getWeibaPostPraise";
		HttpRequest request = HttpRequest.create(this, url);
		request.addParam("uid", CachePrefs.getUid(this));
		request.addParam("post_id", postId);
		request.setCallback(10, this);
		RequestParamsUtil.addCommonParams(request, this);
		request.execute();
	}

	/**
	 * 取消赞帖子
	 */
	private void unpraisePost() {
		// Callback key 11; the response lowers the local like count by one.
		String url = "http://api.example/api/Weiba/offWeibaPostPraise";
		HttpRequest request = HttpRequest.create(this, url);
		request.addParam("uid", CachePrefs.getUid(this));
		request.addParam("post_id", postId);
		request.setCallback(11, this);
		RequestParamsUtil.addCommonParams(request, this);
		request.execute();
	}

	/**
	 * 点赞回复
	 */
	final void praiseReply() {
		// Likes the reply named by replyId; response 5 marks replies at praiseIndex as liked, so
		// both fields must be set to the same reply before this call.
		String url = "http://api.example/api/Weiba/getReplayPraise";
		HttpRequest request = HttpRequest.create(this, url);
		request.addParam("uid", CachePrefs.getUid(this));
		request.addParam("reply_id", replyId);
		request.setCallback(5, this);
		RequestParamsUtil.addCommonParams(request, this);
		request.execute();

	}

	/**
	 * 取消点赞回复
	 */
	final void unpraiseReply() {
		// Response 8 clears the liked flag of the item at praiseIndex.
		String url = "http://api.example/api/Weiba/offReplayPraise";
		HttpRequest request = HttpRequest.create(this, url);
		request.addParam("uid", CachePrefs.getUid(this));
		request.addParam("reply_id", replyId);
		request.setCallback(8, this);
		RequestParamsUtil.addCommonParams(request, this);
		request.execute();

	}

	/*
	 * 举报帖子
	 */
	final void reportPost() {
		// The loading bar stays visible until onResponse hides it after a parsed response; if
		// parsing throws, it stays on.
		loadingBar.setVisibility(View.VISIBLE);
		String url = "https://api.example/api/Public/report";
		HttpRequest request = HttpRequest.create(this, url);
		request.addParam("from", reportFrom);
		request.addParam("aid", reportAid);
		request.addParam("reason", reportReason);
		// The session key comes from the application-wide preferences rather than from this
		// activity.
		request.addParam("sesskey",
				CachePrefs.getAppToken(AppApplication.getInstance()));
		request.setCallback(9, this);
		RequestParamsUtil.addCommonParams(request, this);
		request.execute();
	}

	/**
	 * 更新刷新时间
	 */
	final void updateRefreshTime() {
		// Called from refresh, so the label shows when the listeners were set up.
		String label = formatTime(System.currentTimeMillis());
		refreshList
				.setLastUpdatedLabel(label);
	}

	/**
	 * headerView must already be inflated by backToHome, which is why onCreate calls this after
	 * backToHome and initData.
	 */
	private void initWebView() {
		webView = (WebView) headerView.findViewById(R.id.web);
		// A background color of 0 is fully transparent, so the header behind the page shows
		// through.
		webView.setBackgroundColor(0);
		WebSettings setting = webView.getSettings();
		setting.setBuiltInZoomControls(true);
		setting.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
		setting.setLoadWithOverviewMode(true);
		setting.setSavePassword(true);
		setting.setSaveFormData(true);
		setting.setJavaScriptEnabled(true);
		setting.setGeolocationEnabled(true);
		setting.setGeolocationDatabasePath("/data/data/org.itri.html5webview/databases/");
		setting.setDomStorageEnabled(true);
		webChromeClient = new PostWebChromeClient(this);
		webView.setWebChromeClient(webChromeClient);
		webView.setWebViewClient(new PostWebViewClient(this));
		// The long-click listener is set on the WebView itself, which takes long presses away from
		// the page.
		webView.setOnLongClickListener(new LongClickConsumeListener(this));
	}
	
	/**
	 * Builds the photo-source dialog with camera, gallery and cancel buttons; it is reused and
	 * dismissed through detailDialog.
	 */
	private void showRewardDialog() {

		LayoutInflater inflaterDl = getLayoutInflater();
		View layout = inflaterDl.inflate(R.layout.reward_dialog, null);

		detailDialog = new Dialog(this, R.style.dialog);
		detailDialog.setContentView(layout, new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		Window dialogWindow = detailDialog.getWindow();

		dialogWindow.setWindowAnimations(R.style.dialogWindowAnim);

		WindowManager.LayoutParams lp = dialogWindow.getAttributes();
		lp.x = 0;
		// Setting y to the full display height pushes the dialog to the bottom edge, and the width
		// fills the screen.
		lp.y = getWindowManager().getDefaultDisplay().getHeight();
		lp.width = ViewGroup.LayoutParams.FILL_PARENT;
		lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;

		Button camera = (Button) layout.findViewById(R.id.button_camera);
		Button gallery = (Button) layout.findViewById(R.id.button_gallery);
		Button cancel = (Button) layout.findViewById(R.id.button_cancel);
		
		camera.setOnClickListener(new LoginCheckClickListener(this));

		gallery.setOnClickListener(new ResetPageClickListener(this));

		cancel.setOnClickListener(new PostDialogDismissListener(this));

		// The edited attributes only take effect once passed to onWindowAttributesChanged, before
		// show.
		detailDialog.onWindowAttributesChanged(lp);
		detailDialog.setCanceledOnTouchOutside(true);
		detailDialog.show();
	}

	@Override
	public void initGestureDetector() {
		// Despite its name, this reads the user's cached identity and the post ids passed in the
		// intent. It needs intent extras, since getExtras() is dereferenced directly.
		myName = CachePrefs.getUsername(this);
		replyFromName = myName;
		replyToName = myName;
		myUid = CachePrefs.getUid(this);
		mySex = CachePrefs.getGender(this);
		postId = this.getIntent().getExtras().getString("post_id");
		postUid = this.getIntent().getExtras().getString("post_uid");
		status = this.getIntent().getExtras().getString("status");
		weibaId = this.getIntent().getExtras().getString("weiba_id");
		replyId = this.getIntent().getExtras().getString("reply_id");
		
		// Ownership is checked here from the intent and again from the detail response, which can
		// supply a different post_uid.
		if (myUid.equals(postUid)) {
			isOwner = true;
		} 
	}
	
	/**
	 * 请求失败且列表未显示时，显示错误视图
	 */
	@Override
	public void showLoading(int state, int percent) {
		// The error image replaces the spinner only while the list has not yet been shown; once
		// any response has made the list visible, failures leave the screen as it is.
		if (refreshList.getVisibility() == View.INVISIBLE) {
			loadingBar.setVisibility(View.GONE);
			errorView.setVisibility(View.VISIBLE);
		}
	}
	
	/**
	 * http请求回文解析
	 */
	@Override
	public void onResponse(int returnKey, byte[] responseBody) {
		// Every reply is decoded as UTF-8 JSON with an integer "resCode", where 1 means success.
		// Keys: 1 is the post detail, 2 a reply page, 3 a sent reply, 4 favorite, 6 unfavorite, 5
		// and 8 like and unlike of a reply, 9 a report, 10 and 11 like and unlike of the post, and
		// anything else the share data. Any exception is only printed, which leaves earlier UI
		// changes in place and skips hiding the loading bar at the end.
		try {
			String response = new String(responseBody, "utf-8");
			JSONObject json = new JSONObject(response);
			String resCode = json.getString("resCode");
			int code = Integer.parseInt(resCode);
			errorView.setVisibility(View.GONE);
			refreshList.setVisibility(View.VISIBLE);
			// Any response closes the more-menu popup, so the favorite result always arrives after
			// the popup is gone.
			if (popupWindow != null) {
				popupWindow.dismiss();
			}

			// Key 1 reads "body" before checking the code, so an error reply with no body object
			// throws and its message toast is never shown.
			if (1 == returnKey) {
				JSONObject body = (JSONObject) json.get("body");
								
				if (1 == code) {					
					postUid = body.getString("post_uid");
					postId = body.isNull("post_id") ? "" : body
							.getString("post_id");
					if (postUid.equals(myUid)) {
						isOwner = true;
					}
					postTime = body.isNull("post_time") ? "" : body
							.getString("post_time");
					ctime = body.isNull("ctime") ? "" : body
					.getString("ctime");
					String content = body.isNull("content") ? "" : body
							.getString("content");
					String reply_count = (body.isNull("reply_count")) ? ""
							: body.getString("reply_count");
					String view_count = body.isNull("read_count") ? "" : body
							.getString("read_count");
					praiseCount = body.isNull("praise") ? "0" : body
							.getString("praise");
					isPraised =  body.isNull("is_praise") ? "" : body
							.getString("is_praise");
					nextFloor = Integer.valueOf(praiseCount) + 1;
					isFavorite = (body.isNull("is_favorite")) ? "0" : body
							.getString("is_favorite");
					attachArray = body.getJSONArray("attach");
					cup = (body.isNull("cup")) ? "" : body
							.getString("cup");
					userName = body.isNull("uname") ? "" : body
							.getString("uname");
					avatarUrl = body.isNull("avatar") ? "" : body
							.getString("avatar");
					postState = body.isNull("state") ? "" : body
					.getString("state");
					muguaNum = body.isNull("mugua_num") ? "" : body
					.getString("mugua_num");
					attribute = body.isNull("attribute") ? "" : body
					.getString("attribute");
					cupFruit = body.isNull("cup_fruit") ? "" : body
					.getString("cup_fruit");
					nameView.setText(userName);
					// The poster's sex is kept in posterSex for the avatar click. "1" selects the
					// first gender label and any other value selects the second.
					String userGender = posterSex = body.isNull("sex") ? "" : body.getString("sex");
					userCategory = (body.isNull("user_category_name")) ? "" : body
					.getString("user_category_name");
					String userconstellation = body.isNull("constellation") ? "" : body.getString("constellation");
					if (userGender.equals("1")) {
						infoView.setText("男" + "  "+userCategory + "  " + userconstellation);
					} else {
						infoView.setText("女" + "  "+userCategory + "  " + userconstellation);
					}
					timeView.setText(postTime);
					String title = body.getString("title");

					// Title and content pass through the emoji parser and spanner, so emoji codes
					// in the server text show as images.
					SpannableString postTitle = EmojiSpanner.getSpannable(
							PostDetailsActivity.this,
							EmojiParser.getInstance(PostDetailsActivity.this)
									.parse(title));
					SpannableString postContent = EmojiSpanner.getSpannable(
							PostDetailsActivity.this,
							EmojiParser.getInstance(PostDetailsActivity.this)
									.parse(content));
					postTitleView.setText(postTitle);
					contentView.setText(postContent);
					replyCountView.setText(reply_count + "赐教");
					viewCountView.setText(view_count + "围观");
					imageLoader.displayImage(avatarUrl,avatarView,avatarOptions);
					// A count of "0" shows the fixed label text instead of a number; the icon then
					// reflects whether this user has already liked the post.
					if (praiseCount.equals("0")) {
						praiseView.setText("赞");
					} else {
						praiseView.setText(praiseCount);
					}

					if (isPraised.equals("1")) {
						praiseView.setCompoundDrawablesWithIntrinsicBounds(
								praiseOnIcon, null, null, null);
					} else {
						praiseView.setCompoundDrawablesWithIntrinsicBounds(
								praiseOffIcon, null, null, null);
					}
					videoUrl = body.isNull("videourl") ? "" : body
					.getString("videourl");
					// Attachments take priority over video. The WebView is hidden whenever at
					// least one attachment exists, even if "videourl" is set.
					if (!(attachArray.length() == 0)) {
						webContainer.setVisibility(View.GONE);
						if (refreshing) {
							imagePaths.clear();
						}
						// A single attachment uses the large image view inside videoLayout instead
						// of the grid. A path containing "gif" anywhere turns on the GIF marker.
						if (attachArray.length() == 1) {
							videoLayout.setVisibility(View.VISIBLE);
							JSONObject attach = (JSONObject) attachArray.opt(0);
							String attachUrl = attach.getString("path");
							if(attachUrl.contains("gif")){
								gifIcon.setVisibility(View.VISIBLE);
								}else{
									gifIcon.setVisibility(View.GONE);
								}
							imageLoader.displayImage(attachUrl,attachImage,displayOptions);
							imagePaths.add(attach.getString("path"));
						} else {
							// Several attachments go to the grid through imageList. On refresh
							// both lists are cleared first so repeated loads do not duplicate
							// images.
							videoLayout.setVisibility(View.GONE);
							if (refreshing) {
								imageList.clear();
								imagePaths.clear();
							}
							for (int i = 0; i < attachArray.length(); i++) {
								JSONObject attach = (JSONObject) attachArray
										.opt(i);
								TextItem item = new TextItem();
								item.setText(attach.getString("path"));
								imageList.add(item);
							    imagePaths.add(attach.getString("path"));
							}
						}
					} else {
						// With no attachments, the video page loads only when a video URL exists
						// and the post state is exactly "normal"; otherwise both media containers
						// stay hidden.
						if (!TextUtils.isEmpty(videoUrl)&&postState.equals("normal")) {
							Log.e("videourl", videoUrl);
							webContainer.setVisibility(View.VISIBLE);
							videoLayout.setVisibility(View.GONE);
							webView.loadUrl(videoUrl);
						} else {
							videoLayout.setVisibility(View.GONE);
							webContainer.setVisibility(View.GONE);
						}
					}
					// Notified even when the grid is unused, because imageList may have been
					// cleared during a refresh.
					gridAdapter.notifyDataSetChanged();
				} else {
					// Failure codes show the server's "resMsg" text; the same pattern repeats in
					// every branch below.
					String errMsg = json.getString("resMsg");
					ToastUtil.showToast(this, errMsg);
				}
			} else if (2 == returnKey) {
				JSONObject body = (JSONObject) json.get("body");
				if (1 == code) {
					parseReplyPage(body);
				} else {
					String errMsg = json.getString("resMsg");
					ToastUtil.showToast(this, errMsg);
				}
			} else if (3 == returnKey) {
				// The keyboard is hidden for both success and failure, since the send attempt is
				// over either way.
				if (mInputMethodManager != null) {
					mInputMethodManager.hideSoftInputFromWindow(
							replyInput.getWindowToken(), 0);
				}
				if (1 == code) {
					JSONObject body = (JSONObject) json.get("body");
					// The send time is stored in preferences; onDestroy resets it to 0.
					CachePrefs.setCurrentTime(this, System.currentTimeMillis());
					loadingBar.setVisibility(View.GONE);
					attachPath = "";
					ToastUtil.showToast(this, R.string.text_replyposted);
					// The shared photo lists are cleared on success so the same picture is not
					// attached to the next reply.
					BitmapUtils.cacheList.clear();
					BitmapUtils.loadingList.clear();
					BitmapUtils.angle = 0;
					AvatarRefresher.clearCache();
					photoState = 1;
					photoPreview.setVisibility(View.GONE);
					photoButton.setVisibility(View.VISIBLE);
					// A non-zero parentId means the user replied inside a floor: the reply is
					// appended to subReplies and set back on currentReply, and no new list row
					// appears.
					if (!parentId.equals("0")) {
						// Only floor replies raise the count. For example, a replyCountNum of "4"
						// stores "5" on the item at replyIndex.
						if (isFloorReply) {
							((CommentItem) replies.get(replyIndex)).setReplyCount(String.valueOf(Integer
									.valueOf(replyCountNum) + 1));
							Log.e("String.valueOf(Integer.valueOf(reply_countnum)+1)",
									String.valueOf(Integer.valueOf(replyCountNum) + 1));
						}
						// The local nested reply uses the same letter fields as the parser, with
						// the id the server just assigned in B and the emoji-converted text in C.
						ReplyItem reply = new ReplyItem();
						reply.setTextA(myUid);
						reply.setTextB(body.getString("reply_id"));
						reply.setTextD(replyFromName);
						reply.setTextE(replyToName);
						reply.setTextC(replyContent);
						subReplies.add(reply);
						currentReply.setReplies(subReplies);
					} else {
						// A top-level reply becomes a full row built from cached profile data plus
						// the ids and profile fields the server returns, shown with the fixed
						// "just now" time text.
						CommentItem commentItem = new CommentItem();
						commentItem.setCategory(weibaId);
						commentItem.setSource(postId);
						commentItem.setSourceName(postUid);
						commentItem.setAvatarUrl(CachePrefs.getHeadUrl(this));
						commentItem.setLocation(body.getString("uid"));
						commentItem.setTitle(CachePrefs.getUsername(this));
						commentItem.setGender(CachePrefs.getGender(this));
						commentItem.setCity(CachePrefs.getConstellation(this));
						commentItem.setProvince(body.getString("user_category_name"));
						commentItem.setPhoto(CachePrefs.getCtime(this));
						commentItem.setDistance("刚刚");
						commentItem.setCommentId(body.getString("cup"));
						commentItem.setShareUrl(body.getString("cup_fruit"));
						String attr = body.isNull("attribute") ? ""
								: body.getString("attribute");
						commentItem.setUserId(attr);
						commentItem.setUserName(body.getString("num"));
						commentItem.setSubtitle(body.getString("reply_id"));
						commentItem.setContent(replyContent);
						commentItem.setImageUrl(body.getString("attach"));
						commentItem.setLiked("0");
						// The post owner's replies are flagged "1" like "data" rows. A visitor's
						// reply takes flag "0", and when older visitor rows exist, the row at
						// ownerRows in replyList, which was the old first one, is changed to "1".
						if (postUid.equals(CachePrefs.getUid(this))) {
							commentItem.setFlag("1");
							commentItem.setVisibility("1");
						} else {
							// floorCount is raised here, but nothing in this class reads it.
							floorCount++;
							commentItem.setFlag("0");
							commentItem.setVisibility("0");
							// noMoreReplies true means no visitor row sits at ownerRows to
							// re-flag. Once this reply is inserted a visitor row exists, so the
							// flag is cleared.
							if (!noMoreReplies) {
								((CommentItem) replyList.get(ownerRows)).setFlag("1");
							}
							noMoreReplies = false;
						}
						// The new row goes to the same index in both the adapter and replies,
						// keeping the two lists aligned for later index lookups.
						replyAdapter.insertItem(commentItem,
								ownerRows);
						replies.add(ownerRows, commentItem);
					}
					replyAdapter.notifyDataSetChanged();
					emojiButton.setVisibility(View.VISIBLE);
					photoButton.setVisibility(View.VISIBLE);
					replyInput.setHint("评论楼主");
					// Resetting the targets to "0" makes the next send a top-level reply to the
					// post unless something sets them again.
					parentId = "0";
					toReplyId = "0";
					toUid = "0";
					replyInput.setText("");
					replyContent = "";
					// This class's onBackPressed only hides the emoji panel or the keyboard, so
					// this call closes the input state and leaves the activity open.
					this.onBackPressed();
				} else {
					String errMsg = json.getString("resMsg");
					ToastUtil.showToast(this, errMsg);
				}
			} else if (4 == returnKey) {
				// Any later popup reads isFavorite again, so setting it here keeps the menu label
				// correct.
				if (1 == code) {
					isFavorite = "1";
					UserProfile.favoriteChanged = true;
					ToastUtil.showToast(this, R.string.text_replyfavored);
					Drawable icon = getResources().getDrawable(R.drawable.icon_favor_yellow);
					favoriteView.setCompoundDrawablesWithIntrinsicBounds(icon, null, null,
							null);
					favoriteView.setText("已收藏");
				} else {
					String errMsg = json.getString("resMsg");
					ToastUtil.showToast(this, errMsg);
				}
			} else if (6 == returnKey) {
				// The loading bar is hidden here as well as at the end of onResponse.
				loadingBar.setVisibility(View.GONE);
				if (1 == code) {
					if (popupWindow != null) {
						popupWindow.dismiss();
					}
					Drawable icon = getResources().getDrawable(
							R.drawable.icon_favor);
					favoriteView.setCompoundDrawablesWithIntrinsicBounds(icon, null, null,
							null);
					favoriteView.setText("收藏");
					UserProfile.favoriteChanged = true;
					isFavorite = "0";
					
					ToastUtil.showToast(this, R.string.text_replyunfavored);
				} else {
					String errMsg = json.getString("resMsg");
					ToastUtil.showToast(this, errMsg);
				}
			} else if (5 == returnKey) {
				// Only the local flag changes; the adapter is not notified here, so the row
				// repaints on the next redraw.
				if (1 == code) {
					((CommentItem) replies.get(praiseIndex)).setLiked("1");
				} else {
					String errMsg = json.getString("resMsg");
					ToastUtil.showToast(this, errMsg);
				}
			} else if (8 == returnKey) {
				if (1 == code) {
					((CommentItem) replies.get(praiseIndex)).setLiked("0");
				} else {
					String errMsg = json.getString("resMsg");
					ToastUtil.showToast(this, errMsg);
				}
			} else if (9 == returnKey) {
				if (1 == code) {
					ToastUtil.showToast(this, R.string.text_reported);
				} else {
					String errMsg = json.getString("resMsg");
					ToastUtil.showToast(this, errMsg);
				}
			} else if (10 == returnKey) {
				if (1 == code) {
					isPraised = "1";
					// The count is string-held and changed locally. "3" becomes "4", and the post
					// is never reloaded.
					int praiseNum = Integer.valueOf(praiseCount) + 1;
					praiseCount = praiseNum + "";
					// This branch is reached only if the count had been "-1" before the increment.
					if (praiseCount.equals("0")) {
						praiseView.setText("赞");
					} else {
						praiseView.setText(praiseNum + "");
					}
					praiseView.setCompoundDrawablesWithIntrinsicBounds(
							praiseOnIcon, null, null, null);
				} else {
					String errMsg = json.getString("resMsg");
					ToastUtil.showToast(this, errMsg);
				}
			} else if (11 == returnKey) {
				if (1 == code) {
					isPraised = "0";
					// For example, "1" becomes "0", and the check below then shows the fixed label
					// instead of a number.
					int praiseNum = Integer.valueOf(praiseCount) - 1;
					praiseCount = praiseNum + "";
					if (praiseCount.equals("0")) {
						praiseView.setText("赞");
					} else {
						praiseView.setText(praiseCount);
					}
					praiseView.setCompoundDrawablesWithIntrinsicBounds(
							praiseOffIcon, null, null, null);
				} else {
					String errMsg = json.getString("resMsg");
					ToastUtil.showToast(this, errMsg);
				}
			} else {
				// Fills the ShareManager static fields from the body's four platform blocks.
				// UIHelper.goSharePlatforms reads them later, so this runs at startup for
				// logged-in users. A failure code leaves the old values in place.
				if (1 == code) {
					JSONObject body = json.getJSONObject("body");
					JSONObject weibo = body.getJSONObject("weibo");
					ShareManager.sinaContent = weibo.getString("content").toString();
					ShareManager.sinaTitle = "【"+weibo.getString("title").toString();
					ShareManager.sinaImageUrl = weibo.isNull("image") ? "" : weibo.getString("image");
					JSONObject qzone = body.getJSONObject("qq_zone");
					ShareManager.qzoneTitle = qzone.getString("title");
					ShareManager.qzoneTitleUrl = qzone.getString("url");
					ShareManager.qzoneSite = qzone.getString("site");
					ShareManager.qzoneSiteUrl = qzone.getString("fromUrl");
					ShareManager.qzoneComment = qzone.getString("comment");
					ShareManager.qzoneText = qzone.getString("summary");
					ShareManager.qzoneImageUrl = qzone.isNull("image") ? "" : qzone.getString("image");
					JSONObject qqfirend = body.getJSONObject("qq_friend");
					ShareManager.qqTitle= qqfirend.getString("title");
					ShareManager.qqTitleUrl = qqfirend.getString("url");
					ShareManager.sinaUrl = qqfirend.getString("site");
					ShareManager.sinaText = qqfirend.getString("fromUrl");
					ShareManager.qqComment = qqfirend.getString("comment");
					ShareManager.qqText = qqfirend.getString("summary");
					ShareManager.qqImageUrl = qqfirend.isNull("image") ? "" : qqfirend.getString("image");
					JSONObject wfirend = body.getJSONObject("weixin_friend");
					ShareManager.wechatTitle= wfirend.getString("title");
					ShareManager.wechatUrl = wfirend.getString("url");
					ShareManager.wechatComment = wfirend.getString("site");
					ShareManager.wechatSite = wfirend.getString("fromUrl");
					ShareManager.wechatSiteUrl = wfirend.getString("comment");
					ShareManager.wechatText = wfirend.getString("summary");
					ShareManager.wechatImageUrl = wfirend.isNull("image") ? "" : wfirend.getString("image");
					JSONObject wfirendzone = body.getJSONObject("weixin_zone");
					ShareManager.momentsTitle= wfirendzone.getString("title");
					ShareManager.momentsUrl = wfirendzone.getString("url");
					ShareManager.momentsComment = wfirendzone.getString("site");
					ShareManager.momentsSite = wfirendzone.getString("fromUrl");
					ShareManager.momentsSiteUrl = wfirendzone.getString("comment");
					ShareManager.momentsText = wfirendzone.getString("summary");
					ShareManager.momentsImageUrl = wfirendzone.isNull("image") ? "" : wfirendzone.getString("image");
				}
			}
			// Reached only when nothing above threw, so a parse failure leaves the loading bar
			// visible.
			loadingBar.setVisibility(View.GONE);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * If no view has focus, getCurrentFocus returns null and the exception is swallowed, so the
	 * call does nothing.
	 */
	public void hideKeyboard(Context context) {
		try {
			InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(((Activity) context).getCurrentFocus()
					.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
		} catch (Exception e) {

		}
	}
	
	@Override
	public void backToHome() {
		
		// Despite its name, this binds the main layout's views. It must run before initData, which
		// uses listView, headerView and loadingBar.
		praiseOffIcon = getResources().getDrawable(R.drawable.im_add);
		praiseOnIcon = getResources().getDrawable(R.drawable.im_search);
		mInputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
		setTitle(R.string.page_title_detail);
		showTitleBar(true);
		setBackVisible(false);
		// The login flag is read once, so logging in from another screen does not change the back
		// and top-bar behavior until the activity is recreated.
		isLoggedIn = !CachePrefs.getLoginStatus(this).equals("0");
		
		slideAnim = AnimationUtils.loadAnimation(this,
				R.anim.slide_from_left_out);
		refreshList = (PullToRefreshListView) findViewById(R.id.list);
		topBar = findViewById(R.id.topbar);

		moreButton = findViewById(R.id.more);
		moreButton.setVisibility(View.VISIBLE);

		topTitleView = (TextView) findViewById(R.id.title);
		topTitleView.setBackgroundResource(R.drawable.bg_home_detail);
		refreshList.setScrollLoadEnabled(true);
		listView = refreshList
				.getRefreshableView();
		listView.setDivider(null);
		// The header holding the post body is added before initData sets the adapter, which older
		// ListView versions require for header views.
		headerView = LayoutInflater.from(this).inflate(R.layout.photo_header,
				null);
		listView.addHeaderView(headerView);
		setupGridView(headerView);
		loadingBar = (ProgressBar) findViewById(R.id.loading);
		errorView = (ImageView) findViewById(R.id.error);
		errorView.setOnClickListener(this);
		emojiButton = (Button) findViewById(R.id.btnEmoji);
		photoButton = (Button) findViewById(R.id.btnPhoto);
		sendButton = (Button) findViewById(R.id.btnSend);
		photoPreview = (ImageView) findViewById(R.id.ivPhoto);
		emojiPanelView = findViewById(R.id.emojiPanel);
		replyInput = (EditText) findViewById(R.id.replyInput);
		replyInput.setOnTouchListener(new HideEmojiTouchListener(this));
		backToTopButton = (Button) findViewById(R.id.detail_backtotop);
		backToTopButton.setOnClickListener(this);
		replyBar = findViewById(R.id.replyBar);
	}
	
	@Override
	public void initData() {
		// Resets the shared flag that favorite changes set, so only changes made during this visit
		// are seen by other screens.
		UserProfile.favoriteChanged = false;
		// initData also serves as the retry action for the error view, so each retry builds a new
		// adapter and sends the requests again.
		replyAdapter = new PostReplyAdapter(this, this,this);
		listView.setAdapter(replyAdapter);
		avatarView = (ImageView) headerView.findViewById(R.id.avatar);
		attachImage = (ImageView) headerView.findViewById(R.id.image1);
		attachImage.setOnClickListener(this);
		nameView = (TextView) headerView.findViewById(R.id.name);
		infoView = (TextView) headerView.findViewById(R.id.info);
		postTitleView = (TextView) headerView.findViewById(R.id.title2);
		extraView = (TextView) headerView.findViewById(R.id.extra);
		contentView = (TextView) headerView.findViewById(R.id.content);
		praiseView = (TextView) headerView.findViewById(R.id.btn_praise);
		timeView = (TextView) headerView.findViewById(R.id.time);
		replyCountView = (TextView) headerView.findViewById(R.id.btnReply);
		viewCountView = (TextView) headerView.findViewById(R.id.tv_viewcount);
		bottomBar = headerView.findViewById(R.id.bottomBar);
		bottomBar.setVisibility(View.VISIBLE);
		videoLayout = headerView.findViewById(R.id.v_videocontainer);
		gifIcon = (ImageView) headerView.findViewById(R.id.iv_gifMark);
		webContainer = (FrameLayout) headerView.findViewById(R.id.web_container);
		pageLoadingBar = (ProgressBar) findViewById(R.id.PageProgressBar);

		// Without a connection, no request is made; the error view is shown, and tapping it calls
		// initData again.
		if (NetworkUtil.isNetworkAvailable(this)) {
			loadingBar.setVisibility(View.VISIBLE);
			loadPostDetail();
			loadReplyList();
			// The share data is only fetched for a user with a uid, because that request sends it.
			if (!TextUtils.isEmpty(myUid)) {
				sharePost();
			}
		} else {
			loadingBar.setVisibility(View.GONE);
			errorView.setVisibility(View.VISIBLE);
			ToastUtil.showToast(this, R.string.text_noconnectiontoast);
		}
	}

	@Override
	public void refresh() {
		// Listeners are attached last, after initData has looked up avatarView and praiseView in
		// the header.
		topBar.setOnClickListener(this);
		findViewById(R.id.btnSend).setOnClickListener(this);
		findViewById(R.id.btnPhoto).setOnClickListener(this);
		emojiButton.setOnClickListener(this);
		avatarView.setOnClickListener(this);
		photoPreview.setOnClickListener(this);
		praiseView.setOnClickListener(this);
		replyCountView.setOnClickListener(this);
		listView.setOnItemClickListener(new ReplyResetItemClickListener(
				this));
		refreshList
				.setOnRefreshListener(new PostDetailsRefreshListener(this));
		refreshList.setOnScrollListener(new PostDetailsScrollListener(this));
		updateRefreshTime();
	}
	
	
	/**
	 * 显示收藏、分享、举报弹出菜单
	 */
	protected void showMoreMenu() {
		// The popup is inflated again on each open. favoriteView is rebound each time, so
		// responses 4 and 6 update the menu that was shown last.
		View popView = LayoutInflater.from(this).inflate(
				R.layout.dialog_foot, null);
		favoriteView = (TextView) popView.findViewById(R.id.favorite);
		TextView shareView = (TextView) popView.findViewById(R.id.share);
		TextView reportView = (TextView) popView.findViewById(R.id.report);
		Drawable icon = getResources().getDrawable(
				R.drawable.icon_favor);
		Drawable iconYellow = getResources().getDrawable(
				R.drawable.icon_favor_yellow);
		
		if (isFavorite.equals("1")) {
			favoriteView.setCompoundDrawablesWithIntrinsicBounds(iconYellow, null, null,
					null);
			favoriteView.setText("已收藏");
		} else {
			favoriteView.setCompoundDrawablesWithIntrinsicBounds(icon, null, null,
					null);
			favoriteView.setText("收藏");
		}
		favoriteView.setOnClickListener(this);
		shareView.setOnClickListener(this);
		reportView.setOnClickListener(this);

		popupWindow = new PopupWindow(popView,
				ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);

		// Focusable together with a background drawable lets a touch outside the popup dismiss it.
		popupWindow.setFocusable(true);
		popupWindow.setBackgroundDrawable(getResources().getDrawable(
				R.drawable.bg_bubble));
		popupWindow.showAsDropDown(moreButton);
	}
	
	/**
	 * Starts the camera with request code 0, which onActivityResult handles. photoState is reset
	 * so the capture result counts from 1.
	 */
	public void takePhoto() {
		photoState = 1;
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		File cameraPath = new File(cameraDir);
		if (!cameraPath.exists()) {
			cameraPath.mkdirs();
		}
		// The file is named after the current millisecond time, so each capture gets a new name
		// and photoPath remembers it for the result.
		File file= new File(cameraDir, String.valueOf(System.currentTimeMillis()) + ".jpg");
		photoPath = file.getPath();
		// EXTRA_OUTPUT makes the camera write the full image to this file, so the result intent is
		// not used.
		intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(file));
		startActivityForResult(intent, 0);
	}

	/**
	 * 拍照上传
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		Bitmap bitmap;
		switch (requestCode) {
		case 0:
			// A capture is taken only when no picture is pending, so at most one photo can be
			// attached.
			if (BitmapUtils.loadingList.size() < 1) {
				if (resultCode == RESULT_OK) {
					try {
						// Raising photoState past 1 stops onResume, which runs after this result,
						// from decoding the same picture again.
						photoState++;
						BitmapUtils.loadingList.add(photoPath);
						// BitmapUtils.angle was reset to 0, so this reads the photo that was just
						// added.
						String picPath = BitmapUtils.loadingList
								.get(BitmapUtils.angle);
						bitmap = BitmapUtils.loadBitmap(picPath);
						BitmapUtils.cacheList.add(bitmap);
						// The cached copy is saved under the source file's base name. For example,
						// ".../12345.jpg" gives "12345", and attachPath becomes
						// AvatarRefresher.cacheDir + "12345.jpg", the file sendReply uploads.
						AvatarRefresher.saveAvatar(bitmap,
								picPath.substring(picPath.lastIndexOf("/")+1, picPath.lastIndexOf("."))+"");
						photoButton.setVisibility(View.GONE);
						photoPreview.setVisibility(View.VISIBLE);
						photoPreview.setImageBitmap(BitmapUtils.cacheList.get(0));
						String fileName = BitmapUtils.loadingList.get(0).substring(BitmapUtils.loadingList.get(0).lastIndexOf("/")+1, BitmapUtils.loadingList.get(0).lastIndexOf("."));
						attachPath = AvatarRefresher.cacheDir + fileName + ".jpg";
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			}
			break;
		// Request codes 0 and 1 both fall through to the share request below; any other code
		// returns without doing so.
		case 1:
			break;
		default:
			return;
		}
		loadingBar.setVisibility(View.VISIBLE);
		sharePost();
	}
	
	@Override
	public void onBackPressed() {
		// Back first closes the emoji panel; otherwise it only hides the keyboard and never
		// finishes the activity.
		if (emojiShown) {
			emojiShown = false;
			emojiPanelView.setVisibility(View.GONE);
		} else {
			hideKeyboard(this);
		}
	}						
	
	@Override
	public void onClick(View v) {
		// The base class handles its shared views first; ids not listed below fall to the empty
		// default.
		super.onClick(v);
		switch (v.getId()) {
		
		// 选择表情面板
		case R.id.btnEmoji:
			// The emoji panel is built on first use and then reused, with emojiListener attached
			// once.
			if (emojiPopup == null) {
				emojiPopup = new EmojiPanel(this, emojiPanelView);
				emojiPopup.setListener(emojiListener);
			}

			// Opening the panel hides the keyboard so the two do not overlap; closing it leaves
			// the keyboard alone.
			if (emojiShown) {
				emojiShown = false;
				emojiPanelView.setVisibility(View.GONE);
			} else {
				
				emojiShown = true;
				emojiPanelView.setVisibility(View.VISIBLE);
				hideKeyboard(this);
			}
			break;

		// 点击拍照上传图片
		case R.id.btnPhoto:
			showRewardDialog();
			break;

		// 回复按钮
		case R.id.btnSend:
			// Sending needs both a connection and a login. The length limits are counted on the
			// raw text before emoji conversion: 2 characters is too short, 3 to 300 is accepted,
			// and 301 is too long.
			if (checkNetworkAndLogin()) {
				replyContent = replyInput.getText().toString();
				if (TextUtils.isEmpty(replyContent)) {
					ToastUtil.showToast(this, R.string.text_no_reply);
					break;
				}
				if (replyContent.length() < 3) {
					ToastUtil.showToast(this, R.string.text_replytoshort);
					break;
				}
				if (replyContent.length() > 300) {
					ToastUtil.showToast(this, R.string.text_replytolong);
					break;
				}
				loadingBar.setVisibility(View.VISIBLE);
				// The converted text replaces replyContent, so sendReply uploads the emoji codes
				// and a successful send echoes the same text locally.
				replyContent = EmojiSpanner.toText(
						replyInput.getText(), this);
				sendReply();
			}
			break;

		// 点击原图预览
		case R.id.ivPhoto:
			// Opens the full preview of the pending photo at position 0.
			Intent intent = new Intent(this, PhotoActivity.class);
			intent.putExtra("ID", 0);
			startActivity(intent);
			UIHelper.applyTransition(UIHelper.ANIMATE_FORWARD, this);
			break;

		//点击更多按钮
		case R.id.more:
			showMoreMenu();
			break;
		//收藏帖子
		case R.id.favorite:
			if(checkNetworkAndLogin()){
				try {
					// The favorite item toggles: an already favorited post sends the unfavorite
					// request.
					if (isFavorite.equals("1")) {
						unfavoritePost();
					} else {
						favoritePost();
					}
				} catch (Exception e) {
					loadingBar.setVisibility(View.GONE);
				}
			}
			break;
		//分享帖子
		case R.id.share:
			if(checkNetworkAndLogin())
				UIHelper.goSharePlatforms(this);
			break;
		//举报帖子
		case R.id.report:
			if(checkNetworkAndLogin()){
				// The report reasons are fixed labels, passed with the array to
				// ReportPostItemListener along with the chosen index.
				AlertDialog.Builder builderlist = new AlertDialog.Builder(this);
				builderlist.setTitle("举报");
				final String[] items = new String[] { "广告", "恶意灌水", "人生攻击", "欺诈",
						"色情",
						"违法犯罪",
						"其它" };
				
				builderlist.setItems(items,
						new ReportPostItemListener(this, items));
				builderlist.setNegativeButton("取消 ",
						new DialogNoopListener(this));
				builderlist.show();
			}
			break;
		// 赞
		case R.id.btn_praise:
			if(checkNetworkAndLogin()){
				// Like toggles on isPraised from the detail response; "1" sends the unlike
				// request.
				if ("1".equals(isPraised)) {
					unpraisePost();
				} else {
					praisePost();
				}
			}
			break;

		// 加载失败点击重新加载
		case R.id.error:
			// Retrying repeats the whole initData load, including a new adapter.
			initData();
			break;
		case R.id.detail_backtotop:
			Log.e("detail_loading", "detail_loading");
			listView.setSelection(0);
			backToTopButton.setVisibility(View.GONE);
			break;
		case R.id.avatar:
			// Opens the poster's profile with the fields stored from the detail response; before
			// that response arrives they are null.
			UIHelper.goListDetail(this, avatarUrl, userName, posterSex, userCategory, attribute, cup, cupFruit, muguaNum);
			break;
		//查看视频
		case R.id.image1:
			// A non-empty shareUrl opens the player; otherwise the attachment images open in the
			// pager.
			if(!TextUtils.isEmpty(shareUrl)){
				UIHelper.goPlayer(this, shareUrl);
			}else{
				UIHelper.goProImagePager(this, imagePaths, "0");
			}
			break;
		case R.id.topbar:
			// The top bar opens MainActivity for users who are not logged in and otherwise acts as
			// the back action.
			if (!isLoggedIn) {
				startActivity(new Intent(getApplicationContext(),
						MainActivity.class));
				UIHelper.applyTransition(UIHelper.ANIMATE_CLOSE, this);
			} else {
				onBackClick(v);
			}
			break;
		default:
			break;
		}
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		// Only landscape and portrait change the flag; any other orientation leaves it as it was.
		if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
			isPortrait = false;
		} else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
			isPortrait = true;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.detail);
		// The order matters: intent and prefs first, then view binding, then data and requests,
		// then the WebView, then listeners.
		initGestureDetector();
		backToHome();
		initData();
		initWebView();
		refresh();
	}
	
	@Override
	protected void onDestroy() {
		// The dialog exists only if the photo dialog was ever opened; otherwise the dismiss throws
		// and the exception is swallowed.
		try{
			detailDialog.dismiss();
		}catch (Exception e) {
			
		}
		super.onDestroy();
		// The photo lists and angle are static, so they are reset here to stop a pending picture
		// from reaching the next post screen.
		BitmapUtils.cacheList.clear();
		BitmapUtils.loadingList.clear();
		BitmapUtils.angle = 0;
		AvatarRefresher.clearCache();
		// Clears the reply time that a successful send stored.
		CachePrefs.setCurrentTime(this, 0L);
		// The WebView is removed from its parent before it is destroyed.
		webContainer.removeView(webView);
		webView.destroy();
	}
	
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// For users who are not logged in, back opens MainActivity without finishing this screen;
		// logged-in users close it with the closing transition.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (!isLoggedIn) {
				startActivity(new Intent(getApplicationContext(),
						MainActivity.class));
				UIHelper.applyTransition(UIHelper.ANIMATE_CLOSE, this);
			} else {
				finish();
				UIHelper.applyTransition(UIHelper.ANIMATE_CLOSE, this);
			}
		}
		// Returns false for every key, so no key press is reported as handled here.
		return false;
	}
	
	@Override
	protected void onPause() {
		webView.reload();
		super.onPause();
	}
	
	
	@Override
	protected void onResume() {
		super.onResume();
		com.baidu.mobstat.f.a(this);
		// With no pending picture, the photo state, attachment path and preview are reset to their
		// defaults.
		if (BitmapUtils.loadingList.size() == 0) {
			photoState = 1;
			attachPath = "";
			photoPreview.setVisibility(View.GONE);
			photoButton.setVisibility(View.VISIBLE);
		} else if (photoState == 1) {
			String picPath = BitmapUtils.loadingList
					.get(BitmapUtils.angle);
			Bitmap bitmap;
			try {
				bitmap = BitmapUtils.loadBitmap(picPath);
				BitmapUtils.cacheList.add(bitmap);
				AvatarRefresher.saveAvatar(bitmap,
						picPath.substring(picPath.lastIndexOf("/")+1, picPath.lastIndexOf("."))+"");
				photoButton.setVisibility(View.GONE);
				photoPreview.setVisibility(View.VISIBLE);
				photoPreview.setImageBitmap(BitmapUtils.cacheList.get(0));
				String fileName = BitmapUtils.loadingList.get(0).substring(BitmapUtils.loadingList.get(0).lastIndexOf("/")+1, BitmapUtils.loadingList.get(0).lastIndexOf("."));
				attachPath = AvatarRefresher.cacheDir + fileName + ".jpg";
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}
	
}
