/*
 * Wraps a MotionEvent and reads coordinates for a given pointer index straight from the event's
 * getX(int) and getY(int). pointerIndex must be below the event's pointer count.
 */
package com.jalvedex.ui.widget;

import android.view.MotionEvent;

public class SinglePointerEvent extends MotionEventWrapper {
    protected SinglePointerEvent(MotionEvent motionEvent) {
        super(motionEvent);
    }
    
    @Override
    public float xAt(int pointerIndex) {
        return event.getX(pointerIndex);
    }
    
    @Override
    public float yAt(int pointerIndex) {
        return event.getY(pointerIndex);
    }
}
