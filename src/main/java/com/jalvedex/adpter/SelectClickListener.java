/*
 * Forwards a click on a row's action area to the adapter's select listener, with the position
 * captured at construction. If no listener is set, nothing happens.
 */
package com.jalvedex.adpter;

import android.view.View;

class SelectClickListener implements View.OnClickListener {
    final MessageListAdapter adapter;

    private final int position;

    SelectClickListener(MessageListAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        if (adapter.selectListener != null) {
            adapter.selectListener.onItemSelect(v, position);
        }
    }
}
