/*
 * Handles a tap on a post's image in PostListAdapter. With a network it prepares the item for
 * sharing, gathers its fields and opens the detail screen through UIHelper.goListDetail.
 */
package com.jalvedex.adpter;

import android.view.View;

import com.jalvedex.R;
import com.jalvedex.util.NetworkUtil;
import com.jalvedex.util.ToastUtil;
import com.jalvedex.util.UIHelper;

/**
 * Opens the detail screen for the row position captured at bind time. If items changes before the
 * click, that position may resolve to another post or throw.
 */
class PostImageClickListener implements View.OnClickListener {

	final PostListAdapter owner;
	private final int position;

	PostImageClickListener(PostListAdapter owner, int position) {
		this.owner = owner;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		// When offline, only a toast is shown and nothing else runs.
		if (!NetworkUtil.isNetworkAvailable(owner.activity)) {
			ToastUtil.showToast(owner.activity, R.string.network_error);
		} else {

			// Runs before any field below is read for the detail screen.
			owner.items.get(position).prepareShare();
			
			String image = owner.items.get(position).getImageUrl();
			// The title argument is filled from getTime.
			String title = owner.items.get(position).getTime();
			String url = owner.items.get(position).getUrl();
			String comment = owner.items.get(position).getComment();
			String site = owner.items.get(position).getSite();
			String siteUrl = owner.items.get(position).getSiteUrl();
			String context = owner.items.get(position).getContextText();
			String summary = owner.items.get(position).getSummary();
			String musicUrl = owner.items.get(position).getMusicUrl();
			
			// Argument order is image, title, site, siteUrl, context, url, summary, musicUrl, so
			// url goes sixth.
			UIHelper.goListDetail(owner.activity, image, title,
					site, siteUrl, context, url, summary,
					musicUrl);
			
		}
	}
}
