/*
 * Keeps a HorizontalListView in step with its adapter. A data change sets dataChanged under the
 * list's lock, and an invalidation resets the list. Both then redraw and request a new layout.
 */
package com.jalvedex.ui.widget;

import android.database.DataSetObserver;

class HorizontalListObserver extends DataSetObserver {
    final HorizontalListView list;

    HorizontalListObserver(HorizontalListView horizontalListView) {
          list = horizontalListView;
      }

      @Override
      public void onChanged() {
          synchronized(list) {
              list.dataChanged = true;
          }
          list.invalidate();
          list.requestLayout();
      }

      @Override
      public void onInvalidated() {
          list.reset();
          list.invalidate();
          list.requestLayout();
      }
}
