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
			fragment.touchMoveY = 0;
			fragment.touchMoveX = 0;
			fragment.touchDownX = curX;
			fragment.touchDownY = curY;

		case MotionEvent.ACTION_MOVE:

			// lastDistanceRight is the vertical distance despite its name. Both are measured from
			// the last point where horizontal movement won, then accumulated.
			float lastDistanceLeft = Math.abs(curX - fragment.touchDownX);
			float lastDistanceRight = Math.abs(curY - fragment.touchDownY);
			fragment.touchMoveX += lastDistanceLeft;
			fragment.touchMoveY += lastDistanceRight;

			float offsetX = fragment.touchMoveX - fragment.touchMoveY;// 左右距离
			float diff = Math.abs(fragment.touchMoveX - fragment.touchMoveY);

			// 左右距离大于上下距离
			if (fragment.touchMoveX > fragment.touchMoveY || diff < 0.00001f) {
				// On down both totals are 0, so the tie branch always claims the gesture first.
				// firstLoad records the claim so that CANCEL releases the parent.
				fragment.firstLoad = true;
				fragment.touchDownX = curX;
				fragment.touchDownY = curY;
				v.getParent().requestDisallowInterceptTouchEvent(true);
			} else {
				fragment.firstLoad = false;
				v.getParent().requestDisallowInterceptTouchEvent(false);
			}
			break;

		case MotionEvent.ACTION_CANCEL:
			if (fragment.firstLoad) {
				v.getParent().requestDisallowInterceptTouchEvent(false);
			}
			break;

		}

		// Returning false leaves the event for the view's own handling.
		return false;
	}

}
