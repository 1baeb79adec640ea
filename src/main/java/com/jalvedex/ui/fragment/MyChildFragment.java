/*
 * Shows a paged list in a pull-to-refresh view, loaded from the myPostList endpoint. When the
 * fragment becomes visible with loadStatus below 1, it posts message 0 to MyChildHandler. The
 * handler sets up the adapter and listeners and calls refresh, which calls loadData. The response
 * returns through onResponse to handleList, which appends rows to dataList or replaces them. page,
 * isRefresh and dataList are shared with MyChildRefreshListener, which resets them before a
 * pull-down reload.
 */
package com.jalvedex.ui.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;

import com.jalvedex.R;
import com.jalvedex.adpter.SimpleListAdapter;
import com.jalvedex.app.CachePrefs;
import com.jalvedex.model.DetailInfo;
import com.jalvedex.ui.PullToRefreshListView;
import com.jalvedex.ui.widget.ScrollTabHolderFragment;
import com.jalvedex.util.RequestParamsUtil;
import com.shifang.http.HttpRequest;
import com.shifang.http.ResponseListener;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MyChildFragment extends ScrollTabHolderFragment implements
		View.OnClickListener, AbsListView.OnScrollListener, ResponseListener {
	ListView listView;
	ImageView emptyImage;// 无网络时加载
	ProgressBar progressBar;
	LayoutInflater inflater;
	private int position;
	PullToRefreshListView refreshView;
	SimpleListAdapter postAdapter;
	Activity activity;
	boolean isRefresh = false;
	/**
	 * Backing list handed to the adapter. In this code it is only cleared and filled in place,
	 * never reassigned.
	 */
	ArrayList dataList = new ArrayList();
	/**
	 * 0 means the list is not set up yet. MyChildHandler sets it to 1 after wiring the list, which
	 * stops setUserVisibleHint from posting message 0 again.
	 */
	int loadStatus;
	/**
	 * Kept as a string because it is sent as a request parameter; handleList parses it back for
	 * the has-more check.
	 */
	String pageSize = "5";
	/**
	 * Static, so all instances share one value, and the most recent onCreate decides it.
	 * setUserVisibleHint only loads when the value is 1 or 2.
	 */
	private static int mode;
	/**
	 * Next page to request. It starts at 1, and handleList sets it to the server's nowPage plus
	 * one.
	 */
	int page = 1;
	private Boolean loaded = false;

	/**
	 * Built with the fragment, so its messages are handled on the looper of the thread that
	 * constructed the fragment.
	 */
	Handler handler = new MyChildHandler(this);

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}

	@Override
	public void onAttach(Activity activity) {
		this.activity = activity;
		super.onAttach(activity);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Requires a "position" argument, since getArguments() is dereferenced directly. mode
		// becomes position + 1; for example, tab position 0 gives mode 1.
		position = getArguments().getInt("position");
		mode = position + 1;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.view_listview, container, false);
		this.inflater = inflater;

		refreshView = (PullToRefreshListView) view
				.findViewById(R.id.list_lv_main);

		// The inner ListView is the one that takes the header, the divider setting and, later, the
		// adapter.
		listView = refreshView.getRefreshableView();
		listView.setDivider(null);
		refreshView.setScrollLoadEnabled(true);// 是否开启上滑加载
		// The header takes list position 0, which is why MyChildItemClickListener subtracts one
		// from the clicked position.
		addHeader(inflater);

		emptyImage = (ImageView) view.findViewById(R.id.empty_iv_main);
		emptyImage.setOnClickListener(this);

		progressBar = (ProgressBar) view.findViewById(R.id.survey_pbar_main);

		return view;
	}

	/**
	 * Loads whatever page the page field holds. Callers reset page and isRefresh first when they
	 * want a reload from the start.
	 */
	final void refresh() {
		loadData();
	}

	private void addHeader(LayoutInflater inflater) {
		View view = inflater.inflate(R.layout.view_toolbar_empty, listView,
				false);
		listView.addHeaderView(view);
	}

	/**
	 * Runs on a successful response: updates paging, fills dataList, then closes both pull
	 * indicators. A non-numeric nowPage or totalRows, or a missing data array, throws to
	 * onResponse's catch and stops partway.
	 */
	private void handleList(JSONObject js) throws JSONException {
		Log.e("list", js.toString());

		page = Integer.valueOf(js.getString("nowPage"));
		boolean hasMoreData = true;
		// Example: totalRows 12, nowPage 2 and pageSize 5 give 12 <= 10, which is false, so more
		// data remains. At nowPage 3 the test is 12 <= 15, so loading more is switched off.
		if (Integer.valueOf(js.getString("totalRows")) <= Integer
				.valueOf(page) * Integer.valueOf(pageSize)) {
			hasMoreData = false;// 是否有更多数据，小于分页大小
			refreshView.setHasMoreData(false); // 关闭加载更多

		}

		// page now names the next page to request; for example, nowPage 2 makes the next loadData
		// ask for page 3.
		page += 1;

		JSONArray list = js.getJSONArray("data");

		// A pull-down refresh replaces the rows, while a pull-up keeps the existing rows and
		// appends to them.
		if (isRefresh) {
			dataList.clear();
		}

		// A page with no rows hides the list and shows the no-data image, even when earlier pages
		// were loaded.
		if (list.length() != 0) {
			for (int i = 0; i < list.length(); i++) {
				DetailInfo detailInfo = new DetailInfo();
				JSONObject object = (JSONObject) list.opt(i);
				// isNull is true both for a JSON null and for an absent key, so each missing field
				// becomes an empty string.
				String post_id = object.isNull("post_id") ? "" : object
						.getString("post_id");
				String weiba_id = object.isNull("weiba_id") ? "" : object
						.getString("weiba_id");
				String post_uid = object.isNull("post_uid") ? "" : object
						.getString("post_uid");
				String title = object.isNull("title") ? "" : object
						.getString("title");
				String content = object.isNull("content") ? "" : object
						.getString("content");
				String post_time = object.isNull("post_time") ? "" : object
						.getString("post_time");
				String reply_count = object.isNull("reply_count") ? "" : object
						.getString("reply_count");
				String attach = object.isNull("attach") ? "" : object
						.getString("attach");

				// Slot mapping: A post_id, B weiba_id, C post_uid, D title, G content, E
				// post_time, F reply_count, H attach. MyChildItemClickListener reads A, B and C.
				detailInfo.setTextA(post_id);
				detailInfo.setTextB(weiba_id);
				detailInfo.setTextC(post_uid);
				detailInfo.setTextD(title);
				detailInfo.setTextG(content);
				detailInfo.setTextE(post_time);
				detailInfo.setTextF(reply_count);
				detailInfo.setTextH(attach);
				dataList.add(detailInfo);
			}
			refreshView.setVisibility(View.VISIBLE);
		} else {
			refreshView.setVisibility(View.INVISIBLE);
			emptyImage.setVisibility(View.VISIBLE);
			emptyImage.setImageResource(R.drawable.nodata_notic);
		}

		progressBar.setVisibility(View.GONE);
		// The scroll listener is attached only once data has arrived, so onScroll forwards events
		// to scrollTabHolder from then on.
		refreshView.setOnScrollListener(this);
		postAdapter.notifyDataSetChanged();
		// Both pull indicators are closed whichever direction started the load; setHasMoreData
		// then applies the value computed above.
		refreshView.onPullDownRefreshComplete();
		refreshView.onPullUpRefreshComplete(); // 关闭加载更多的加载View
		refreshView.setHasMoreData(hasMoreData);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// A tap on the empty image resets loadStatus and reuses setUserVisibleHint(true) as the
		// retry path, which posts message 0 again when mode is 1 or 2.
		case R.id.empty_iv_main:
			loadStatus = 0;
			progressBar.setVisibility(View.VISIBLE);
			setUserVisibleHint(true);
			break;

		default:
			break;
		}
	}

	/**
	 * Sends one request tagged 1, and onResponse accepts only tag 1, so the two must change
	 * together. mylist is position + 1, the same value as mode.
	 */
	final void loadData() {
		HttpRequest request = HttpRequest.create(activity,
				"http://app.example/api/Weiba/myPostList");
		request.addParam("mylist", String.valueOf(position + 1));
		request.addParam("uid", CachePrefs.getUid(activity));
		request.addParam("page_size", pageSize + "");
		request.addParam("page", page + "");
		RequestParamsUtil.addCommonParams(request, activity);
		request.setResponseListener(1, this);
		request.send();
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// The adapter is dropped so that the next message 0 builds a new one for the new view.
		postAdapter = null;
		// A new view starts from page 1 once it is shown again.
		loadStatus = 0;
		page = 1;
		dataList.clear();
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		if (isVisibleToUser) {
			// Loads only while the list is not set up. A mode other than 1 or 2 posts nothing.
			if (loadStatus < 1) {
				if (mode == 1) {
					handler.obtainMessage(0).sendToTarget();
				} else if (mode == 2) {
					handler.obtainMessage(0).sendToTarget();
				}

			}
		}
		super.setUserVisibleHint(isVisibleToUser);
	}

	@Override
	public void onProgress(int requestId, int errorCode) {
		Log.e("arg0", requestId + "");
		// Whatever the errorCode, a hidden list means the spinner is replaced by the empty image,
		// which the user can tap to retry.
		if (refreshView.getVisibility() == View.INVISIBLE) {
			progressBar.setVisibility(View.GONE);
			emptyImage.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void onResponse(int tag, byte[] data) {
		try {
			int rescode;
			// The body is decoded as UTF-8 and must carry resCode as a numeric string. Any parse
			// failure is caught below and only printed.
			String json = new String(data, "utf-8");
			JSONObject jsonObject = new JSONObject(json);
			rescode = Integer.parseInt(jsonObject.getString("resCode"));

			// Only tag 1 with resCode 1 reaches handleList. Other codes leave the spinner and the
			// pull indicators as they were.
			if (1 == tag && 1 == rescode) {
				JSONObject js = (JSONObject) jsonObject.get("body");
				handleList(js);
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {

		// scrollTabHolder is inherited and may be unset. position tells the holder which tab
		// scrolled.
		if (scrollTabHolder != null) {
			scrollTabHolder.onScroll(view, firstVisibleItem, visibleItemCount,
					totalItemCount, position);
		}
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {

	}

}
