/*
 * Runs on a Timer thread and passes the view's single-tap click to its clickHandler by sending it
 * an empty message.
 */
package com.jalvedex.ui.widget;

import java.util.TimerTask;

class DelayedClickTask extends TimerTask {
    final TouchImageView imageView;
    
    DelayedClickTask(TouchImageView touchImageView) {
        imageView = touchImageView;
    }

    @Override
    public void run() {
        imageView.clickHandler.sendEmptyMessage(0);
    }
}
