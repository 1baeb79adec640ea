/*
 * On click, reloads the shared tags from the captured row's entry and opens the image pager with
 * them, passing "0" for the first image slot.
 */
package com.jalvedex.adpter;

import android.view.View;

import com.jalvedex.util.UIHelper;

class FirstOptionClickListener implements View.OnClickListener {

	final ContentListAdapter adapter;
	private final int position;

	FirstOptionClickListener(ContentListAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		adapter.loadTags(position);

		UIHelper.goProImagePager(adapter.activity, adapter.tags, "0");

	}
}
