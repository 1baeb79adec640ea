/*
 * Registers itself as the ListView's scroll listener and forwards every callback to the listener
 * given to its own setOnScrollListener, so outside code must use that method rather than the
 * list's. Both load triggers go through startLoadMore, which adds the footer and calls
 * onPullUpToRefresh. loadingMore blocks repeats until onPullUpRefreshComplete.
 */
package com.jalvedex.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;

import com.jalvedex.R;

/**
 * A ListView with pull-down refresh. It also loads more rows at the end of the list: when scroll
 * loading is on and the list stops on its last row, or when pull loading is on and the user drags
 * up there. While more rows load, a loading footer shows until onPullUpRefreshComplete.
 */
public class PullToRefreshListView extends PullToRefreshBase<ListView> implements AbsListView.OnScrollListener {
	private boolean pullLoadEnabled;
	private boolean scrollLoadEnabled;
	private boolean hasMoreData = true;
	private boolean loadingMore;
	private AbsListView.OnScrollListener scrollListener;
	private final View footerView;
	private float lastTouchY;

	public PullToRefreshListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		refreshableView.setOnScrollListener(this);
		// Inflated against the list so it gets the list's layout params, but added to the list
		// only while a load runs.
		footerView = LayoutInflater.from(context).inflate(R.layout.item_loadmore, refreshableView, false);
	}

	@Override
	protected ListView createRefreshableView(Context context, AttributeSet attrs) {
		return new ListView(context);
	}

	@Override
	protected boolean isReadyForPullDown() {
		ListView list = refreshableView;
		// An empty list counts as at the top. Otherwise the first row must be position 0, with its
		// top not above the list's top padding.
		return list.getChildCount() == 0
				|| (list.getFirstVisiblePosition() == 0 && list.getChildAt(0).getTop() >= list.getPaddingTop());
	}

	private boolean isLastItemVisible() {
		// getCount includes the footer while it is shown. With 20 rows and no footer, this is true
		// once position 19 is on screen.
		return refreshableView.getLastVisiblePosition() >= refreshableView.getCount() - 1;
	}

	public void setPullLoadEnabled(boolean enabled) {
		pullLoadEnabled = enabled;
	}

	public void setScrollLoadEnabled(boolean enabled) {
		scrollLoadEnabled = enabled;
	}

	/** With false, no more rows are asked for until it is set back to true. */
	public void setHasMoreData(boolean hasMoreData) {
		this.hasMoreData = hasMoreData;
	}

	public void setOnScrollListener(AbsListView.OnScrollListener listener) {
		scrollListener = listener;
	}

	private void startLoadMore() {
		// Repeated triggers during one load return here without asking, as do a false hasMoreData
		// and a missing listener.
		if (loadingMore || !hasMoreData || refreshListener == null) {
			return;
		}
		loadingMore = true;
		refreshableView.addFooterView(footerView);
		refreshListener.onPullUpToRefresh(this);
	}

	/** Ends a load of more rows and hides the loading footer. */
	public void onPullUpRefreshComplete() {
		// Calling it again, or without a load running, does nothing.
		if (loadingMore) {
			loadingMore = false;
			refreshableView.removeFooterView(footerView);
		}
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// A Y smaller than the previous event's means the finger moved up. This runs before the
		// children see the event, and lastTouchY is updated on every event, so the first move
		// compares against the down point.
		if (ev.getAction() == MotionEvent.ACTION_MOVE && pullLoadEnabled && ev.getY() < lastTouchY
				&& isLastItemVisible()) {
			startLoadMore();
		}
		lastTouchY = ev.getY();
		return super.dispatchTouchEvent(ev);
	}

	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// SCROLL_STATE_IDLE means the list has come to rest.
		if (scrollLoadEnabled && scrollState == SCROLL_STATE_IDLE && isLastItemVisible()) {
			startLoadMore();
		}
		if (scrollListener != null) {
			scrollListener.onScrollStateChanged(view, scrollState);
		}
	}

	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		if (scrollListener != null) {
			scrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
		}
	}
}
