/*
 * Loads the topics of one circle from the server and lists each topic's title in a pull-to-refresh
 * list. requestTopicList sends weiba_id with the common params and this activity as listener.
 * onResponse parses the JSON into Label items. onRequestError swaps the spinner for a reload
 * image, and tapping that image requests again. isRefreshing decides whether the next successful
 * response replaces the list or appends to it.
 */
package com.jalvedex;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;

import com.jalvedex.adpter.TextListAdapter;
import com.jalvedex.model.Label;
import com.jalvedex.ui.PullToRefreshListView;
import com.jalvedex.util.RequestParamsUtil;
import com.jalvedex.util.ToastUtil;
import com.shifang.net.HttpRequest;
import com.shifang.net.RequestListener;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 话题选择: the topics of one circle (extra weiba_id); a tap returns the topic's text as "title".
 */
public class ActiveTopicActivity extends TitleActivity implements RequestListener {
	/**
	 * Read and cleared by onResponse; while true, the next successful response empties items
	 * before adding the new titles.
	 */
	boolean isRefreshing = false;
	PullToRefreshListView refreshListView;
	ArrayList<Label> items = new ArrayList<Label>();
	private TextListAdapter adapter;
	private ProgressBar loadingBar;
	private ImageView reloadImage;
	private SimpleDateFormat dateFormat = new SimpleDateFormat("MM-dd HH:mm");

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.post_message_listactivity);
		setTitle(R.string.topic_show);
		showTitleBar(true);
		loadingBar = (ProgressBar) findViewById(R.id.progIndicator);
		reloadImage = (ImageView) findViewById(R.id.refresh_loading);
		reloadImage.setOnClickListener(this);
		refreshListView = (PullToRefreshListView) findViewById(R.id.square_listview1);
		// Loading more on scroll is off, so items grow only through responses to requestTopicList.
		refreshListView.setScrollLoadEnabled(false);
		ListView listView = refreshListView.getRefreshableView();
		adapter = new TextListAdapter(this, items);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new ActiveTopicItemClickListener(this));
		refreshListView.setOnRefreshListener(new ActiveTopicRefreshListener(this));
		initViews();
		requestTopicList();
	}

	final void initViews() {
		refreshListView.setLastUpdatedLabel(dateFormat.format(new Date()));
	}

	final void requestTopicList() {
		HttpRequest request = HttpRequest.create(this, "http://api.example/api/Weiba/topicList");
		request.addParam("weiba_id", getIntent().getStringExtra("weiba_id"));
		RequestParamsUtil.addCommonParams(request, this);
		// Request id 1 comes back as reqId, but neither callback here branches on it.
		request.setListener(1, this);
		request.execute();
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		if (v.getId() == R.id.refresh_loading) {
			loadingBar.setVisibility(View.VISIBLE);
			requestTopicList();
		}
	}

	@Override
	public void onRequestError(int reqId, int errCode) {
		loadingBar.setVisibility(View.GONE);
		reloadImage.setVisibility(View.VISIBLE);
		ToastUtil.showToast(this, R.string.wb_connect_server_error);
	}

	@Override
	public void onResponse(int reqId, byte[] resp) {
		try {
			// If the body is not valid JSON, this throws before the spinner is hidden, so the
			// spinner stays and no toast appears.
			JSONObject json = new JSONObject(new String(resp, "utf-8"));
			loadingBar.setVisibility(View.GONE);
			reloadImage.setVisibility(View.GONE);
			// resCode arrives as a string; any value other than 1 shows resMsg and leaves items
			// and isRefreshing as they were, and a non-numeric code throws into the catch below.
			if (1 != Integer.parseInt(json.getString("resCode"))) {
				ToastUtil.showToast(this, json.getString("resMsg"));
				return;
			}
			if (isRefreshing) {
				// Clearing only after a success keeps the old list on screen when a refresh fails.
				items.clear();
				isRefreshing = false;
			}
			JSONArray body = json.getJSONArray("body");
			for (int i = 0; i < body.length(); i++) {
				Label label = new Label();
				// Only each entry's title is kept.
				label.setText(body.getJSONObject(i).getString("title"));
				items.add(label);
			}
			adapter.notifyDataSetChanged();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
