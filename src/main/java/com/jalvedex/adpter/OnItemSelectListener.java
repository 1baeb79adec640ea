/*
 * Callback that receives the clicked view and the row position of a row selection.
 */
package com.jalvedex.adpter;

import android.view.View;

public interface OnItemSelectListener {
    void onItemSelect(View target, int position);
}
