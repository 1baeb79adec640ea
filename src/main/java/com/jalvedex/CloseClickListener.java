/*
 * Click handler for a comment row's close view: it finishes the adapter's details activity, then
 * asks UIHelper to apply its close animation on the host activity.
 */
package com.jalvedex;

import android.view.View;

import com.jalvedex.util.UIHelper;

class CloseClickListener implements View.OnClickListener
	{
		final CommentAdapter adapter;

		CloseClickListener(CommentAdapter commentAdapter)
		{
			adapter = commentAdapter;
		}

		public void onClick(View view)
		{
			adapter.activity.finish();
			UIHelper.applyTransition(UIHelper.ANIMATE_CLOSE, adapter.hostActivity);
		}
	}
