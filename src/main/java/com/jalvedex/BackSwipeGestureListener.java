/*
 * Turns a mostly horizontal left-to-right drag into a back press on the given activity, with the
 * close transition, but only while UserProfile.SHOW_ACTIVITY is set. All other gestures are left
 * unhandled.
 */
package com.jalvedex;

import android.view.GestureDetector;
import android.view.MotionEvent;

import com.jalvedex.model.UserProfile;
import com.jalvedex.util.UIHelper;

public class BackSwipeGestureListener implements GestureDetector.OnGestureListener {
	
	BaseActivity baseActivity;
	public BackSwipeGestureListener(BaseActivity baseActivity) {
		super();
		this.baseActivity = baseActivity;
	}

	@Override
	public boolean onDown(MotionEvent e) {
		return false;
	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
			float velocityY) {
		return false;
	}

	@Override
	public void onLongPress(MotionEvent e) {
	}

	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
			float distanceY) {

		
		boolean needReset = true;
		
		// The drag counts only when the finger is more than 200 px right of where it started and
		// has moved less than 60 px vertically. For example, a start at (10,100) and a current
		// point of (230,140) give 220 and 40, so the drag qualifies.
		if(e2.getX() - e1.getX() > 200 && Math.abs(e1.getY() - e2.getY())  < 60) 
		{		
			if(UserProfile.SHOW_ACTIVITY){
				UserProfile.SHOW_ACTIVITY=true;
				baseActivity.onBackPressed();
				UIHelper.applyTransition(UIHelper.ANIMATE_CLOSE, baseActivity);
			}
			
		}
		else
		{
			needReset = false;
		}

		// Returns true for any qualifying drag, even when SHOW_ACTIVITY is false and nothing
		// happens, so the scroll is consumed.
		return needReset;
	}

	@Override
	public void onShowPress(MotionEvent e) {

	}

	@Override
	public boolean onSingleTapUp(MotionEvent e) {

		return false;
	}
	
	

}
