/*
 * On any touch of its view, clears the activity's emojiShown flag and hides the emoji panel.
 */
package com.jalvedex;

import android.view.MotionEvent;
import android.view.View;

//прослушивание нажатия,  для скрытия панели для смайлов
class HideEmojiTouchListener implements View.OnTouchListener {

	HideEmojiTouchListener(PostDetailsActivity postDetailsActivity) {
		this.activity = postDetailsActivity;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		activity.emojiShown = false;
		activity.emojiPanelView.setVisibility(View.GONE);
		// Returning false leaves the event unconsumed, so the touched view still handles it as
		// usual.
		return false;
	}

	final PostDetailsActivity activity;
}
