package com.jalvedex.ui.widget;

import android.view.MotionEvent;

/**
 * A touch event read through a few short accessors. This base reads only the first pointer;
 * wrap gives a SinglePointerEvent, which reads each pointer by its index.
 */
public class MotionEventWrapper {
    protected MotionEvent event;

    protected MotionEventWrapper(MotionEvent motionEvent) {
        event = motionEvent;
    }

    public static MotionEventWrapper wrap(MotionEvent motionEvent) {
        return new SinglePointerEvent(motionEvent);
    }

    public int action() {
        return event.getAction();
    }

    public float x() {
        return event.getX();
    }

    public float y() {
        return event.getY();
    }

    public float xAt(int pointerIndex) {
        return event.getX();
    }

    public float yAt(int pointerIndex) {
        return event.getY();
    }
}
