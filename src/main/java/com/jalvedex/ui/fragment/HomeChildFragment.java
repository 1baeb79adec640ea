/*
 * Shows a pull-to-refresh list of posts, with a banner of pinned posts as the list header.
 * requestPostList asks the getAPPList endpoint for the page in nowPage, and onResponse hands a
 * successful body to parsePostList. That method fills postList and topList and advances nowPage;
 * for a first-page reply it also rebuilds the banner header through initHeader, initBannerAdapter
 * and initBannerDots. Becoming visible while loadState is below 1 posts message 0 to delayHandler,
 * and tapping the empty image repeats that call. switchBannerPage keeps the current banner page
 * index in autoSwitchCounter.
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
import com.jalvedex.adpter.PostListAdapter;
import com.jalvedex.app.CachePrefs;
import com.jalvedex.model.ContactInfo;
import com.jalvedex.model.KeyValueItem;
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
import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HomeChildFragment extends BaseFragment implements View.OnClickListener,
		OnIndexSelectedListener, ResponseListener {

	PullToRefreshListView pullListView;
	ListView listView;
	PostListAdapter postAdapter;
	ImageView emptyImage;
	ProgressBar progressBar;
	Button backToTopButton;
	int categoryId;
	LayoutInflater inflater;
	private ImageView bannerDot;
	/**
	 * One indicator per banner page, rebuilt with the header. Its length sets the wrap point of
	 * autoSwitchCounter.
	 */
	ImageView[] bannerDots; 

	/**
	 * Rows for postAdapter. Each page is appended, and the list is cleared only when isRefresh is
	 * set.
	 */
	LinkedList<ProfileInfo> postList = new LinkedList<ProfileInfo>();
	/**
	 * ContactInfo entries for the banner in the order received. Banner clicks use the page
	 * position as an index into this list.
	 */
	ArrayList topList = new ArrayList();
	private ArrayList unusedList = new ArrayList();
	private ViewGroup headerView;
	private RelativeLayout emptyLayout;
	private TextView emptyText;
	/**
	 * Decimal string of the "page" argument. parsePostList multiplies by it to decide whether more
	 * rows remain.
	 */
	String pageSize;
	/**
	 * Below 1 lets setUserVisibleHint post the load message.
	 */
	int loadState;
	boolean isRefresh = false;
	/**
	 * Next page to request. Each parsed reply sets it to the server's page number plus one.
	 */
	int nowPage = 1;
	private BannerPagerAdapter bannerAdapter;
	private SimpleDateFormat dateFormat = new SimpleDateFormat("MM-dd HH:mm");
	Activity activity;

	/**
	 * Both ids are sent unchanged with every list request; no method here changes them.
	 */
	private String sinceId = "0";
	private String maxId = "0";
	private int lastIndex = 0;
	private int defaultCount = 3;

	private List bannerViews;
	/**
	 * Current banner index. switchBannerPage cycles it from 0 to bannerDots.length - 1.
	 */
	AtomicInteger autoSwitchCounter = new AtomicInteger(0);
	float touchStartX;
	float touchStartY;
	float touchTotalX;
	float touchTotalY;

	/**
	 * Zero maps to an empty label. Any other millisecond time is formatted as month-day
	 * hour:minute in the default time zone.
	 */
	private String formatTime(long ms) {
		if (0 == ms)
			return "";
		return dateFormat.format(new Date(ms));
	}

	/**
	 * Uses nowPage as it stands, so it fetches whichever page the last reply pointed to next.
	 */
	final void refresh() {
		requestPostList();
	}

	/**
	 * 解析返回的json数据
	 * 
	 * @param body
	 * @throws JSONException
	 */
	private void parsePostList(JSONObject body) throws JSONException {
		// The server's page number replaces the local one. The test then compares totalRows with
		// the rows served so far: with totalRows 12, page 2 and pageSize 5, 12 > 10, so more rows
		// remain; at page 3, 12 <= 15 ends paging.
		nowPage = Integer.valueOf(body.getString("nowPage"));
		boolean hasMoreData;
		if (Integer.valueOf(body.getString("totalRows")) <= nowPage
				* Integer.valueOf(pageSize)) {
			pullListView.setHasMoreData(false);
			hasMoreData = false;
		} else {
			hasMoreData = true;
		}
		JSONArray data = body.getJSONArray("data");
		// Incremented here so the next requestPostList asks for the following page.
		nowPage++;
		// A refresh replaces the rows and banner entries instead of appending to them.
		if (isRefresh) {
			postList.clear();
			topList.clear();
		}

		// An empty data array hides the list and shows the empty image. onClick listens to that
		// image, and onProgress keeps it shown while the list stays hidden.
		if (data.length() != 0) {
			for (int i = 0; i < data.length(); i++) {
				ProfileInfo mPostInfo = new ProfileInfo();
				JSONObject mPost = (JSONObject) data.opt(i);
				mPostInfo
						.setPostId(mPost.isNull("post_id") ? "" : mPost
								.getString("post_id"));
				mPostInfo.setWeibaId(mPost.isNull("weiba_id") ? "" : mPost
						.getString("weiba_id"));
				mPostInfo.setPostUid(mPost.isNull("post_uid") ? "" : mPost
						.getString("post_uid"));
				mPostInfo.setTitle(mPost.isNull("title") ? "" : mPost
						.getString("title"));
				mPostInfo.setContent(mPost.isNull("content") ? "" : mPost
						.getString("content"));
				mPostInfo.setUname(mPost.isNull("uname") ? "" : mPost
						.getString("uname"));
				mPostInfo.setPostTime(mPost.isNull("post_time") ? "" : mPost
						.getString("post_time"));
				mPostInfo.setReplyCount(mPost.isNull("reply_count") ? "" : mPost
						.getString("reply_count"));
				mPostInfo.setReadCount(mPost.isNull("read_count") ? "" : mPost
						.getString("read_count"));
				mPostInfo.setSex(mPost.isNull("sex") ? "" : mPost
						.getString("sex"));
				mPostInfo.setAndroidAvatar(mPost.isNull("f1_adroid_avatar") ? ""
						: mPost.getString("f1_adroid_avatar"));
				mPostInfo.setAvatar(mPost.isNull("avatar") ? "" : mPost
						.getString("avatar"));
				mPostInfo.setTag(mPost.isNull("tag") ? "" : mPost
						.getString("tag"));
				mPostInfo.setIsFavorite(mPost.isNull("is_favorite") ? "" : mPost
						.getString("is_favorite"));
				mPostInfo.setIsPraise(mPost.isNull("is_praise") ? "" : mPost
						.getString("is_praise"));
				mPostInfo.setPraise(mPost.isNull("praise") ? "" : mPost
						.getString("praise"));
				mPostInfo.setPraise(mPost.isNull("praise") ? "" : mPost
						.getString("praise"));
				mPostInfo.setCup(mPost.isNull("cup") ? "" : mPost
						.getString("cup"));
				mPostInfo.setCtime(mPost.isNull("ctime") ? "" : mPost
						.getString("ctime"));
				mPostInfo.setCupFruit(mPost.isNull("cup_fruit") ? "" : mPost
						.getString("cup_fruit"));
				mPostInfo.setAttribute(mPost.isNull("attribute") ? "" : mPost
						.getString("attribute"));
				mPostInfo.setUserCategoryName(mPost.isNull("user_category_name") ? ""
						: mPost.getString("user_category_name"));
				mPostInfo.setMuguaNum(mPost.isNull("mugua_num") ? "" : mPost
						.getString("mugua_num"));

				// Each avatar_list becomes KeyValueItems mapping uid to avatar. getJSONArray
				// throws when the array is missing; parsing then stops, and onResponse logs the
				// exception.
				LinkedList list = new LinkedList();
				for (int k = 0; k < mPost.getJSONArray("avatar_list").length(); k++) {
					KeyValueItem kvi = new KeyValueItem();
					JSONObject avatarListJSON = (JSONObject) mPost
							.getJSONArray("avatar_list").opt(k);
					kvi.setKey(avatarListJSON.isNull("uid") ? "" : avatarListJSON.getString("uid"));
					kvi.setValue(avatarListJSON.isNull("avatar") ? "" : avatarListJSON.getString("avatar"));
					list.add(kvi);
				}
				mPostInfo.setItems(list);
				postList.add(mPostInfo);
			}
			pullListView.setVisibility(View.VISIBLE);
		} else {
			pullListView.setVisibility(View.INVISIBLE);
			emptyImage.setVisibility(View.VISIBLE);
			emptyImage.setImageResource(R.drawable.img_post_list_empty);
		}

		// handle banner data
		JSONArray topData = body.getJSONArray("top_list");
		// top_list must also be present. Its entries are appended on every page, but the banner is
		// rebuilt below only after a first-page reply.
		if (topData.length() != 0) {
			for (int i = 0; i < topData.length(); i++) {
				ContactInfo mPostInfo = new ContactInfo();

				JSONObject mPost = (JSONObject) topData.opt(i);
				mPostInfo
						.setPostId(mPost.isNull("post_id") ? "" : mPost
								.getString("post_id"));
				mPostInfo.setWeibaId(mPost.isNull("weiba_id") ? "" : mPost
						.getString("weiba_id"));
				mPostInfo.setPostUid(mPost.isNull("post_uid") ? "" : mPost
						.getString("post_uid"));
				mPostInfo.setTopImg(mPost.isNull("top_img") ? "" : mPost
						.getString("top_img"));
				topList.add(mPostInfo);
			}
		}

		// nowPage has already been incremented, so this holds when the reply was page 1 or 0. For
		// example, page 1 becomes 2 and the header is rebuilt, while page 2 becomes 3 and the old
		// banner stays. Clearing bannerAdapter first is what sends initHeader into its build
		// branch.
		if (nowPage <= 2) { // 刷新的时候才需要重新加载banner
			bannerAdapter = null;
			listView.removeHeaderView(headerView);
			initHeader(inflater);
		}

		// These steps run only when every earlier parse step succeeded. They hide the spinner,
		// redraw the rows and end both pull states.
		progressBar.setVisibility(View.GONE);
		postAdapter.notifyDataSetChanged();
		pullListView.onPullDownRefreshComplete();
		pullListView.onPullUpRefreshComplete();
		pullListView.setHasMoreData(hasMoreData);
	}

	/**
	 * Page size is sent as 5, and page comes from nowPage. Listener id 1 is the only id onResponse
	 * handles.
	 */
	final void requestPostList() {
		HttpRequest request = HttpRequest.create(activity,
				"https://api.app.example/api/Public/getAPPList");
		request.addParam("uid", CachePrefs.getUid(activity));
		request.addParam("page_size", "5");
		request.addParam("page", String.valueOf(nowPage));
		request.addParam("since_id", sinceId);
		request.addParam("max_id", maxId);
		RequestParamsUtil.addCommonParams(request, activity);
		request.setListener(1, this);
		request.execute();
	}

	/**
	 * Stamps the pull header with the current time through formatTime.
	 */
	final void updateLastUpdateTime() {
		String text = formatTime(System.currentTimeMillis());
		pullListView.setLastUpdatedLabel(text);
	}

	/**
	 * Adds one dot per banner view to the header's viewGroup, with the first drawn as focused.
	 * addView applies the wrap-content params with a 15-pixel left margin to each dot.
	 */
	private void initBannerDots(ViewGroup parent) {
		ViewGroup group = (ViewGroup)parent.findViewById(R.id.viewGroup);
		bannerDots = new ImageView[bannerViews.size()];
		for (int i = 0; i < bannerViews.size(); i++) {
			bannerDot = new ImageView(activity);
			LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			bannerDot.setLayoutParams(new ViewGroup.LayoutParams(25, 25));
			layoutParams.setMargins(15, 0, 0, 0);
			bannerDots[i] = bannerDot;  
			
			if (i == 0) {
				bannerDots[i]
						.setBackgroundResource(R.drawable.page_indicator_focused);
			} else {
				bannerDots[i].setBackgroundResource(R.drawable.page_indicator);
			}

			group.addView(bannerDots[i], layoutParams);
		}
	}

	/**
	 * Creates one placeholder ImageView per topList entry. The adapter receives both the views and
	 * topList, so their sizes match when it is built.
	 */
	private void initBannerAdapter() {
		bannerViews = new ArrayList();
		for (int i = 0; i < topList.size(); i++) {
			ImageView imageView = new ImageView(activity);
			imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
			imageView.setBackgroundResource(R.drawable.banner);
			bannerViews.add(imageView);
		}
		bannerAdapter = new BannerPagerAdapter(this, bannerViews , topList);
	}
	
	/**
	 * With three dots, the counter goes 1, 2, then 3, which is past index 2 and wraps to 0. The
	 * six-second sleep blocks the calling thread, so this must not run on the UI thread.
	 */
	final void switchBannerPage() {
		autoSwitchCounter.incrementAndGet();
		if (autoSwitchCounter.get() > bannerDots.length - 1) {
			autoSwitchCounter.set(0);
		}
		try {
			Thread.sleep(6000);
		} catch (InterruptedException e) {
		}
	}

	/**
	 * 初始化ListView头部广告视图
	 */
	private void initHeader(LayoutInflater inflater) {
		// Each build creates a new header. It also starts one more auto-scroll thread; an earlier
		// build's thread ends on the new pager, and each ends when the fragment is destroyed.
		this.inflater = inflater;
		headerView = (ViewGroup) inflater.inflate(
				R.layout.list_header_banner, null);
		bannerContainer = (LinearLayout) headerView.findViewById(R.id.banner);
		// parsePostList nulls bannerAdapter first, so each rebuild takes this branch. The pager
		// spans the screen width and a fifth of the screen height, for example 384 pixels on a
		// 1920-pixel-tall display.
		if (bannerAdapter == null) {
			bannerPager = new MyViewPager(activity, null);
			DisplayMetrics dm = new DisplayMetrics();
			activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
			bannerPager.setLayoutParams(new ViewGroup.LayoutParams(dm.widthPixels,
					dm.heightPixels * 1 / 5));
			bannerContainer.addView(bannerPager);
			// The adapter must be built before the dots, because initBannerDots sizes its array
			// from bannerViews.
			initBannerAdapter();
			initBannerDots(headerView);
			bannerPager.setAdapter(bannerAdapter);
			bannerPager.setOnSimpleClickListener(this);
			bannerPager.setOnPageChangeListener(new HomePageChangeListener(this));
			bannerPager.setOnTouchListener(new HomeTouchListener(this));
			new Thread(new HomeAutoScrollRunnable(this)).start();
			// The header is attached to listView only inside this branch.
			listView.addHeaderView(headerView);
		}
	}

	private int bannerIndex = 0;
	private LinearLayout bannerContainer;
	MyViewPager bannerPager;

	// banner点击事件回调函数
	@Override
	public void onIndexSelected(int index) {
		// index is the banner page position and is used directly as an index into topList. The
		// call passes the post id, weiba id and post uid, with an empty last argument.
		UIHelper.goPostDetails(getActivity(), ((ContactInfo) topList.get(index)).getPostId(),
				((ContactInfo) topList.get(index)).getWeibaId(),
				((ContactInfo) topList.get(index)).getPostUid(), "");
	}

	/**
	 * Receives message 0 from setUserVisibleHint.
	 */
	Handler delayHandler = new HomeChildHandler(this);

	final Handler bannerHandler = new HomeSwitchHandler(this);

	@Override
	public void onProgress(int id, int percent) {
		// While the list is hidden after an empty page, progress callbacks replace the spinner
		// with the empty image.
		if (pullListView.getVisibility() == View.INVISIBLE) {
			progressBar.setVisibility(View.GONE);
			emptyImage.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void onResponse(int id, byte[] data) {
		try {
			String s = new String(data, "utf-8");
			JSONObject json = new JSONObject(s);
			int resCode = Integer.parseInt(json.getString("resCode"));
			// Only request id 1 is handled. A non-success resCode just hides the spinner, and any
			// decode or parse exception is logged, leaving whatever rows were already added.
			if (1 == id) {
				if (1 == resCode) {
					JSONObject body = (JSONObject) json.get("body");
					parsePostList(body);
				} else {
					progressBar.setVisibility(View.GONE);
				}
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onAttach(Activity activity) {
		this.activity = activity;
		super.onAttach(activity);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.imageContent:
			// Resets loadState and calls setUserVisibleHint(true), which then posts the load
			// message again.
			loadState = 0;
			progressBar.setVisibility(View.VISIBLE);
			setUserVisibleHint(true);
			break;
		case R.id.backToTopButton:
			Log.e("detail_loading", "detail_loading");
			listView.setSelection(0);
			backToTopButton.setVisibility(View.GONE);
			break;
		default:
			break;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Arguments are read before super.onCreate. Without a bundle both values are 0, so
		// pageSize becomes "0".
		Bundle args = getArguments();
		pageSize = String.valueOf(args != null ? args.getInt("page", 0) : 0);
		categoryId = args != null ? args.getInt("id", 0) : 0;
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		View mainView = inflater.inflate(R.layout.f_home_child, container,
				false);
		// Stored so parsePostList can rebuild the banner header later.
		this.inflater = inflater;
		pullListView = (PullToRefreshListView) mainView
				.findViewById(R.id.plv_home_child);
		listView = pullListView.getRefreshableView();
		listView.setDivider(null);
		// Further rows load by scrolling to the end, not by pulling up.
		pullListView.setPullLoadEnabled(false);
		pullListView.setScrollLoadEnabled(true);
		emptyImage = (ImageView) mainView
				.findViewById(R.id.imageContent);
		emptyImage.setOnClickListener(this);
		emptyLayout = (RelativeLayout) mainView.findViewById(R.id.bgLayout);
		emptyText = (TextView) mainView.findViewById(R.id.emp_text);
		progressBar = (ProgressBar) mainView.findViewById(R.id.progressBar);
		backToTopButton = (Button) mainView.findViewById(R.id.backToTopButton);
		backToTopButton.setOnClickListener(this);
		return mainView;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		postAdapter = null;
	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		// Message 0 goes out only when the fragment is visible and loadState is below 1. loadState
		// starts at 0, and the only assignment in this class, in onClick, also sets it to 0.
		boolean needRefresh = isVisibleToUser && loadState < 1;
		if (needRefresh) {
			if (needRefresh) {
				delayHandler.obtainMessage(0).sendToTarget();
			}
		}
		super.setUserVisibleHint(isVisibleToUser);
	}

	boolean autoScroll = true;
	boolean touchClaimed = true;
}
