/*
 * Opens ProImagePagerActivity on the image of a single reply, chosen by the list position captured
 * when the row was bound.
 */
package com.jalvedex;

import android.content.Intent;
import android.view.View;

import com.jalvedex.model.CommentItem;

// переход на страницу предварительного просмотра изображений событие прослушивания
class ImagePreviewClickListener implements android.view.View.OnClickListener {

	private final int position;

	ImagePreviewClickListener(PostReplyAdapter postReplyAdapter, int i) {
		this.adapter = postReplyAdapter;
		this.position = i;
	}

	@Override
	public void onClick(View v) {
		// cachePaths is an activity field reused across clicks, so it is emptied first and ends up
		// holding exactly one URL.
		if (adapter.activity.cachePaths.size()!=0) {
			adapter.activity.cachePaths.clear();
		}
		adapter.activity.cachePaths.add(((CommentItem) adapter.activity.replyList.get(position))
				.getImageUrl());
		Intent intent = new Intent();
		intent.putStringArrayListExtra("infos", adapter.activity.cachePaths);
		// With one path in the list, the string "0" selects it as the starting page.
		intent.putExtra("pagerPosition", "0");
		intent.setClass(adapter.context, ProImagePagerActivity.class);
		adapter.context.startActivity(intent);
	}

	final PostReplyAdapter adapter;

}
