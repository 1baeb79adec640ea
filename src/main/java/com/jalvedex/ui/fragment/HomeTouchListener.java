package com.jalvedex.ui.fragment;

import android.view.MotionEvent;
import android.view.View;

class HomeTouchListener implements View.OnTouchListener{

	final HomeChildFragment fragment;
	HomeTouchListener(HomeChildFragment homeChildFragment) {
		fragment=homeChildFragment;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// 将动作检测传递给GestureDetector

		fragment.bannerPager.getGestureDetector().onTouchEvent(event);

		// Raw screen coordinates, so the values do not change when the view moves.
		float curX = event.getRawX();
		float curY = event.getRawY();

		switch (event.getAction()) {

		case MotionEvent.ACTION_DOWN:

			// save the down position, then continue as a move
			fragment.touchTotalY = 0;
			fragment.touchTotalX = 0;
			fragment.touchStartX = curX;
			fragment.touchStartY = curY;

		case MotionEvent.ACTION_MOVE:

			// Distances are measured from the last point where horizontal movement won, then added
			// to the running totals, so the decision is cumulative over the gesture.
			float lastDistanceX = Math.abs(curX - fragment.touchStartX);
			float lastDistanceY = Math.abs(curY - fragment.touchStartY);
			fragment.touchTotalX += lastDistanceX;
			fragment.touchTotalY += lastDistanceY;

			float offsetX = fragment.touchTotalX - fragment.touchTotalY;// 左右距离
			float diff = Math.abs(fragment.touchTotalX - fragment.touchTotalY);

			// 左右距离大于上下距离
			if (fragment.touchTotalX > fragment.touchTotalY || diff < 0.00001f) {
				// On down both totals are 0, so the tie branch always claims the gesture first.
				// touchClaimed remembers the claim so that CANCEL releases the parent.
				fragment.touchClaimed = true;
				fragment.touchStartX = curX;
				fragment.touchStartY = curY;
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
