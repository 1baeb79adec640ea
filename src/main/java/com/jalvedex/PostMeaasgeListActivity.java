/*
 * Shows the list of circles fetched from the server in a pull-to-refresh list. onCreate binds the
 * views in backToHome and then sends request 1 from initData. onResponse turns each item of the
 * body array into an AreaInfo, adds it to weibaList and tells GroupListAdapter to redraw.
 * isRefreshing decides whether the list is cleared first. Pull refreshes and item clicks are
 * handled by separate listener classes that receive this activity.
 */
package com.jalvedex;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;

import com.jalvedex.adpter.GroupListAdapter;
import com.jalvedex.model.AreaInfo;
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

public class PostMeaasgeListActivity extends TitleActivity implements
        RequestListener {
    /**
     * When true, the next successful response replaces the list instead of appending to it. It is
     * package-visible and is never set in this class.
     */
    boolean isRefreshing = false;
    private ListView contentList;
    PullToRefreshListView refreshListView;
    private GroupListAdapter adapter;
    /**
     * Given to GroupListAdapter in backToHome. Every change here is followed by
     * notifyDataSetChanged.
     */
    ArrayList<AreaInfo> weibaList = new ArrayList<AreaInfo>();
    /**
     * Formats the last-updated label, for example "03-14 09:05".
     */
    private SimpleDateFormat mDateFormat = new SimpleDateFormat("MM-dd HH:mm");
    private ProgressBar loadingBar;
    private ImageView refreshImage;

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            // A tap on the header layout acts as going back.
            case R.id.header_layout:
                onBackClick(v);
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.post_message_listactivity);
        initGestureDetector();
        backToHome();
        // Views must be bound in backToHome before initData sends the request, because onResponse
        // touches them.
        initData();
        refresh();
    }

    @Override
    public void initGestureDetector() {
        setTitle(R.string.title_weiba_list);
        showTitleBar(true);
    }

    @Override
    public void onRequestError(int reqId, int errCode) {
        // The stored list is left as it was, so a failed refresh keeps the old entries visible.
        loadingBar.setVisibility(View.GONE);
        ToastUtil.showToast(this, R.string.wb_connect_server_error);
    }

    @Override
    public void onResponse(int reqId, byte[] resp) {
        try {
            String response0 = new String(resp, "utf-8");
            JSONObject json = new JSONObject(response0);
            int rc = Integer.parseInt(json.getString("resCode"));
            // Any response that parses hides the loading indicators and shows the list, whatever
            // its resCode.
            refreshImage.setVisibility(View.GONE);
            loadingBar.setVisibility(View.GONE);
            refreshListView.setVisibility(View.VISIBLE);
            if (1 == reqId) {
                // The body is read as an array before the code is checked, so a reply whose body
                // is not an array goes to the catch.
                JSONArray body = json.getJSONArray("body");
                if (1 == rc) {
                    if (isRefreshing) {
                        weibaList.clear();
                    }
                    if (body.length() != 0) {
                        for (int i = 0; i < body.length(); ++i) {
                            AreaInfo weibaInfo = new AreaInfo();
                            JSONObject weibaObject = (JSONObject) body.opt(i);
                            // Every null field becomes "", so the adapter never sees null strings
                            // from the server.
                            weibaInfo.setWeibaId(weibaObject.isNull("weiba_id") ? ""
                                    : weibaObject.getString("weiba_id"));
                            weibaInfo
                                    .setWeibaName(weibaObject.isNull("weiba_name") ? ""
                                            : weibaObject.getString("weiba_name"));
                            weibaInfo
                                    .setFollowerCount(weibaObject.isNull("follower_count") ? ""
                                            : weibaObject
                                            .getString("follower_count"));
                            weibaInfo.setLogo(weibaObject.isNull("logo") ? ""
                                    : weibaObject.getString("logo"));
                            weibaInfo.setThreadCount(weibaObject.isNull("thread_count") ? ""
                                    : weibaObject.getString("thread_count"));
                            weibaList.add(weibaInfo);
                        }
                    }
                    adapter.notifyDataSetChanged();
                    // Both pull directions are closed, because this one request serves either kind
                    // of refresh.
                    this.refreshListView.onPullDownRefreshComplete();
                    this.refreshListView.onPullUpRefreshComplete();
                } else {
                    ToastUtil.showToast(this, json.getString("resMsg"));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Redraws with whatever was added before the failure, then reports it as a connection
            // error.
            adapter.notifyDataSetChanged();
            onRequestError(reqId, 0);
        }
    }

    @Override
    public void backToHome() {
        loadingBar = (ProgressBar) findViewById(R.id.progIndicator);
        refreshImage = (ImageView) findViewById(R.id.refresh_loading);
        refreshImage.setOnClickListener(this);
        refreshListView = (PullToRefreshListView) findViewById(R.id.square_listview1);
        // Only pull-down refresh is used; loading on scroll is turned off.
        refreshListView.setScrollLoadEnabled(false);
        contentList = refreshListView.getRefreshableView();
        contentList.setDivider(null);
        adapter = new GroupListAdapter(this, this.weibaList);
        contentList.setAdapter(adapter);
        refreshListView.setOnRefreshListener(new PostListRefreshListener(this));
        updateRefreshTime();
        contentList.setOnItemClickListener(new PostListItemClickListener(this));
    }

    /**
     * Sets the pull header's "last updated" text to the current time.
     */
    final void updateRefreshTime() {
        String label = formatTime(System.currentTimeMillis());
        this.refreshListView.setLastUpdatedLabel(label);
    }

    private String formatTime(long l) {
        // 0 means "never" and gives an empty label instead of the 1970 date.
        return 0L == l ? "" : this.mDateFormat.format(new Date(l));
    }

    @Override
    public void initData() {
        this.requestWeibaList();
    }

    @Override
    public void refresh() {

    }

    /**
     * Request id 1 is the only id onResponse handles.
     */
    final void requestWeibaList() {
        HttpRequest request = HttpRequest.create(this, "http://api.example/api/Public/Weibatopic");
        RequestParamsUtil.addCommonParams(request, this);
        request.setListener(1, this);

        request.execute();
    }

}
