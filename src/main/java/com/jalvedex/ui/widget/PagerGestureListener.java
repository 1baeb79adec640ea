/*
 * Each override only calls the SimpleOnGestureListener default, which does nothing and returns
 * false. As written, the listener behaves exactly like the base class and does not handle taps,
 * flings, scrolls or long presses for the pager.
 */
package com.jalvedex.ui.widget;

import android.view.GestureDetector;
import android.view.MotionEvent;

class PagerGestureListener extends GestureDetector.SimpleOnGestureListener {
    final HackyViewPager pager;
    
    PagerGestureListener(HackyViewPager hackyViewPager) {
        pager = hackyViewPager;
    }
    
    @Override
    public boolean onDoubleTap(MotionEvent e) {
        return super.onDoubleTap(e);
    }
    
    @Override
    public boolean onDown(MotionEvent e) {
        return super.onDown(e);
    }
    
    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        return super.onFling(e1, e2, velocityX, velocityY);
    }
    
    @Override
    public void onLongPress(MotionEvent e) {
        super.onLongPress(e);
    }
    
    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
                            float distanceY) {
        return super.onScroll(e1, e2, distanceX, distanceY);
    }
    
    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        return super.onSingleTapUp(e);
    }
}
