package com.jalvedex.ui.fragment;

import android.view.MotionEvent;
import android.view.View;

class KindTouchListener implements View.OnTouchListener {

	final KindChildFragment fragment;

	KindTouchListener(KindChildFragment kindChildFragment) {
		fragment = kindChildFragment;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// 将动作检测传递给GestureDetector

		fragment.bannerPager.getGestureDetector().onTouchEvent(event);

		float curX = event.getRawX();
		float curY = event.getRawY();

		switch (event.getAction()) {

		case MotionEvent.ACTION_DOWN:

			// save the down position, then continue as a move
			fragment.touchTotalY = 0;
			fragment.touchTotalX = 0;
			fragment.touchDownX = curX;
			fragment.touchDownY = curY;

		case MotionEvent.ACTION_MOVE:

			// Both distances are measured from the last point where horizontal movement won, then
			// accumulated.
			float lastDistanceX = Math.abs(curX - fragment.touchDownX);
			float lastDistanceY = Math.abs(curY - fragment.touchDownY);
			fragment.touchTotalX += lastDistanceX;
			fragment.touchTotalY += lastDistanceY;

			float offsetX = fragment.touchTotalX - fragment.touchTotalY;// 左右距离
			float diff = Math.abs(fragment.touchTotalX - fragment.touchTotalY);

			// 左右距离大于上下距离
			if (fragment.touchTotalX > fragment.touchTotalY || diff < 0.00001f) {
				// On down both totals are 0, so the tie branch always claims the gesture first.
				// touchClaimed remembers the claim so that CANCEL releases the parent.
				fragment.touchClaimed = true;
				fragment.touchDownX = curX;
				fragment.touchDownY = curY;
				v.getParent().requestDisallowInterceptTouchEvent(true);
			} else {
				fragment.touchClaimed = false;
				v.getParent().requestDisallowInterceptTouchEvent(false);
			}
			break;

		case MotionEvent.ACTION_CANCEL:
			if (fragment.touchClaimed) {
				v.getParent().requestDisallowInterceptTouchEvent(false);
			}
			break;

		}

		// Returning false leaves the event for the view's own handling.
		return false;
	}

}
