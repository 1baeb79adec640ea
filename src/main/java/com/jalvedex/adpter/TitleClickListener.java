/*
 * Click handler for a post row's time text: when offline it shows a network error toast, and
 * otherwise it calls prepareShare on the post at the captured position, reads that post's share
 * fields and opens the list detail screen with them.
 */
package com.jalvedex.adpter;

import android.view.View;

import com.jalvedex.R;
import com.jalvedex.util.NetworkUtil;
import com.jalvedex.util.ToastUtil;
import com.jalvedex.util.UIHelper;

/**
 * Same behaviour as PostImageClickListener: it opens the detail screen for the position captured at
 * bind time, or shows a toast when offline.
 */
class TitleClickListener implements View.OnClickListener {

	final PostListAdapter owner;
	/**
	 * Position taken when the row was bound; if the list shrinks before the click, items.get
	 * throws IndexOutOfBoundsException.
	 */
	private final int position;

	TitleClickListener(PostListAdapter adpter, int position) {
		this.owner = adpter;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		if (!NetworkUtil.isNetworkAvailable(owner.activity)) {
			ToastUtil.showToast(owner.activity, R.string.network_error);
		} else {
			// Runs before the getters below, which read fields that prepareShare may fill.
			owner.items.get(position).prepareShare();
			
			String image = owner.items.get(position).getImageUrl();
			String title = owner.items.get(position).getTime();
			String url = owner.items.get(position).getUrl();
			String comment = owner.items.get(position).getComment();
			String site = owner.items.get(position).getSite();
			String siteUrl = owner.items.get(position).getSiteUrl();
			String context = owner.items.get(position).getContextText();
			String summary = owner.items.get(position).getSummary();
			String musicUrl = owner.items.get(position).getMusicUrl();
			
			UIHelper.goListDetail(owner.activity, image, title,
					site, siteUrl, context, url, summary,
					musicUrl);
		}
	}
}
