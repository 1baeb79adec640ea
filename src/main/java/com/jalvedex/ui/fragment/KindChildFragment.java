/*
 * Shows one paged list of posts under a header that holds five category buttons and an image
 * banner. Loading starts in setUserVisibleHint, which sends message 0 to handler while
 * refreshState is below 1. requestList posts the page size, the next page number and the since/max
 * ids, and a reply with request id 1 and resCode 1 reaches parseResponse. parseResponse appends
 * posts to items and banner entries to topList, clearing both first when refreshing is set,
 * advances nowPage, rebuilds the banner header after a first page and updates the pull-to-refresh
 * list. onAttach must have stored activity, and onCreate must have read the arguments, before
 * onCreateView and the header code use them.
 */
package com.jalvedex.ui.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalvedex.BaseFragment;
import com.jalvedex.R;
import com.jalvedex.adpter.ContentListAdapter;
import com.jalvedex.app.AppApplication;
import com.jalvedex.model.ProfileInfo;
import com.jalvedex.ui.PullToRefreshListView;
import com.jalvedex.ui.widget.MyViewPager;
import com.jalvedex.ui.widget.OnIndexSelectedListener;
import com.jalvedex.util.RequestParamsUtil;
import com.jalvedex.util.UIHelper;
import com.shifang.net.HttpRequest;
import com.shifang.net.ResponseListener;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class KindChildFragment extends BaseFragment implements View.OnClickListener,
		OnIndexSelectedListener, ResponseListener {
	LayoutInflater inflater;
	private RelativeLayout headerRelative;
	private ViewGroup headerView;
	ListView listView;
	ContentListAdapter adapter;
	private List bannerViews;
	private View bannerWrapper;
	private LinearLayout bannerContainer;
	ImageView[] dotViews;
	private TextView headerTitle;
	private ImageView dotView;
	private int bannerIndex = 0;
	private SimpleDateFormat dateFormat = new SimpleDateFormat("MM-dd HH:mm");
	private Button btnCategory1, btnCategory2, btnCategory3, btnCategory4,
			btnCategory5;
	private int bannerIntervalMs = 5000;
	/**
	 * Changed by advanceBanner, which runs off the UI thread; it counts banner pages from 0 and
	 * wraps after the last dot.
	 */
	AtomicInteger bannerCounter = new AtomicInteger(0);
	PullToRefreshListView refreshList;
	ProgressBar loadingBar;
	Button backToTopButton;
	/**
	 * setUserVisibleHint triggers loading only while this is below 1; clicking the empty image
	 * resets it to 0.
	 */
	int refreshState;
	MyViewPager bannerPager;
	private KindPagerAdapter bannerAdapter;
	boolean autoScroll = true;
	int pageId;
	ImageView emptyImage;
	/**
	 * Page size as a string, taken from the "page" argument in onCreate ("0" without arguments).
	 * It is always numeric, so parseResponse can parse it back.
	 */
	String pageSize;
	Activity activity;
	float touchDownX;
	float touchDownY;
	float touchTotalX;
	float touchTotalY;
	boolean touchClaimed = true;
	private ArrayList bannerUrls = new ArrayList();
	/**
	 * Posts shown in the list; parseResponse appends each page and empties the list only when
	 * refreshing is true.
	 */
	ArrayList<ProfileInfo> items = new ArrayList<ProfileInfo>();
	/**
	 * Banner entries from each response's top_list; setupBanner and onIndexSelected read them by
	 * the same index.
	 */
	private ArrayList topList = new ArrayList();
	boolean refreshing = false;
	/**
	 * After a response this holds the server's nowPage plus one, which is the page requestList
	 * asks for next.
	 */
	int nowPage = 1;
	/**
	 * Sent with every request; nothing in this class changes these ids.
	 */
	private String sinceId = "0";
	private String maxId = "0";
	/**
	 * Parallel to categoryIds: button n opens category categoryIds[n-1] titled categoryNames[n-1].
	 */
	private String[] categoryNames = { "丰胸记", "胸保养", "自拍秀", "笑你妹", "试用区" };
	private String[] categoryIds = { "7", "8", "9", "10", "11" };

	/**
	 * Returns an empty string for 0; any other value is formatted as month-day hour:minute by
	 * dateFormat.
	 */
	private String formatTime(long millis) {
		if (0 == millis) {
			return "";
		}
		return this.dateFormat.format(new Date(millis));
	}

	/**
	 * Requests whatever page nowPage points at, so after a response it fetches the next page
	 * rather than the first.
	 */
	final void reload() {
		requestList();
	}

	/**
	 * Inflates a fresh header on each call. The banner pager, dots, listeners, background thread
	 * and list header are set up only while bannerAdapter is null. setupBanner sets bannerAdapter,
	 * so a second call adds none of these until parseResponse clears it again.
	 */
	private void initHeader(LayoutInflater layoutInflater) {
		this.inflater = layoutInflater;
		this.headerView = ((ViewGroup) this.inflater.inflate(
				R.layout.supra_kindgroup_item, null));
		this.bannerWrapper = this.headerView.findViewById(R.id.banner_wrapper);
		this.btnCategory1 = ((Button) this.headerView
				.findViewById(R.id.btn_group1));
		this.btnCategory2 = ((Button) this.headerView
				.findViewById(R.id.btn_group2));
		this.btnCategory3 = ((Button) this.headerView
				.findViewById(R.id.btn_group3));
		this.btnCategory4 = ((Button) this.headerView
				.findViewById(R.id.btn_group4));
		this.btnCategory5 = ((Button) this.headerView
				.findViewById(R.id.btn_group5));
		this.btnCategory1.setOnClickListener(this);
		this.btnCategory2.setOnClickListener(this);
		this.btnCategory3.setOnClickListener(this);
		this.btnCategory4.setOnClickListener(this);
		this.btnCategory5.setOnClickListener(this);
		this.bannerContainer = ((LinearLayout) this.headerView
				.findViewById(R.id.add_view_content3));
		// With no banner entries the banner area is hidden, but the pager below is still built
		// when bannerAdapter is null.
		if (topList.size() == 0) {
			this.bannerWrapper.setVisibility(View.GONE);
		} else {
			this.bannerWrapper.setVisibility(View.VISIBLE);
		}
		if (this.bannerAdapter == null) {
			this.bannerPager = new MyViewPager(this.activity, null);
			DisplayMetrics localDisplayMetrics = new DisplayMetrics();
			KindChildFragment.this.activity
					.getWindowManager().getDefaultDisplay()
					.getMetrics(localDisplayMetrics);
			// the banner takes the full width and a fifth of the screen height
			this.bannerPager.setLayoutParams(new ViewGroup.LayoutParams(
					localDisplayMetrics.widthPixels,
					1 * localDisplayMetrics.heightPixels / 5));
			Log.e("dm.widthPixels", localDisplayMetrics.widthPixels+"");
			Log.e("dm.heightPixels * 1 / 5", localDisplayMetrics.heightPixels
					* 1 / 5+"");
			// On a 1080 by 1920 display the pager comes out 1080 by 384 pixels.
			this.bannerContainer.addView(this.bannerPager);
			// setupBanner must run before initDots and setAdapter, because it creates bannerViews,
			// which initDots counts, and bannerAdapter.
			setupBanner();
			initDots(this.headerView);
			this.bannerPager.setAdapter(this.bannerAdapter);
			this.bannerPager.setOnSimpleClickListener(this);
			this.bannerPager
					.setOnPageChangeListener(new KindPageChangeListener(this));
			this.bannerPager.setOnTouchListener(new KindTouchListener(this));
			// A new thread starts on every rebuild; each one runs KindRefreshRunnable against this
			// fragment.
			new Thread(new KindRefreshRunnable(this)).start();
			listView.addHeaderView(this.headerView);
		}
	}

	/**
	 * Creates one dot per banner view in the header's dot group, the first purple and the rest
	 * gray. The header is freshly inflated each time, so dots from an earlier header are not
	 * carried over.
	 */
	private void initDots(ViewGroup headerView) {
		ViewGroup mGroup = (ViewGroup) headerView
				.findViewById(R.id.topic_point_group);
		this.dotViews = new ImageView[bannerViews.size()];
		for (int i = 0; i < bannerViews.size(); i++) {
			this.dotView = new ImageView(KindChildFragment.this.activity);
			LinearLayout.LayoutParams localLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
					LinearLayout.LayoutParams.WRAP_CONTENT);
			dotView.setLayoutParams(new ViewGroup.LayoutParams(25, 25));
			localLayoutParams.setMargins(15, 0, 0, 0);
			this.dotViews[i] = this.dotView;
			if (i == 0) {
				this.dotViews[i].setBackgroundResource(R.drawable.point_purple);
			} else {
				this.dotViews[i].setBackgroundResource(R.drawable.point_gray);
			}
			mGroup.addView(this.dotViews[i], localLayoutParams);
		}
	}

	/**
	 * A missing key or a non-numeric count throws JSONException or NumberFormatException, which
	 * onRequestSuccess catches, so the widget updates further down are skipped for that reply.
	 */
	private void parseResponse(JSONObject paramJSONObject)
			throws JSONException {
		boolean hasMoreData = true;
		KindChildFragment.this.nowPage = Integer
				.valueOf(paramJSONObject.getString("nowPage")).intValue();
		// There is no more data once totalRows fits in the pages read so far. For example,
		// totalRows 45, nowPage 3 and pageSize 20 give 45 <= 60, so hasMoreData turns false.
		if (Integer.valueOf(paramJSONObject.getString("totalRows")).intValue() <= Integer
				.valueOf(this.nowPage).intValue()
				* Integer.valueOf(this.pageSize).intValue()) {
			hasMoreData = false;
			this.refreshList.setHasMoreData(false);
		}
		KindChildFragment.this.nowPage += 1;
		JSONArray localJSONArray1 = paramJSONObject.getJSONArray("data");
		// The lists are cleared only after the counts and the data array have parsed, so a reply
		// that fails earlier keeps the old lists.
		if (this.refreshing) {
			this.topList.clear();
			this.items.clear();
		}
		if (localJSONArray1.length() != 0) {
			for (int i = 0; i < localJSONArray1.length(); i++) {
				ProfileInfo localProfileInfo1 = new ProfileInfo();
				JSONObject localJSONObject2 = (JSONObject) localJSONArray1
						.opt(i);
				// Every text field falls back to "" when the key is null or absent, since isNull
				// is true in both cases.
				String str19 = (localJSONObject2.isNull("post_id")) ? ""
						: localJSONObject2.getString("post_id");
				localProfileInfo1.setPostId(str19);
				String str20 = (localJSONObject2.isNull("weiba_id")) ? ""
						: localJSONObject2.getString("weiba_id");
				localProfileInfo1.setWeibaId(str20);
				String str21 = (localJSONObject2.isNull("post_uid")) ? ""
						: localJSONObject2.getString("post_uid");
				localProfileInfo1.setPostUid(str21);
				String str22 = (localJSONObject2.isNull("title")) ? ""
						: localJSONObject2.getString("title");
				localProfileInfo1.setTitle(str22);
				String str23 = (localJSONObject2.isNull("uname")) ? ""
						: localJSONObject2.getString("uname");
				localProfileInfo1.setUname(str23);
				String str24 = (localJSONObject2.isNull("post_time")) ? ""
						: localJSONObject2.getString("post_time");
				localProfileInfo1.setPostTime(str24);
				String str25 = (localJSONObject2.isNull("praise")) ? ""
						: localJSONObject2.getString("praise");
				localProfileInfo1.setPraise(str25);
				String str26 = (localJSONObject2.isNull("sex")) ? ""
						: localJSONObject2.getString("sex");
				localProfileInfo1.setSex(str26);
				String str27 = (localJSONObject2.isNull("cup")) ? ""
						: localJSONObject2.getString("cup");
				localProfileInfo1.setCup(str27);
				String str28 = (localJSONObject2.isNull("be_img")) ? ""
						: localJSONObject2.getString("be_img");
				localProfileInfo1.setBeImg(str28);
				String str29 = (localJSONObject2.isNull("ctime")) ? ""
						: localJSONObject2.getString("ctime");
				localProfileInfo1.setCtime(str29);
				String str30 = (localJSONObject2.isNull("digest")) ? ""
						: localJSONObject2.getString("digest");
				localProfileInfo1.setDigest(str30);
				String avatar = (localJSONObject2.isNull("avatar")) ? ""
						: localJSONObject2.getString("avatar");
				localProfileInfo1.setAvatar(avatar);
				// optJSONArray gives null when attach is absent or not an array, so the item may
				// hold null here.
				localProfileInfo1.setJsonData(localJSONObject2.optJSONArray("attach"));
				String str39 = (localJSONObject2.isNull("weiba_name")) ? ""
						: localJSONObject2.getString("weiba_name");
				localProfileInfo1.setWeibaName(str39);
				String str40 = (localJSONObject2.isNull("read_count")) ? ""
						: localJSONObject2.getString("read_count");
				localProfileInfo1.setReadCount(str40);
				String str41 = (localJSONObject2.isNull("cup_fruit")) ? ""
						: localJSONObject2.getString("cup_fruit");
				localProfileInfo1.setCupFruit(str41);
				String str42 = (localJSONObject2.isNull("attribute")) ? ""
						: localJSONObject2.getString("attribute");
				localProfileInfo1.setAttribute(str42);
				String str43 = (localJSONObject2.isNull("user_category_name")) ? ""
						: localJSONObject2.getString("user_category_name");
				localProfileInfo1.setUserCategoryName(str43);
				String str44 = (localJSONObject2.isNull("mugua_num")) ? ""
						: localJSONObject2.getString("mugua_num");
				localProfileInfo1.setMuguaNum(str44);
				items.add(localProfileInfo1);
			}
			this.refreshList.setVisibility(View.VISIBLE);
		} else {
			// An empty page hides the list and shows the empty image, whose click triggers a fresh
			// load through onClick.
			this.refreshList.setVisibility(View.INVISIBLE);
			this.emptyImage.setVisibility(View.VISIBLE);
			this.emptyImage.setImageResource(R.drawable.empty);
		}
		// top_list entries carry only the ids and the banner image. They are appended after any
		// earlier ones unless refreshing cleared topList.
		JSONArray localJSONArray2 = paramJSONObject.getJSONArray("top_list");
		if (localJSONArray2.length() != 0) {
			for (int j = 0; j < localJSONArray2.length(); j++) {
				ProfileInfo localProfileInfo2 = new ProfileInfo();
				JSONObject localJSONObject1 = (JSONObject) localJSONArray2
						.opt(j);
				String str1 = (localJSONObject1.isNull("post_id")) ? ""
						: localJSONObject1.getString("post_id");
				localProfileInfo2.setPostId(str1);
				String str2 = (localJSONObject1.isNull("weiba_id")) ? ""
						: localJSONObject1.getString("weiba_id");
				localProfileInfo2.setWeibaId(str2);
				String str3 = (localJSONObject1.isNull("post_uid")) ? ""
						: localJSONObject1.getString("post_uid");
				localProfileInfo2.setPostUid(str3);
				String str4 = (localJSONObject1.isNull("f1_adroid_avatar")) ? ""
						: localJSONObject1.getString("f1_adroid_avatar");
				localProfileInfo2.setAndroidAvatar(str4);
				this.topList.add(localProfileInfo2);
			}
		}
		// first page: rebuild the banner header from the fresh top list
		if (KindChildFragment.this.nowPage <= 2) {
			// nowPage was already incremented, so this test passes when the server reported page 1
			// or lower. Nulling bannerAdapter and removing the old header lets initHeader build a
			// new one.
			this.bannerAdapter = null;
			this.listView.removeHeaderView(this.headerView);
			initHeader(this.inflater);
		}
		this.loadingBar.setVisibility(View.GONE);
		this.adapter.notifyDataSetChanged();
		this.refreshList.onPullDownRefreshComplete();
		this.refreshList.onPullUpRefreshComplete();
		this.refreshList.setHasMoreData(hasMoreData);
	}

	/**
	 * The reply comes back to onRequestSuccess tagged with request id 1, the only id that method
	 * parses.
	 */
	final void requestList() {
		HttpRequest localHttpRequest = HttpRequest.create(this.activity,
				"http://app.example/api/Public/getGuapaiList");
		localHttpRequest.addParam("page_size", new StringBuilder(String.valueOf(this.pageSize)).toString());
		localHttpRequest.addParam("page",
				new StringBuilder(String.valueOf(KindChildFragment.this.nowPage)).toString());
		localHttpRequest.addParam("since_id", this.sinceId);
		localHttpRequest.addParam("max_id", this.maxId);
		RequestParamsUtil.addCommonParams(localHttpRequest, this.activity);
		localHttpRequest.setResponseListener(1, this);
		localHttpRequest.execute();
	}

	/**
	 * Labels the list with the current time as formatted by formatTime.
	 */
	final void updateRefreshTime() {
		String nowTime = formatTime(System.currentTimeMillis());
		this.refreshList.setLastUpdatedLabel(nowTime);
	}

	/**
	 * Builds one ImageView per topList entry, in the same order, and loads each image with
	 * imageLoader. It then wraps the views in a new KindPagerAdapter that initHeader attaches.
	 */
	private void setupBanner() {
		this.bannerViews = new ArrayList();
		ImageView bannerImage;
		for (int i = 0; i < topList.size(); i++) {
			bannerImage = new ImageView(KindChildFragment.this.activity);
			bannerImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
			bannerImage.setBackgroundResource(R.drawable.banner_bkg);
			Log.e("newItemArray2.get(i).getF1_adroid_avatar()",((ProfileInfo) topList.get(i))
					.getAndroidAvatar());
			imageLoader.displayImage(((ProfileInfo) topList.get(i))
					.getAndroidAvatar(), bannerImage, displayOptions);
			this.bannerViews.add(bannerImage);
		}
		this.bannerAdapter = new KindPagerAdapter(this, this.bannerViews);
	}

	/**
	 * Moves the banner counter forward and then blocks the calling thread for 6 s, so it must not
	 * run on the UI thread. initDots must have run first. Past the last dot the counter wraps
	 * back to 0. An interrupt just ends the wait early.
	 */
	final void advanceBanner() {
		this.bannerCounter.incrementAndGet();
		// With three dots the counter runs 1, 2, 0, 1 and so on.
		if (this.bannerCounter.get() > this.dotViews.length - 1) {
			this.bannerCounter.set(0);
		}
		try {
			Thread.sleep(6000L);
			return;
		} catch (InterruptedException localInterruptedException) {
		}
	}

	@Override
	public void onIndexSelected(int paramInt) {
		// paramInt indexes topList, which lines up with the banner pages because setupBanner adds
		// them in topList order.
		UIHelper.goPostDetails(getActivity(),
				((ProfileInfo) this.topList.get(paramInt)).getPostId(),
				((ProfileInfo) this.topList.get(paramInt)).getWeibaId(),
				((ProfileInfo) this.topList.get(paramInt)).getPostUid(), "");
	}

	public void onClick(View paramView) {
		// The default branch returns first; only btn_group5 falls out of the switch to the final
		// call.
		switch (paramView.getId()) {
		default:
			return;
		case R.id.back_to_top:
			Log.e("detail_loading", "detail_loading");
			listView.setSelection(0);
			backToTopButton.setVisibility(View.GONE);
			return;
		case R.id.empty:
			// Resetting refreshState lets setUserVisibleHint(true) send the load message again.
			this.refreshState = 0;
			this.loadingBar.setVisibility(View.VISIBLE);
			setUserVisibleHint(true);
			return;
		case R.id.btn_group1:
			UIHelper.goKindMessageList(activity, this.categoryIds[0],
					this.categoryNames[0]);
			return;
		case R.id.btn_group2:
			UIHelper.goKindMessageList(activity, this.categoryIds[1],
					this.categoryNames[1]);
			return;
		case R.id.btn_group3:
			UIHelper.goKindMessageList(activity, this.categoryIds[2],
					this.categoryNames[2]);
			return;
		case R.id.btn_group4:
			UIHelper.goKindMessageList(activity, this.categoryIds[3],
					this.categoryNames[3]);
			return;
		case R.id.btn_group5:
		}
		UIHelper.goKindMessageList(activity, this.categoryIds[4],
				this.categoryNames[4]);
	}

	@Override
	public void onAttach(Activity activity) {
		this.activity = activity;
		super.onAttach(activity);
	};

	@Override
	public void onRequestFailed(int requestId, int errorCode) {
		// The list is INVISIBLE only after an empty response. Only then does a failure
		// bring back the empty image.
		if (this.refreshList.getVisibility() == View.INVISIBLE) {
			this.loadingBar.setVisibility(View.GONE);
			this.emptyImage.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void onRequestSuccess(int paramInt, byte[] paramArrayOfByte) {
		try {
			// The body must be UTF-8 JSON whose resCode parses as an integer. Only resCode 1 on
			// request id 1 reaches parseResponse. Every exception is printed and dropped, so a bad
			// reply leaves the loading bar as it was.
			String string = new String(paramArrayOfByte, "utf-8");
			JSONObject localJSONObject1 = new JSONObject(string);
			int i = Integer.parseInt(localJSONObject1.getString("resCode"));
			if ((1 == paramInt) && (1 == i)) {
				JSONObject localJSONObject2 = (JSONObject) localJSONObject1
						.get("body");
				parseResponse(localJSONObject2);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void onCreate(Bundle savedInstanceState) {
		// Arguments are read before super.onCreate; without them pageSize becomes "0" and pageId
		// 0.
		Bundle localBundle = getArguments();
		this.pageSize = String.valueOf(localBundle != null ? localBundle
				.getInt("page", 0) : 0);
		this.pageId = (localBundle != null ? localBundle.getInt("id", 0) : 0);
		super.onCreate(savedInstanceState);
	}

	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View localView = inflater
				.inflate(R.layout.fragment_kindchild, container, false);
		this.inflater = inflater;
		this.refreshList = ((PullToRefreshListView) localView
				.findViewById(R.id.pull_refresh_list));
		this.listView = this.refreshList.getRefreshableView();
		// activity is dereferenced here, so onAttach must have run, which the fragment lifecycle
		// ensures.
		this.listView.setDivider(this.activity.getResources().getDrawable(
				R.drawable.supra_divider));
		this.listView.setCacheColorHint(15);
		this.refreshList.setPullLoadEnabled(false);
		this.refreshList.setScrollLoadEnabled(true);
		this.emptyImage = ((ImageView) localView.findViewById(R.id.empty));
		emptyImage.setOnClickListener(this);
		this.headerRelative = ((RelativeLayout) localView
				.findViewById(R.id.header_relative));
		this.headerTitle = ((TextView) localView.findViewById(R.id.header_title));
		this.loadingBar = ((ProgressBar) localView
				.findViewById(R.id.detail_loading));
		this.backToTopButton = ((Button) localView
				.findViewById(R.id.back_to_top));
		this.backToTopButton.setOnClickListener(this);

		return localView;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Only the adapter reference is dropped with the view; items, topList and nowPage stay for
		// the next view.
		this.adapter = null;
	}

	@Override
	public void onResume() {
		super.onResume();
		// A retryCount of exactly 1 is reset to 0; other values are left alone.
		if (AppApplication.retryCount == 1) {
			AppApplication.retryCount = 0;
		}
	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		// Only a visible fragment with refreshState below 1 sends message 0 to handler, one
		// message per such call.
		if ((isVisibleToUser) && (this.refreshState < 1)) {
			this.handler.obtainMessage(0).sendToTarget();
		}
		try {
			super.setUserVisibleHint(isVisibleToUser);
			return;
		} finally {
		}
	}

	/**
	 * Created with the fragment; setUserVisibleHint sends it message 0.
	 */
	Handler handler = new KindLoadHandler(this);
	final Handler refreshHandler = new KindPagerHandler(this);
}
