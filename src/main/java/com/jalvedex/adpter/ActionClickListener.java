/*
 * Forwards a click on a message row to the adapter's action listener, with the row position
 * captured at construction. If no listener is set, nothing happens.
 */
package com.jalvedex.adpter;

import android.view.View;

class ActionClickListener implements View.OnClickListener {
    final MessageListAdapter adapter;

    private final int position;

    ActionClickListener(MessageListAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        if (adapter.actionListener != null) {
            adapter.actionListener.onItemAction(v, position);
        }
    }
}
