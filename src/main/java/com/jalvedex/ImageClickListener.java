/*
 * Opens the image pager for the tapped comment's image, passing the activity's shared replyEntries
 * list with only that URL in it and a pager position of "0".
 */
package com.jalvedex;

import android.content.Intent;
import android.view.View;

import com.jalvedex.model.CommentItem;

 class ImageClickListener implements View.OnClickListener
	{
		 final CommentAdapter adapter;
		private final int position;

		ImageClickListener(CommentAdapter commentAdapter, int position)
		{
			adapter = commentAdapter;

			this.position = position;
		}

		public void onClick(View view)
		{
			// Emptying the list first leaves exactly one entry, so the pager shows just this
			// comment's image; the position is passed as text, not as an int.
			if (adapter.activity.replyEntries.size() != 0)
				adapter.activity.replyEntries.clear();
			adapter.activity.replyEntries.add(((CommentItem)adapter.activity.replyList.get(position)).getImageUrl());
			Intent intent = new Intent();
			intent.putStringArrayListExtra("infos", adapter.activity.replyEntries);
			intent.putExtra("pagerPosition", "0");
			intent.setClass(adapter.context, ProImagePagerActivity.class);
			adapter.context.startActivity(intent);
		}
	}
