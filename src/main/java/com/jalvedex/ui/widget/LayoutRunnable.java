/*
 * Requests a new layout of the list when run, so a relayout can be posted to run later.
 */
package com.jalvedex.ui.widget;

class LayoutRunnable implements Runnable {
    final HorizontalListView list;
    
    LayoutRunnable(HorizontalListView horizontalListView) {
        list = horizontalListView;
    }
    
    public void run() {
        list.requestLayout();
    }
}
