/*
 * Delivers a TouchImageView's delayed click on the handler's thread. Every message, whatever its
 * contents, makes the view perform a click and then calls its clickListener if one is set.
 */
package com.jalvedex.ui.widget;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import java.lang.ref.WeakReference;

class ClickHandler extends Handler {
    /**
     * Holds the view weakly so a pending message does not keep it alive; once the view is
     * collected, handleMessage does nothing.
     */
    private final WeakReference viewRef;
    
    ClickHandler(TouchImageView imageView) {
        viewRef = new WeakReference(imageView);
    }

    @Override
    public void handleMessage(Message msg) {
        TouchImageView view = (TouchImageView) viewRef.get();
        if (view == null) return;
        view.performClick();
        if (view.clickListener != null) {
            view.clickListener.onClick(view);
        }
    }
}
