/*
 * Shows a paged list of posts fetched from a server; the "mylist" intent extra picks the
 * tracked-post list or the favorites list. onCreate runs initGestureDetector to read the list type
 * and set the header, then backToHome to bind views and an adapter with a load-more footer, then
 * initData to request the first page. Replies come back through onResponse. Request code 1 is a
 * list page, parsed by parsePostList, which appends to the posts list the adapter shares and moves
 * pageIndex forward. Request code 2 is a favorite cancellation. The loaded flag stays false while
 * a page request is waiting for its reply.
 */
package com.jalvedex;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.jalvedex.adpter.MessageListAdapter;
import com.jalvedex.app.CachePrefs;
import com.jalvedex.model.AppSettings;
import com.jalvedex.model.ProfileInfo;
import com.jalvedex.ui.widget.SwipeListView;
import com.jalvedex.util.NetworkUtil;
import com.jalvedex.util.RequestParamsUtil;
import com.jalvedex.util.ToastUtil;
import com.jalvedex.util.UIHelper;
import com.shifang.http.HttpRequest;

import java.text.SimpleDateFormat;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MyChildActivity extends TitleActivity {
	SwipeListView listView;
	MessageListAdapter postAdapter;
	Button backToTopButton;
	private ProgressBar loadingBar;
	private ImageView emptyImage;
	TextView favoriteLabel;

	public int filterMode;
	/**
	 * initGestureDetector replaces this default with the intent extra.
	 */
	String myListType = "1";
	LinearLayout footerView;

	/**
	 * The adapter is built over this same list, so rows appended here appear once
	 * notifyDataSetChanged is called.
	 */
	ArrayList<ProfileInfo> posts = new ArrayList<ProfileInfo>();
	int pendingCount;
	String totalRows;
	/**
	 * cancelFavorite sends this id as the post to remove from favorites.
	 */
	String currentPostId;
	private SimpleDateFormat dateFormat = new SimpleDateFormat("MM-dd HH:mm");
	private boolean loading2 = false;
	boolean loaded = false;

	/**
	 * Any missing nowPage, totalRows or data key throws JSONException, which reaches the catch in
	 * onResponse and is reported as a failed request.
	 */
	private void parsePostList(JSONObject json) throws JSONException {
		// The server's nowPage overwrites the local page index; the increment further down then
		// makes the next request ask for the following page.
		pageIndex = Integer.valueOf(json.getString("nowPage"));
		totalRows = json.getString("totalRows");
		JSONArray data = json.getJSONArray("data");
		if (data.length() != 0) {
			for (int i = 0; i < data.length(); i++) {
				ProfileInfo post = new ProfileInfo();
				JSONObject jj = (JSONObject) data.opt(i);
				// isNull is true for a missing key and for JSON null alike, so every absent field
				// becomes an empty string instead of throwing.
				String be_img = jj.isNull("post_id") ? "" : jj.getString("post_id");
				post.setPostId(be_img);

				be_img = jj.isNull("weiba_id") ? "" : jj.getString("weiba_id");
				post.setWeibaId(be_img);
				be_img = jj.isNull("post_uid") ? "" : jj.getString("post_uid");
				post.setPostUid(be_img);
				be_img = jj.isNull("title") ? "" : jj.getString("title");
				post.setTitle(be_img);
				be_img = jj.isNull("uname") ? "" : jj.getString("uname");
				post.setUname(be_img);
				be_img = jj.isNull("post_time") ? "" : jj.getString("post_time");
				post.setPostTime(be_img);
				be_img = jj.isNull("praise") ? "" : jj.getString("praise");
				post.setPraise(be_img);
				be_img = jj.isNull("sex") ? "" : jj.getString("sex");
				post.setSex(be_img);
				be_img = jj.isNull("cup") ? "" : jj.getString("cup");
				post.setCup(be_img);
				be_img = jj.isNull("be_img") ? "" : jj.getString("be_img");
				post.setBeImg(be_img);
				be_img = jj.isNull("ctime") ? "" : jj.getString("ctime");
				post.setCtime(be_img);
				be_img = jj.isNull("digest") ? "" : jj.getString("digest");
				post.setDigest(be_img);
				be_img = jj.isNull("is_del") ? "" : jj.getString("is_del");
				post.setIsDel(be_img);
				be_img = jj.isNull("weiba_name") ? "" : jj.getString("weiba_name");
				post.setWeibaName(be_img);
				be_img = jj.isNull("avatar") ? "" : jj.getString("avatar");
				post.setAvatar(be_img);
				be_img = jj.isNull("read_count") ? "" : jj.getString("read_count");
				post.setReadCount(be_img);
				be_img = jj.isNull("read_count") ? "" : jj.getString("read_count");
				post.setReadCount(be_img);
				be_img = jj.isNull("is_report") ? "" : jj.getString("is_report");
				post.setIsReport(be_img);
				be_img = jj.isNull("reply_count") ? "" : jj.getString("reply_count");
				post.setReplyCount(be_img);
				be_img = jj.isNull("cup_fruit") ? "" : jj.getString("cup_fruit");
				post.setCupFruit(be_img);
				be_img = jj.isNull("attribute") ? "" : jj.getString("attribute");
				post.setAttribute(be_img);

				be_img = jj.isNull("user_category_name") ? "" : jj.getString("user_category_name");
				post.setUserCategoryName(be_img);
				be_img = jj.isNull("mugua_num") ? "" : jj.getString("mugua_num");
				post.setMuguaNum(be_img);
				// Rows are appended, never replaced, so each page adds to the ones already loaded.
				posts.add(post);

			}
			listView.setVisibility(View.VISIBLE);
		} else {
			// An empty data array hides the list and shows the placeholder image.
			listView.setVisibility(View.INVISIBLE);
			emptyImage.setVisibility(View.VISIBLE);
			emptyImage.setImageResource(R.drawable.no_friend);
		}
		loadingBar.setVisibility(View.GONE);
		pageIndex++;
		// every row has been loaded: drop the load-more footer
		if ((pageIndex * pageSize - pageSize) >= Integer.valueOf(totalRows)) {
			listView.removeFooterView(footerView);
		}
		postAdapter.notifyDataSetChanged();
		listView.collapse();
		// Set only after a page is fully parsed, so it is false from the request until this point.
		loaded = true;
	}

	final void requestPostList() {
		// Cleared before sending; it stays false if the request fails or the reply cannot be
		// parsed.
		loaded = false;
		HttpRequest req = HttpRequest.create(this, "http://api.example/api/Weiba/myPostList");
		req.addParam("mylist", myListType);
		req.addParam("uid", CachePrefs.getUid(this));
		req.addParam("page_size", pageSize + "");
		req.addParam("page", pageIndex + "");
		RequestParamsUtil.addCommonParams(req, this);
		// Callback code 1 sends the reply to the list branch of onResponse.
		req.setCallback(1, this);
		req.send();
	}

	final void cancelFavorite() {
		HttpRequest req = HttpRequest.create(this, "http://api.example/api/Weiba/offFavorite");
		req.addParam("post_id", currentPostId);
		req.addParam("uid", CachePrefs.getUid(this));
		// Callback code 2 sends the reply to the favorite-cancel branch of onResponse.
		req.setCallback(2, this);
		RequestParamsUtil.addCommonParams(req, this);
		req.send();
	}

	/**
	 * Reads the list type from the intent and sets up the header and title.
	 */
	public void initGestureDetector() {
		// A value of "1" selects the tracked-post list with its header hidden; any other value
		// selects favorites with the filter header shown.
		myListType = getIntent().getStringExtra("mylist");
		AppSettings.selectedId = myListType;
		Log.e("mylist", myListType);

		View headerView = findViewById(R.id.theme_addfavorite);
		favoriteLabel = (TextView) findViewById(R.id.theme_favoritelabel);
		if (myListType.equals("1")) {
			headerView.setVisibility(View.GONE);
			setTitle(R.string.title_track_post);
		} else {
			headerView.setVisibility(View.VISIBLE);
			setTitle(R.string.title_favorite);
			favoriteLabel.setBackgroundResource(R.drawable.detail_filter_on);
		}
		// Resets the static sort state in AppSettings and clears posts before the first page is
		// fetched.
		AppSettings.pageSize = 0;
		posts.clear();
		AppSettings.sortMode = 0;
	}

	@Override
	public void onRequestFailed(int reqCode, int errorCode) {
		// Only hides the progress bar and shows a toast; rows already listed stay as they were.
		loadingBar.setVisibility(View.GONE);
		ToastUtil.showToast(this, R.string.msg_unkown_error);
	}

	@Override
	public void onResponse(int reqCode, byte[] response) {
		try {
			// A reply that fails UTF-8 decoding or JSON parsing, or has a missing or non-numeric
			// resCode, goes to the catch below.
			String responseContent = new String(response, "utf-8");
			JSONObject json = new JSONObject(responseContent);
			int resCde = Integer.parseInt(json.getString("resCode"));
			if (1 == reqCode) {
				// A resCode of 1 means success; any other value shows the empty placeholder and
				// leaves the list unchanged.
				if (1 == resCde) {
					parsePostList((JSONObject) json.get("body"));
				} else {
					loadingBar.setVisibility(View.GONE);
					emptyImage.setVisibility(View.VISIBLE);
					emptyImage.setImageResource(R.drawable.no_friend);
				}

			} else if (2 == reqCode) {
				if (1 == resCde) {
					// After a successful cancellation the placeholder appears only when no posts
					// remain.
					if (posts.size() == 0) {
						loadingBar.setVisibility(View.GONE);
						emptyImage.setVisibility(View.VISIBLE);
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			// Refreshes the list with whatever rows are already held, then reports the error as a
			// failure with code 0.
			postAdapter.notifyDataSetChanged();
			onRequestFailed(reqCode, 0);
		}
	}

	@Override
	public void backToHome() {
		// Binds every view that initData and parsePostList use, so it must run before initData.
		showTitleBar(true);
		loadingBar = (ProgressBar) findViewById(R.id.csl_progress);
		emptyImage = (ImageView) findViewById(R.id.empty_iv);
		emptyImage.setOnClickListener(this);
		listView = (SwipeListView) findViewById(R.id.theme_posts);
		backToTopButton = (Button) findViewById(R.id.btn_back_top);
		backToTopButton.setOnClickListener(this);
		loadingBar.setVisibility(View.VISIBLE);
		emptyImage.setVisibility(View.GONE);

		// The adapter receives the list type so it can show rows for tracked posts or for
		// favorites.
		postAdapter = new MessageListAdapter(this, posts, myListType);

		postAdapter.setOnSelectListener(new ChildItemRightClickListener(this));
		postAdapter.setOnActionListener(new ChildItemClickListener(this));
		LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		footerView = (LinearLayout) inflater.inflate(R.layout.item_loadmore, null, false);
		listView.setOnScrollListener(new ChildScrollListener(this));
		listView.setDivider(null);
		listView.addFooterView(footerView);
		listView.setAdapter(postAdapter);
		listView.removeHeader();
	}

	@Override
	public void initData() {
		// When offline, no request is sent; the no-network image is shown, and tapping it calls
		// initData again.
		if (NetworkUtil.isNetworkAvailable(this) == false) {
			loadingBar.setVisibility(View.GONE);
			emptyImage.setVisibility(View.VISIBLE);
			emptyImage.setImageResource(R.drawable.no_network);
			ToastUtil.showToast(this, R.string.msg_no_network);
		} else {
			requestPostList();
		}
	}

	@Override
	public void refresh() {
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case com.jalvedex.R.id.tr_back_rl:
			onBackClick(v);
			break;
		case com.jalvedex.R.id.theme_addfavorite:
			if (myListType.equals("1")) {

				UIHelper.goFeedBack(this);
			} else {
				// Toggles sortMode between 0 and 1, resets pageSize and redraws the current rows
				// without sending a new request.
				if (AppSettings.sortMode == 0) {
					AppSettings.pageSize = 0;
					AppSettings.sortMode = 1;
					favoriteLabel.setBackgroundResource(R.drawable.detail_filter_off);
				} else {
					AppSettings.pageSize = 0;
					AppSettings.sortMode = 0;
					favoriteLabel.setBackgroundResource(R.drawable.detail_filter_on);
				}
				postAdapter.notifyDataSetChanged();
			}

			break;
		case com.jalvedex.R.id.btn_back_top:
			Log.e("detail_loading", "detail_loading");
			// Scrolls to the first row and hides the button until something shows it again.
			listView.setSelection(0);
			backToTopButton.setVisibility(View.GONE);
			break;
		case com.jalvedex.R.id.empty_iv:
			// Tapping the empty placeholder retries the first load, including the network check.
			initData();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.csl_post_list);
		// Order matters: the list type must be set before backToHome builds the adapter with it,
		// and the views must exist before initData uses them.
		initGestureDetector();
		backToHome();
		initData();
		refresh();
	}
}
