/*
 * Returning true marks the long press as handled, so no context menu or further long-click
 * handling follows.
 */
package com.jalvedex;

import android.view.View;

// поглощает долгое нажатие
class LongClickConsumeListener implements View.OnLongClickListener {

	LongClickConsumeListener(PostDetailsActivity postDetailsActivity) {
		this.activity = postDetailsActivity;
	}

	public boolean onLongClick(View view) {
		return true;
	}

	final PostDetailsActivity activity;
}
