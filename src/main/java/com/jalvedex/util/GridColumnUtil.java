/*
 * Shrinks a grid so its column count and width fit the item count, reusing measured widths from a
 * static cache keyed by column count.
 */
package com.jalvedex.util;

import android.util.SparseIntArray;
import android.view.View;
import android.view.ViewGroup;

public class GridColumnUtil {
    /**
     * A missing key reads as 0, which the code treats as "not measured yet". Entries live for the
     * whole process.
     */
    static SparseIntArray columnWidthCache = new SparseIntArray();

    /**
     * 根据Gridview的总数，重新设置Gridview的宽度与列数
     * numColumns 最大列数
     */
    public static void fitColumnWidth(MGridView gridView, int numColumns) {
        int length = gridView.getAdapter().getCount();
        if (length > 0) {
            int column = 0;
            if (length < numColumns) {
                // Here length < numColumns, so the remainder equals length: 3 items with a maximum
                // of 5 give 3 columns, while 8 items give 5.
                column = length % numColumns;
            } else {
                column = numColumns;
            }
            // 设置列数
            gridView.setNumColumns(column);
            int width = columnWidthCache.get(column);
            if (width == 0) {
                int realLength = length < numColumns ? length : numColumns;
                for (int i = 0; i < realLength; i++) {
                    View item = gridView.getAdapter().getView(i, null, gridView);
                    // measure(0, 0) passes unspecified specs, so each item reports its natural
                    // width.
                    item.measure(0, 0);// 通知item自己去测量尺寸
                    width += item.getMeasuredWidth();
                }
            }
            //设置显示的宽度
            ViewGroup.LayoutParams params = gridView.getLayoutParams();
            params.width = width;
            gridView.setLayoutParams(params);
            if (columnWidthCache.get(column) == 0) {
                columnWidthCache.append(column, width);
            }
        }
    }
}
