/*
 * Callback that receives the clicked view and the row position of a row action.
 */
package com.jalvedex.adpter;

import android.view.View;

public interface OnItemActionListener {
    void onItemAction(View target, int position);
}
