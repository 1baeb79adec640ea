/*
 * Lists the posts of one circle, named by the weiba_id and weiba_name extras, page by page, with
 * up to three pinned posts in a list header and a popup to switch the sort order. onCreate reads
 * the extras and binds the views and header; initData then resets to page 1, attaches the adapter
 * and listeners and calls loadData. Each reply reaches onResponse under request id 1. bindData
 * then appends posts to postList, fills the pinned rows, advances pageIndex and updates the paging
 * state. Picking an order in the popup clears postList, sets order and calls initData again.
 */
package com.jalvedex;

import android.os.Bundle;
import android.text.SpannableString;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.jalvedex.adpter.ContentListAdapter;
import com.jalvedex.emoji.EmojiParser;
import com.jalvedex.emoji.EmojiSpanner;
import com.jalvedex.model.ContactInfo;
import com.jalvedex.model.ProfileInfo;
import com.jalvedex.ui.PullToRefreshListView;
import com.jalvedex.util.NetworkUtil;
import com.jalvedex.util.RequestParamsUtil;
import com.jalvedex.util.ToastUtil;
import com.jalvedex.util.UIHelper;
import com.shifang.http.HttpRequest;
import com.shifang.http.ResponseListener;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 分类下的精华/最新/全部按贴子列表
 * 
 */
public class KindMeaasgeListActivity extends TitleActivity implements
		ResponseListener {

	/**
	 * Backing list for postAdapter. A successful page appends to it; it is cleared only when
	 * refreshing is true or an order is picked.
	 */
	ArrayList<ProfileInfo> postList = new ArrayList<ProfileInfo>();
	/**
	 * Pinned posts in arrival order. The ll_top_1 to ll_top_3 clicks read indexes 0 to 2, and
	 * bindData makes a row visible only after adding its entry here.
	 */
	private ArrayList<ContactInfo> topPostList = new ArrayList<ContactInfo>();
	private ImageView emptyImage;
	private TextView topText1, topText2, topText3, followerCountText,
			threadCountText;
	private ProgressBar loadingBar;
	private View shareView, topPostView1, topPostView2, topPostView3;
	PullToRefreshListView listView;
	ListView contentList;
	Button topButton;
	PopupWindow popupWindow;
	private String weibaId,weibaName,followerCount,threadCount;
	/**
	 * listView的适配器
	 */
	private ContentListAdapter postAdapter;
	private SimpleDateFormat dateFormat = new SimpleDateFormat("MM-dd HH:mm");
	/**
	 * initHeader matches weibaName exactly against these names to pick the circle icon. A name not
	 * in the array leaves the layout's default image.
	 */
	private String[] typeNames = { "丰胸记", "胸保养", "自拍秀", "笑你妹", "试用区" };

	/**
	 * When true, bindData clears both lists before appending, so the reply replaces the list
	 * instead of extending it.
	 */
	boolean refreshing = false;
	/**
	 * Sent with every request. sinceId and maxId stay "0" in this class; order is "0" for all
	 * posts, "1" for the chosen tab and "2" for the latest tab.
	 */
	String sinceId = "0", maxId = "0", order = "0";

	/**
	 * A zero time gives an empty label; any other millisecond value is formatted with the MM-dd
	 * HH:mm pattern.
	 */
	private String formatTime(long time) {
		return 0 == time ? "" : dateFormat.format(new Date(time));
	}

	private void bindData(JSONObject objData) throws JSONException {
		// nowPage is the page the server answered with. With totalRows and pageSize it decides
		// whether more pages exist: totalRows 45, nowPage 3 and pageSize 15 give 45 <= 45, so
		// hasMore becomes false.
		pageIndex = Integer.valueOf(objData.getString("nowPage"));
		String totalStr = objData.getString("totalRows");
		followerCount = objData.getString("follower_count");
		threadCount = objData.getString("thread_count");
		boolean hasMore = true;
		if (Integer.valueOf(totalStr) <= Integer.valueOf(pageIndex)
				* Integer.valueOf(pageSize)) {
			hasMore = false;
			listView.setHasMoreData(false);
			 
		}
		JSONArray jsonArray = objData.getJSONArray("data");
		// Moves past the page just bound, so the next loadData asks for the following page.
		pageIndex++;
		if (refreshing) {
			postList.clear();
			topPostList.clear();
		}
		// Any successful bind closes the order popup if one was opened.
		if (popupWindow!=null) {
			popupWindow.dismiss();
		}
		if (jsonArray.length() != 0) {
			for (int i = 0; i < jsonArray.length(); i++) {
				ProfileInfo info = new ProfileInfo();
				JSONObject jb = (JSONObject) jsonArray.opt(i);
				// Each text field falls back to "" when absent or JSON null. attach is read with
				// getJSONArray without that check, so a missing attach throws, and onResponse's
				// catch routes it to onError.
				info.setPostId(jb.isNull("post_id") ? "" : jb
						.getString("post_id"));
				info.setWeibaId(jb.isNull("weiba_id") ? "" : jb
						.getString("weiba_id"));
				info.setPostUid(jb.isNull("post_uid") ? "" : jb
						.getString("post_uid"));
				info.setTitle(jb.isNull("title") ? "" : jb.getString("title"));
				info.setUname(jb.isNull("uname") ? "" : jb.getString("uname"));
				info.setPostTime(jb.isNull("post_time") ? "" : jb
						.getString("post_time"));
				info.setPraise(jb.isNull("praise") ? "" : jb.getString("praise"));
				info.setSex(jb.isNull("sex") ? "" : jb.getString("sex"));
				info.setCup(jb.isNull("cup") ? "" : jb.getString("cup"));
				info.setBeImg(jb.isNull("be_img") ? "" : jb.getString("be_img"));
				info.setCtime(jb.isNull("ctime") ? "" : jb.getString("ctime"));
				info.setDigest(jb.isNull("digest") ? "" : jb.getString("digest"));
				info.setJsonData(jb.getJSONArray("attach"));
				info.setWeibaName(jb.isNull("weiba_name") ? "" : jb
						.getString("weiba_name"));
				info.setAvatar(jb.isNull("avatar") ? "" : jb
						.getString("avatar"));
				info.setReadCount(jb.isNull("read_count") ? "" : jb
						.getString("read_count"));
				info.setReplyCount(jb.isNull("reply_count") ? "" : jb
						.getString("reply_count"));
				info.setCupFruit(jb.isNull("cup_fruit") ? "" : jb
						.getString("cup_fruit"));
				info.setAttribute(jb.isNull("attribute") ? "" : jb
						.getString("attribute"));
				info.setUserCategoryName(jb.isNull("user_category_name") ? "" : jb
						.getString("user_category_name"));
				info.setMuguaNum(jb.isNull("mugua_num") ? "" : jb
						.getString("mugua_num"));
				postList.add(info);
			}
		}else {
			// An empty data array shows the no-data image; tapping that image calls initData to
			// try again.
			emptyImage.setVisibility(View.VISIBLE);
			emptyImage.setImageResource(R.drawable.no_data);
		}

		JSONArray topArray = objData.getJSONArray("top_list");
		Log.e("top_list.length()", topArray.length() + "");
		if (topArray.length() != 0) {
			// At most three pinned posts are used. Each pass hides all three rows and then shows
			// the rows up to the current index, so after n entries the first min(n, 3) rows are
			// visible. An empty top_list leaves the rows as they were.
			for (int i = 0; i < Math.min(topArray.length(), 3); i++) {
				ContactInfo topInfo = new ContactInfo();
				topPostView1.setVisibility(View.GONE);
				topPostView2.setVisibility(View.GONE);
				topPostView3.setVisibility(View.GONE);
				if (i == 0) {
					JSONObject jb = (JSONObject) topArray.opt(0);
					topInfo.setPostId(jb.isNull("post_id") ? "" : jb
							.getString("post_id"));
					topInfo.setWeibaId(jb.isNull("weiba_id") ? "" : jb
							.getString("weiba_id"));
					topInfo.setPostUid(jb.isNull("post_uid") ? "" : jb
							.getString("post_uid"));
					topInfo.setTitle(jb.isNull("title") ? "" : jb
							.getString("title"));
					// The displayed title is the raw title passed through EmojiParser and then
					// EmojiSpanner. topInfo keeps the plain title and the ids used for navigation.
					SpannableString message = EmojiSpanner.getSpannable(this,
							EmojiParser.getInstance(this).parse(
									jb.isNull("title") ? "" : jb
											.getString("title")));
					topText1.setText(message);
					topPostView1.setVisibility(View.VISIBLE);
					topPostView2.setVisibility(View.GONE);
					topPostView3.setVisibility(View.GONE);
					topPostList.add(topInfo);
				} else if (i == 1) {
					JSONObject jb = (JSONObject) topArray.opt(1);
					topInfo.setPostId(jb.isNull("post_id") ? "" : jb
							.getString("post_id"));
					topInfo.setWeibaId(jb.isNull("weiba_id") ? "" : jb
							.getString("weiba_id"));
					topInfo.setPostUid(jb.isNull("post_uid") ? "" : jb
							.getString("post_uid"));
					topInfo.setTitle(jb.isNull("title") ? "" : jb
							.getString("title"));
					SpannableString message = EmojiSpanner.getSpannable(this,
							EmojiParser.getInstance(this).parse(
									jb.isNull("title") ? "" : jb
											.getString("title")));
					topText2.setText(message);
					topPostView1.setVisibility(View.VISIBLE);
					topPostView3.setVisibility(View.GONE);
					topPostView2.setVisibility(View.VISIBLE);
					topPostList.add(topInfo);
				} else if (i == 2) {
					JSONObject jb = (JSONObject) topArray.opt(2);
					topInfo.setPostId(jb.isNull("post_id") ? "" : jb
							.getString("post_id"));
					topInfo.setWeibaId(jb.isNull("weiba_id") ? "" : jb
							.getString("weiba_id"));
					topInfo.setPostUid(jb.isNull("post_uid") ? "" : jb
							.getString("post_uid"));
					topInfo.setTitle(jb.isNull("title") ? "" : jb
							.getString("title"));
					SpannableString message = EmojiSpanner.getSpannable(this,
							EmojiParser.getInstance(this).parse(
									jb.isNull("title") ? "" : jb
											.getString("title")));
					topText3.setText(message);
					topPostView1.setVisibility(View.VISIBLE);
					topPostView2.setVisibility(View.VISIBLE);
					topPostView3.setVisibility(View.VISIBLE);
					topPostList.add(topInfo);
				}
			}
		}
		// Runs after every successful bind, empty or not. It stops the spinner and both pull
		// indicators and applies hasMore.
		loadingBar.setVisibility(View.GONE);
		postAdapter.notifyDataSetChanged();
		listView.onPullDownRefreshComplete();
		listView.onPullUpRefreshComplete();
		listView.setHasMoreData(hasMore);
		// The counts are also kept in fields, because the iv_right click passes them on.
		followerCountText.setText("圈子成员："+followerCount);
		threadCountText.setText("帖子："+threadCount);
	}

	/**
	 * Stamps the pull-to-refresh label with the current time through formatTime.
	 */
	final void updateRefreshTime() {
		String label = formatTime(System.currentTimeMillis());
		listView.setLastUpdatedLabel(label);
	}

	/**
	 * All paging state is sent as strings. page is pageIndex, which initData sets to 1 and
	 * bindData advances; listener id 1 matches the check in onResponse.
	 */
	final void loadData() {
		HttpRequest request = HttpRequest.create(this,
				"http://app.example/api/Public/getGuapaiListDetail");
		request.addParam("weiba_id", weibaId);
		request.addParam("page", pageIndex + "");
		request.addParam("page_size", pageSize + "");
		request.addParam("since_id", sinceId);
		request.addParam("max_id", maxId);
		request.addParam("order", order);
		RequestParamsUtil.addCommonParams(request, this);
		request.setListener(1, this);
		request.execute();
	}

	/**
	 * Adds the header to contentList, so it must run before initData calls setAdapter; onCreate
	 * keeps that order through backToHome. weibaName must be non-null, since equals is called on
	 * it.
	 */
	private void initHeader() {
		View headerView = LayoutInflater.from(this).inflate(
				R.layout.layout_kind_detail_header, null);
		contentList.addHeaderView(headerView);
		headerView.findViewById(R.id.fl_kind_detail_header)
				.setVisibility(View.GONE);
		topPostView1 = headerView.findViewById(R.id.ll_top_1);
		topPostView2 = headerView.findViewById(R.id.ll_top_2);
		topPostView3 = headerView.findViewById(R.id.ll_top_3);
		topPostView1.setOnClickListener(this);
		topPostView2.setOnClickListener(this);
		topPostView3.setOnClickListener(this);

		ImageView image = (ImageView) headerView
				.findViewById(R.id.iv_kind_detail_icon);
		topText1 = (TextView) headerView
				.findViewById(R.id.tv_top_1);
		topText2 = (TextView) headerView
				.findViewById(R.id.tv_top_2);
		topText3 = (TextView) headerView
				.findViewById(R.id.tv_top_3);
		TextView title = (TextView) headerView
				.findViewById(R.id.tv_kind_detail_title);
		followerCountText = (TextView) headerView
				.findViewById(R.id.tv_kind_detail_count);
		threadCountText = (TextView) headerView
				.findViewById(R.id.tv_kind_detail_count1);
		title.setText(weibaName);
		if (weibaName.equals(typeNames[0])) {
			image.setImageResource(R.drawable.ic_qzll_fxj);
		} else if (weibaName.equals(typeNames[1])) {
			image.setImageResource(R.drawable.ic_qzll_bby);
		} else if (weibaName.equals(typeNames[2])) {
			image.setImageResource(R.drawable.ic_qzll_zps);
		} else if (weibaName.equals(typeNames[3])) {
			image.setImageResource(R.drawable.ic_qzll_xnm);
		} else if (weibaName.equals(typeNames[4])) {
			image.setImageResource(R.drawable.ic_qzll_gmq);
		}

	}

	@Override
	public void initGestureDetector() {
		setTitle("全部▼");
		// Read before backToHome builds the header, which uses weibaName for the title and icon.
		weibaId = getIntent().getStringExtra("weiba_id");
		weibaName = getIntent().getStringExtra("weiba_name");
		
	}

	/**
	 * Called by the request layer and also from onResponse's catch with code 0. It stops every
	 * loading indicator so the list can be pulled again.
	 */
	@Override
	public void onError(int requestId, int errorCode) {
		loadingBar.setVisibility(View.GONE);
		listView.onPullDownRefreshComplete();
		listView.onPullUpRefreshComplete();
		ToastUtil.showToast(this, R.string.error_get_message);
	}

	@Override
	public void onResponse(int requestId, byte[] data) {
		try {
			String json = new String(data, "utf-8");
			JSONObject jo = new JSONObject(json);
			int result = Integer.parseInt(jo.getString("resCode"));
			// Only a resCode of 1 binds the body; any other code just hides the spinner, without a
			// toast.
			if (1 == requestId) {
				if (1 == result) {
					listView.setVisibility(View.VISIBLE);
					bindData((JSONObject) jo.get("body"));
				} else {
					loadingBar.setVisibility(View.GONE);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			// After a failure the adapter is redrawn from whatever postList holds, and the error
			// path stops the indicators and shows the toast.
			postAdapter.notifyDataSetChanged();
			onError(requestId, 0);
		}
	}

	@Override
	public void backToHome() {
		showTitleBar(true);
		shareView = findViewById(R.id.iv_right);
		shareView.setVisibility(View.VISIBLE);
		loadingBar = (ProgressBar) findViewById(R.id.pb_7);
		emptyImage = (ImageView)findViewById(R.id.iv_empty);
		emptyImage.setOnClickListener(this);
		listView = (PullToRefreshListView) findViewById(R.id.kind_detail_innerlist);
		// Pull-up loading is off, so further pages come from scroll loading with the listeners set
		// in initData.
		listView.setPullLoadEnabled(false);
		listView.setScrollLoadEnabled(true);
		contentList = listView.getRefreshableView();
		contentList.setDivider(getResources().getDrawable(R.drawable.line));
		contentList.setCacheColorHint(15);
		initHeader();
		// detail_loading jumps the list back to the first row and then hides itself.
		topButton = (Button) findViewById(R.id.detail_loading);
		topButton.setOnClickListener(this);
	}

	@Override
	public void initData() {
		// Every call restarts at page 1, whether it comes from onCreate, a retry tap on the empty
		// image or an order change.
		pageIndex = 1;
		// Offline, the empty image is shown as a retry target and no request is made.
		if (!NetworkUtil.isConnected(this)) {
			loadingBar.setVisibility(View.GONE);
			emptyImage.setVisibility(View.VISIBLE);
			ToastUtil.showToast(this, R.string.no_network);
			if (postAdapter != null) {
				postAdapter.notifyDataSetChanged();
			}
		}else {
			loadingBar.setVisibility(View.VISIBLE);
			emptyImage.setVisibility(View.GONE);
			// Each online call replaces the adapter with a new one over the same postList,
			// together with new item, refresh and scroll listeners.
			postAdapter = new ContentListAdapter(this, postList, "0");
			contentList.setAdapter(postAdapter);
			contentList.setOnItemClickListener(new KindItemClickListener(this));
			listView.setOnRefreshListener(new KindRefreshListener(this));
			listView.setOnScrollListener(new KindScrollListener(this));
			updateRefreshTime();
			loadData();
		}
	}

	@Override
	public void refresh() {
	}

	/**
	 * Builds and shows a new focusable popup under the title view on each call. Its three options
	 * come back to onClick as tv_post_chosen, tv_post_latest and tv_post_all.
	 */
	protected void initViews() {
		View popupView = LayoutInflater.from(this).inflate(
				R.layout.layout_select_title_popupwindow, null);
		TextView chosen, latest, all;
		chosen = (TextView) popupView.findViewById(R.id.tv_post_chosen);
		latest = (TextView) popupView.findViewById(R.id.tv_post_latest);
		all = (TextView) popupView.findViewById(R.id.tv_post_all);
		chosen.setOnClickListener(this);
		latest.setOnClickListener(this);
		all.setOnClickListener(this);
		popupWindow = new PopupWindow(popupView,
				android.view.ViewGroup.LayoutParams.MATCH_PARENT,
				android.view.ViewGroup.LayoutParams.WRAP_CONTENT);
		popupWindow.setFocusable(true);
		popupWindow.setBackgroundDrawable(getResources().getDrawable(
				R.color.pop_bg));
		TextView titleText = (TextView) findViewById(R.id.tv_title);
		popupWindow.showAsDropDown(titleText);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_back:
			onBackClick(v);
			break;
		case R.id.iv_right:
			// Passes the circle id and name plus the counts from the last bindData; before the
			// first reply the counts are null.
			UIHelper.goPostMessage(this, weibaId, weibaName, followerCount, threadCount, "0");
			break;
		case R.id.iv_empty:
			initData();
			break;
		case R.id.tv_title:
			initViews();
			break;
		case R.id.detail_loading:
			Log.e("detail_loading", "detail_loading");
			contentList.setSelection(0);
			topButton.setVisibility(View.GONE);
			break;
		// Each pinned row opens the post at the matching topPostList index, with an empty last
		// argument.
		case R.id.ll_top_1:
				UIHelper.goPostDetails(this, topPostList.get(0)
						.getPostId(), topPostList.get(0)
						.getWeibaId(), topPostList.get(0)
						.getPostUid(),"");
			break;
		case R.id.ll_top_2:
					UIHelper.goPostDetails(this, topPostList.get(1)
							.getPostId(), topPostList.get(1).getWeibaId(),
							topPostList.get(1).getPostUid(),"");
			break;
		case R.id.ll_top_3:
					UIHelper.goPostDetails(this, topPostList.get(2)
							.getPostId(), topPostList.get(2).getWeibaId(),
							topPostList.get(2).getPostUid(),"");
			break;
		// postList is cleared before initData, so the first page in the new order replaces the old
		// list even though refreshing is not set here.
		case R.id.tv_post_chosen:
			setTitle("精华▼");
			postList.clear();
			order = "1";
			initData();
			break;
		case R.id.tv_post_latest:
			setTitle("最新▼");
			postList.clear();
			order = "2";
			initData();
			break;
		case R.id.tv_post_all:
			postList.clear();
			setTitle("全部▼");
			order = "0";
			initData();
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_kind_meaasge);
		// The order matters: initGestureDetector reads the extras that backToHome's header needs,
		// and backToHome adds the header and finds the views before initData attaches the adapter.
		initGestureDetector();
		backToHome();
		initData();
		refresh();
	}
}
