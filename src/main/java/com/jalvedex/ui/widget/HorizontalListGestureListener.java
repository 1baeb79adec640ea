/*
 * Turns gestures on a HorizontalListView into list behaviour. Down and fling events go to the
 * list's own methods. Scrolls add to the list's nextX offset and request a layout. Long presses
 * and confirmed single taps are matched to the child view under the finger, and the matching item
 * listeners are called. An item's adapter position is leftViewIndex + 1 plus the child's index
 * among the visible children.
 */
package com.jalvedex.ui.widget;

import android.graphics.Rect;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

class HorizontalListGestureListener extends GestureDetector.SimpleOnGestureListener {
    final HorizontalListView list;
    
    HorizontalListGestureListener(HorizontalListView horizontalListView) {
        list = horizontalListView;
    }
    
    /**
     * Compares raw screen coordinates of the event with the child's on-screen rectangle, so the
     * result does not depend on where the list sits. For example, a child at screen x 100 that is
     * 50 wide contains raw x 100 to 149; Rect.contains excludes the right and bottom edges.
     */
    private boolean isTouchInsideView(MotionEvent event, View child) {
        Rect frame = new Rect();
        int[] location = new int[2];
        child.getLocationOnScreen(location);
        int left = location[0];
        int width = child.getWidth();
        int right = left + width;
        int top = location[1];
        int height = child.getHeight();
        int bottom = top + height;
        frame.set(left, top, right, bottom);
        int rawX = (int) event.getRawX();
        int rawY = (int) event.getRawY();
        return frame.contains(rawX, rawY);
    }
    
    @Override
    public boolean onDown(MotionEvent e) {
        return list.onDown(e);
    }
    
    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,float velocityY) {
        return list.onFling(e1, e2, velocityX, velocityY);
    }
    
    @Override
    public void onLongPress(MotionEvent e) {
        // Stops at the first child under the finger. If leftViewIndex is -1, the first visible
        // child (i = 0) reports position 0.
        int childCount = list.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = list.getChildAt(i);
            if (isTouchInsideView(e, child)) {
                if (list.onItemLongClickListener != null) {
                    list.onItemLongClickListener.onItemLongClick(list, child, list.leftViewIndex + 1 + i,
                                           list.adapter.getItemId(i + (list.leftViewIndex + 1)));
                }
                break;
            }
        }
    }
    
    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
                            float distanceY) {
        // nextX is changed under the list's lock, the same lock HorizontalListObserver uses for
        // dataChanged. The new offset takes effect only in the layout pass that follows.
        synchronized (list) {
            list.nextX += (int) distanceX;
        }
        list.requestLayout();
        return true;
    }
    
    @Override
    public boolean onSingleTapConfirmed(MotionEvent event) {
        // Each tap on a child reports both a click and a selection for the same position. The tap
        // is consumed even when it hits no child.
        for (int i = 0; i < list.getChildCount(); i++) {
            View child = list.getChildAt(i);
            if (isTouchInsideView(event, child)) {
                if (list.onItemClickListener != null) {
                    list.onItemClickListener.onItemClick(list, child, list.leftViewIndex + 1 + i,
                                       list.adapter.getItemId(list.leftViewIndex + 1 + i));
                }
                if (list.onItemSelectedListener != null) {
                    list.onItemSelectedListener.onItemSelected(list, child, list.leftViewIndex + 1 + i,
                                          list.adapter.getItemId(list.leftViewIndex + 1 + i));
                }
                break;
            }
        }
        return true;
    }
}
