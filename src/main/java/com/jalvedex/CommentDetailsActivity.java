/*
 * Shows one comment with its nested replies in a pull-to-refresh list and lets the user answer it,
 * with an optional emoji panel, and send praise, cancel-praise and report requests. onCreate runs
 * initGestureDetector (reads intent extras and copies them into the form fields via initViews),
 * backToHome (binds views), initData (fetches the comment) and refresh (wires listeners), in that
 * order. Every request registers this activity with a numeric flag, and onResponse dispatches on
 * it: 1 detail, 3 reply submit, 5 praise, 8 cancel praise, 9 report. The raw fields keep the
 * values from the intent, while the form and reply fields hold the current target, which initViews
 * restores after each successful reply.
 */
package com.jalvedex;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.jalvedex.app.AppApplication;
import com.jalvedex.app.CachePrefs;
import com.jalvedex.emoji.EmojiListener;
import com.jalvedex.emoji.EmojiPanel;
import com.jalvedex.emoji.EmojiSpanner;
import com.jalvedex.model.CommentItem;
import com.jalvedex.model.ReplyItem;
import com.jalvedex.ui.PullToRefreshListView;
import com.jalvedex.util.NetworkUtil;
import com.jalvedex.util.RequestParamsUtil;
import com.jalvedex.util.ToastUtil;
import com.shifang.http.HttpRequest;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 评论详情
 */
public class CommentDetailsActivity extends TitleActivity {
	/** 评论列表布局 */
	PullToRefreshListView refreshList;
	/** 评论listView */
	private ListView listView;
	/** 评论列表适配器 */
	private CommentAdapter adapter;
	/** 评论集合 */
	LinkedList replyItems = new LinkedList();
	/** 临时评论集合 */
	private ArrayList tempItems = new ArrayList();
	public LinkedList replyListCache = new LinkedList();
	/** 发送按钮 */
	private Button sendButton;
	/** 评论内容输入框 */
	EditText inputEdit;
	private EmojiPanel emojiPopup;
	/** 表情面板 */
	View emojiPanel;
	/** 表情面板是否显示 */
	boolean emojiVisible;

	/** 表情按钮 */
	private Button emojiButton;
	ArrayList replyEntries = new ArrayList();
	/** 加载失败时显示,点击重新加载 */
	private ImageView reloadImage;
	private String postId;
	private String postUid;
	private String weibaId;
	private int pageIndex = 1;
	/** 是否清空页面进行重新显示 */
	boolean resetList = false;
	InputMethodManager inputMethodManager = null;
	// 将毫秒数格式化为日期时间字符串
	private SimpleDateFormat timeFormat = new SimpleDateFormat("MM-dd HH:mm");
	DisplayImageOptions displayOptions;
	private boolean firstLoad = true;
	private int pageSize = 1;
	/** ------评论相关参数--------- */
	String parentId = "0", toReplyId = "0", toUid = "0", replyId = "0", replyUname;
	private String replyAvatar;
	/** --------举报评论参数相关------- */
	String attachId, cupValue = "0";
	String reportFrom = "", reportReason = "";
	int floorIndex = 0, itemIndex = 0;
	private String currentUid, currentAvatar, rawParentId, currentUname,
			rawReplyId, rawUname, rawToReplyId, rawUid;
	private String rawToUid = "";
	private boolean loading = false;
	private boolean refreshing = false;
	private ProgressBar loadingBar;
	/** --帖子的评论--提交评论相关数据 */
	private String formPostId, formWeibaId, formContent, formAttach, formPostUid;
	String formUid, loginUserId, replyTo = "", replyTargetCount;
	boolean isReplying;
	String formUname, formCurrentUid;
	boolean keyboardShown = false;
	// 表情响应
	EmojiListener emojiListener = new EmojiInputListener(this);
	List replyList;
	CommentItem commentItem;
	private Animation loadAnimation;
	
	/**
	 * Zero means no time and yields an empty label instead of an epoch date; any other value is
	 * taken as epoch milliseconds and formatted with timeFormat.
	 */
	private String formatTime(long time) {
		if (0L == time)
			return "";
		return this.timeFormat.format(new Date(time));
	}

	// 将网络请求的数据加载到adapter数组中
	private void parseReplyDetail(JSONObject response) throws JSONException {
		// resetList makes a reload replace what is shown: replyItems and the adapter are both
		// emptied before the new comment is added; otherwise the comment is appended after the
		// existing ones.
		if (this.resetList) {
			this.replyItems.clear();
			this.adapter.clear();
		}
		CommentItem commentItem = new CommentItem();
		commentItem.setFlag("1");
		// A key that is absent or JSON null becomes "", so the item never holds null strings. Keys
		// land in CommentItem setters whose names do not match them (reply_id into subtitle, title
		// into time, cup into commentId), and the adapter has to read them back through the same
		// mapping.
		commentItem.setSubtitle(response.isNull("reply_id") ? "" : response.getString("reply_id"));
		commentItem.setCategory(response.isNull("weiba_id") ? "" : response.getString("weiba_id"));
		commentItem.setSource(response.isNull("post_id") ? "" : response.getString("post_id"));
		commentItem.setSourceName(response.isNull("post_uid") ? "" : response.getString("post_uid"));
		commentItem.setLocation(response.isNull("uid") ? "" : response.getString("uid"));
		commentItem.setStatus(response.isNull("to_reply_id") ? "" : response.getString("to_reply_id"));
		commentItem.setOwnerName(response.isNull("to_uid") ? "" : response.getString("to_uid"));
		commentItem.setDistance(response.isNull("reply_ctime") ? "" : response.getString("reply_ctime"));
		commentItem.setTime(response.isNull("title") ? "" : response.getString("title"));
		commentItem.setContent(response.isNull("content") ? "" : response.getString("content"));
		commentItem.setImageUrl(response.isNull("attach") ? "" : response.getString("attach"));
		commentItem.setGender(response.isNull("sex") ? "" : response.getString("sex"));
		commentItem.setAvatarUrl(response.isNull("avatar") ? "" : response.getString("avatar"));
		commentItem.setCity(response.isNull("constellation") ? "" : response.getString("constellation"));
		commentItem.setProvince(response.isNull("user_category_name") ? "" : response.getString("user_category_name"));
		commentItem.setTitle(response.isNull("uname") ? "" : response.getString("uname"));
		commentItem.setVisibility(response.isNull("isfloor") ? "" : response.getString("isfloor"));
		commentItem.setReplyCount(response.isNull("reply_count") ? "": response.getString("reply_count"));
		commentItem.setLikeCount(response.isNull("praise") ? "" : response.getString("praise"));
		commentItem.setLiked(response.isNull("is_praise") ? "" : response.getString("is_praise"));
		List replies = new LinkedList();
		commentItem.setCommentId(response.isNull("cup") ? "" : response.getString("cup"));
		commentItem.setPhoto(response.isNull("ctime") ? "" : response.getString("ctime"));
		commentItem.setShareUrl(response.isNull("cup_fruit") ? "" : response.getString("cup_fruit"));
		commentItem.setUserId(response.isNull("attribute") ? "": response.getString("attribute"));
		commentItem.setUserName(response.isNull("mugua_num") ? "": response.getString("mugua_num"));
		// reply_list is required: getJSONArray throws JSONException when it is missing, which
		// stops the parse before anything is added and is caught in onResponse. An empty array
		// gives a comment with an empty replies list.
		for (int i = 0; i < response.getJSONArray("reply_list").length(); i++) {
			ReplyItem reply = new ReplyItem();
			JSONObject replyJson = (JSONObject) response.getJSONArray("reply_list").opt(i);
			// Reply slots: TextA uid, TextB reply id, TextC content, TextD sender name, TextE
			// target name; the flag 3 branch of onResponse fills the same slots for a reply added
			// locally.
			reply.setTextA(replyJson.isNull("uid") ? "" : replyJson.getString("uid"));
			reply.setTextB(replyJson.isNull("reply_id") ? "" : replyJson.getString("reply_id"));
			reply.setTextC(replyJson.isNull("content") ? "" : replyJson.getString("content"));
			reply.setTextD(replyJson.isNull("uid_name") ? "" : replyJson.getString("uid_name"));
			reply.setTextE(replyJson.isNull("to_uid_name") ? "": replyJson.getString("to_uid_name"));
			replies.add(reply);
		}
		commentItem.setReplies(replies);
		// The same item goes into both the adapter and replyItems, so replyItems at itemIndex is
		// the item the praise callbacks update.
		this.adapter.add(commentItem);
		this.replyItems.add(commentItem);
		this.adapter.notifyDataSetChanged();
		// Both directions are completed so the indicator stops whichever gesture started the load.
		refreshList.onPullDownRefreshComplete();
		refreshList.onPullUpRefreshComplete();
	}

	final void refreshUpdateLabel() {
		this.refreshList.setLastUpdatedLabel(formatTime(System.currentTimeMillis()));
	}

	/** 请求评论详情 */
	final void requestReplyDetail() {
		// Fetches the comment for replyId with the cached uid; the answer returns to onResponse
		// with flag 1.
		HttpRequest request = HttpRequest.create(this, "http://app.example/api/Public/replayDetail");
		request.addParam("reply_id", this.replyId);
		request.addParam("uid", CachePrefs.getUid(this));
		request.setCallback(1, this);
		RequestParamsUtil.addCommonParams(request, this);
		request.execute();
	}

	/** 发布评论 */
	private void submitReply() {
		HttpRequest request = HttpRequest.create(this, "http://app.example/api/Weiba/doReplay");
		request.addParam("post_id", this.formPostId);
		request.addParam("weiba_id", this.formWeibaId);
		request.addParam("content", this.formContent);
		request.addParam("post_uid", this.formPostUid);
		// to_reply_id, to_uid and parent_id come from the fields initViews set, and they decide
		// which comment or reply this post answers.
		request.addParam("to_reply_id", this.toReplyId);
		request.addParam("to_uid", this.toUid);
		request.addParam("parent_id", this.parentId);
		request.addParam("uid", CachePrefs.getUid(this));
		// A file part is added only when formAttach is non-empty, so text-only replies carry no
		// attachment.
		if (!TextUtils.isEmpty(formAttach)) {
			request.addFile("attach", this.formAttach);
		}
		request.setCallback(3, this);
		RequestParamsUtil.addCommonParams(request, this);
		request.execute();
	}

	/** 赞 */
	final void requestPraise() {
		// requestPraise and cancelPraise both target replyId and differ only in endpoint and flag
		// (5 vs 8), which decides the liked value onResponse writes.
		HttpRequest request = HttpRequest.create(this,
				"http://app.example/api/Weiba/getReplayPraise");
		request.addParam("uid", CachePrefs.getUid(this));
		request.addParam("reply_id", this.replyId);
		request.setCallback(5, this);
		RequestParamsUtil.addCommonParams(request, this);
		request.execute();
	}

	/** 取消赞 */
	final void cancelPraise() {
		HttpRequest request = HttpRequest.create(this,
				"http://app.example/api/Weiba/offReplayPraise");
		request.addParam("uid", CachePrefs.getUid(this));
		request.addParam("reply_id", this.replyId);
		request.setCallback(8, this);
		RequestParamsUtil.addCommonParams(request, this);
		request.execute();
	}

	/** 举报评论 */
	final void reportReply() {
		loadingBar.setVisibility(View.VISIBLE);
		HttpRequest request = HttpRequest.create(this, "https://app.example/api/Public/report");
		request.addParam("from", this.reportFrom);
		request.addParam("aid", this.attachId);
		request.addParam("reason", this.reportReason);
		// Unlike the other requests, this one sends the app token as sesskey, read through the
		// application instance.
		request.addParam("sesskey", CachePrefs.getAppToken(AppApplication
				.getInstance()));
		request.setCallback(9, this);
		RequestParamsUtil.addCommonParams(request, this);
		request.execute();
	}

	@Override
	public void initGestureDetector() {
		// getExtras() must be non-null; every value below comes from the launching intent.
		postId = getIntent().getExtras().getString("post_id");
		postUid = getIntent().getExtras().getString("post_uid");
		weibaId = getIntent().getExtras().getString("weiba_id");
		// reply_id is stored twice, as rawReplyId and rawParentId, so replyId and parentId start
		// equal after initViews.
		rawReplyId = getIntent().getExtras().getString("reply_id"); // 用来请求评论详情
		rawUname = getIntent().getExtras().getString("uname");
		rawParentId = getIntent().getExtras().getString("reply_id");
		toReplyId = getIntent().getExtras().getString("post_uid");
		rawToUid = getIntent().getExtras().getString("to_uid");// 提交评论时的to_uid
		rawUid = getIntent().getExtras().getString("uid");// 存储当前评论层主的id
		
		// loginUserId is the cached uid used as the author of a locally added reply; currentUid,
		// and through it currentAvatar, take the cached user name.
		loginUserId = CachePrefs.getUid(this);
		currentUid = CachePrefs.getUsername(CommentDetailsActivity.this);
		currentAvatar = currentUid;
		currentUname = rawUname;
		// This must run before backToHome, which reads formUname for the input hint.
		initViews();
	}

	public void initViews() {
		// Copies the intent values into the fields the requests and the hint read; calling it
		// again after a successful send resets the reply target to the comment this screen was
		// opened for.
		formPostId = postId;
		formPostUid = postUid;
		formWeibaId = weibaId;
		replyId = rawReplyId;
		formUname = rawUname;
		parentId = rawParentId;
		toReplyId = rawToReplyId;
		toUid = rawToUid;
		formUid = rawUid;
		formCurrentUid = currentUid;
		replyAvatar = currentAvatar;
		replyUname = currentUname;
	}

	@Override
	public void onBackPressed() {
		// Back closes the emoji panel if it is open and otherwise only hides the keyboard; super
		// is never called, so back alone never leaves this screen.
		if (this.emojiVisible) {
			this.emojiVisible = false;
			this.emojiPanel.setVisibility(View.GONE);
		} else {
			hideKeyboard(this);
		}
	}

	public void hideKeyboard(Context context) {
		try {
			// When nothing has focus, getCurrentFocus returns null and the resulting exception is
			// swallowed, so the call does nothing; the context must be an Activity for the cast.
			InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
			inputMethodManager.hideSoftInputFromWindow((((Activity) context)
					.getCurrentFocus()).getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
		} catch (Exception e) {
		}
	}

	@Override
	public void backToHome() {
		// Kept so the flag 3 branch of onResponse can hide the keyboard from inputEdit.
		inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		this.setTitle(R.string.text_comment_details_title);
		this.showTitleBar(true);
		loadAnimation = AnimationUtils.loadAnimation(this, R.anim.listview_item_load);
		refreshList = (PullToRefreshListView) findViewById(R.id.list);// 查找listview控件
		// 获得listview 控件对象
		listView = refreshList.getRefreshableView();
		listView.setDivider(null);
		// Loading on scroll is off; reloads come only from the pull gestures handled by
		// PullRefreshListener.
		refreshList.setScrollLoadEnabled(false);
		// 菊花转转控件
		loadingBar = (ProgressBar) findViewById(R.id.progressBar1);
		// Tapping the reload image calls initData again through onClick.
		reloadImage = (ImageView) findViewById(R.id.showTopBar);
		reloadImage.setOnClickListener(this);
		// The emoji toggle is the view with id praise, and onClick treats that id as the emoji
		// button.
		this.emojiButton = (Button) findViewById(R.id.praise);
		this.sendButton = (Button) findViewById(R.id.send);
		this.sendButton.setOnClickListener(this);
		this.emojiPanel = findViewById(R.id.panel);
		this.inputEdit = (EditText) findViewById(R.id.input);
		this.inputEdit.setHint("@" + this.formUname);
		this.inputEdit.setOnTouchListener(new TouchHideListener(this));
	}

	@Override
	public void initData() {
		// The stored time is reset to 0 before loading; only a successful flag 1 response writes
		// the current time.
		CachePrefs.setCurrentTime(this, 0L);
		if (NetworkUtil.isNetworkAvailable(this)) {
			loadingBar.setVisibility(View.VISIBLE);
			// 获得评论内容列表
			requestReplyDetail();
		} else {
			loadingBar.setVisibility(View.GONE);
			reloadImage.setVisibility(View.VISIBLE);

			ToastUtil.showToast(this, R.string.network_unavailable);
		}
		// parseReplyDetail uses adapter, which is created here right after the request is issued;
		// every call, including a retry from the reload image, replaces the adapter with an empty
		// one.
		this.adapter = new CommentAdapter(this, this, this);
		listView.setAdapter(adapter);
	}

	@Override
	public void refresh() {
		this.emojiButton.setOnClickListener(this);
		this.listView.setOnItemClickListener(new HintItemClickListener(this));
		this.refreshList.setOnRefreshListener(new PullRefreshListener(this));
		refreshUpdateLabel();
	}

	@Override
	public void onClick(View v) {
		// The base class sees every click before the ids below are checked.
		super.onClick(v);
		switch (v.getId()) {
		case R.id.praise:
			// The EmojiPanel is built on the first toggle and reused afterwards; opening it also
			// hides the keyboard, while closing it leaves the keyboard alone.
			if (this.emojiPopup == null) {
				this.emojiPopup = new EmojiPanel(this, this.emojiPanel);
				this.emojiPopup.setListener(this.emojiListener);
			}
			if (this.emojiVisible) {
				this.emojiVisible = false;
				this.emojiPanel.setVisibility(View.GONE);
			} else {
				this.emojiVisible = true;
				this.emojiPanel.setVisibility(View.VISIBLE);
				hideKeyboard(this);
			}
			break;
		case R.id.send:
			if (!checkNetwork()) {
				break;
			}
			// Length is checked on the raw text before emoji conversion: "ab" (2 chars) gets the
			// too-short toast, 301 chars gets the too-long toast, 3 to 300 chars are sent.
			formContent = inputEdit.getText().toString();
			if (TextUtils.isEmpty(formContent)) {
				ToastUtil.showToast(CommentDetailsActivity.this, R.string.comment_publish_contentTooShort_temp);
				return;
			} else if (formContent.length() < 3) {
				ToastUtil.showToast(CommentDetailsActivity.this, R.string.commment_publish_content_twoShort_temp);
				return;
			} else if (formContent.length() > 300) {
				ToastUtil.showToast(CommentDetailsActivity.this, R.string.comment_publish_contentTooLong_temp);
				return;
			}
			loadingBar.setVisibility(View.VISIBLE);
			// The text sent is the EmojiSpanner conversion of the editable, and the same text is
			// shown in the new reply on success.
			formContent = EmojiSpanner.toText(inputEdit.getText(), this);
			// 取出当前评论及其回复列表,用于提交成功后更新
			commentItem = (CommentItem) replyList.get(0);
			currentReplies = commentItem.getReplies();
			if (null == currentReplies || currentReplies.size() <= 0) {
				currentReplies = new ArrayList();
			}
			submitReply();
			break;
		case R.id.showTopBar:
			initData();
			break;
		default:
			break;
		}
	}

	/**
	 * Set in onClick before each send and extended by the flag 3 success branch of onResponse.
	 */
	List currentReplies;

	/** 服务端返回 */
	@Override
	public void onResponse(int flag, byte[] response) {
		try {
			// The bytes are decoded as UTF-8 and resCode arrives as a string parsed to int; 1
			// means success, and any other code shows the server's resMsg.
			String responseStr = new String(response, "utf-8");
			JSONObject jsonObject = new JSONObject(responseStr);
			int rescode = Integer.parseInt(jsonObject.getString("resCode"));
			// These view changes run for every flag before the branch, so any parseable response
			// clears the spinner and the reload image.
			this.reloadImage.setVisibility(View.GONE);
			this.loadingBar.setVisibility(View.GONE);
			refreshList.setVisibility(View.VISIBLE);
			// 获取评论详情
			if (1 == flag) {
				// body is read before resCode is checked, so a flag 1 response without body ends
				// in the catch and no message is shown.
				JSONObject bodyObject = (JSONObject) jsonObject.get("body");
				if (1 == rescode) {
					CachePrefs.setCurrentTime(this,
							System.currentTimeMillis());
					parseReplyDetail(bodyObject);
				} else {
					ToastUtil.showToast(this, jsonObject.getString("resMsg"));
				}
			} else if (3 == flag) {// 评论发布接口
				// The keyboard is hidden for every submit result, success or not.
				if (inputMethodManager != null) {
					inputMethodManager.hideSoftInputFromWindow(inputEdit.getWindowToken(), 0);
				}
				if (1 == rescode) {
					// The new reply combines local data with the reply_id the server returns;
					// TextD gets replyAvatar, which traces back to the cached user name.
					ReplyItem replyItem = new ReplyItem();
					replyItem.setTextA(loginUserId);
					replyItem.setTextB(jsonObject.getJSONObject("body").getString("reply_id"));
					replyItem.setTextD(replyAvatar);
					replyItem.setTextE(replyUname);
					replyItem.setTextC(formContent);
					currentReplies.add(replyItem);
					commentItem.setReplies(currentReplies);
					adapter.notifyDataSetChanged();
					// 清空评论框
					inputEdit.setHint("@" + formUname);
					inputEdit.setText("");
					formContent = "";
					
					// Closes the emoji panel or hides the keyboard, then initViews resets the
					// target so the next send answers the original comment again.
					this.onBackPressed();
					initViews();
				} else {
					ToastUtil.showToast(this, jsonObject.getString("resMsg"));
				}
			} else if (5 == flag) {// 赞
				if (1 == rescode) {
					((CommentItem) replyItems.get(itemIndex)).setLiked("1");
					ToastUtil.showToast(CommentDetailsActivity.this, R.string.message_praise_success);
				} else {
					ToastUtil.showToast(this, jsonObject.getString("resMsg"));
				}
			}
			else if (8 == flag) {// 取消赞
				if (1 == rescode) {
					((CommentItem) replyItems.get(itemIndex)).setLiked("0");
					ToastUtil.showToast(CommentDetailsActivity.this, R.string.message_praise_success_temp);
				} else {
					ToastUtil.showToast(this, jsonObject.getString("resMsg"));
				}
			} else if (9 == flag) {// 评论举报
				if (1 == rescode) {
					ToastUtil.showToast(CommentDetailsActivity.this, R.string.message_report_success_temp);
				} else {
					ToastUtil.showToast(this, jsonObject.getString("resMsg"));
				}
			}
		} catch (Exception e) {
			// Any decoding, parsing or missing-key failure ends here and is only printed; view
			// changes made before the failure stay in place.
			e.printStackTrace();
		}
	}

	@Override
	public void onProgress(int arg0, int arg1) {
		// The list is made visible only in onResponse; while it is still invisible, progress swaps
		// the spinner for the reload image, which retries through initData.
		if (refreshList.getVisibility() == View.INVISIBLE) {
			loadingBar.setVisibility(View.GONE);
			reloadImage.setVisibility(View.VISIBLE);
		}
	}


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_comment_detail);
		// initGestureDetector sets the form fields backToHome reads, and backToHome binds the
		// views initData and refresh use, so the order is fixed.
		initGestureDetector();
		backToHome();
		initData();
		refresh();
	}
}
