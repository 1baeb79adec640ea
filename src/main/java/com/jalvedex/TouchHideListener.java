/*
 * Hides the emoji panel and clears emojiVisible on any touch. It returns false so the touched view
 * still gets the event.
 */
package com.jalvedex;

import android.view.MotionEvent;
import android.view.View;

class TouchHideListener implements View.OnTouchListener {
	
	final CommentDetailsActivity commentDetailsActivity;
	TouchHideListener(CommentDetailsActivity commentdetailsactivity) {
		super();
		commentDetailsActivity=commentdetailsactivity;
	}
	
	@Override
	public boolean onTouch(View view, MotionEvent event) {
		commentDetailsActivity.emojiVisible = false;
		commentDetailsActivity.emojiPanel.setVisibility(View.GONE);
		return false;
	}
}
