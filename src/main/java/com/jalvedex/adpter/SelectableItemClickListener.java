/*
 * Toggles one grid cell of SelectableAdapter between checked and unchecked. It keeps the badge,
 * the title background, selectedCount, selectedItems and the count listener in step. A new check
 * is allowed only while loading plus selected items stay below maxSelectable, a number held as a
 * string. At the limit, unchecking still works, and a new check sends a message to the adapter's
 * handler instead.
 */
package com.jalvedex.adpter;

import android.graphics.Color;
import android.os.Message;
import android.view.View;

import com.jalvedex.R;
import com.jalvedex.model.OptionItem;
import com.jalvedex.util.BitmapUtils;

/**
 * Click handler for one grid cell; the limit counts both selectedCount and entries in
 * BitmapUtils.loadingList.
 */
class SelectableItemClickListener implements View.OnClickListener {

	final SelectableAdapter adapter;
	private final int position;
	private final OptionItem item;
	private final SelectableViewHolder holder;

	SelectableItemClickListener(SelectableAdapter adapter, int position,
			OptionItem item, SelectableViewHolder holder) {
		this.adapter = adapter;
		this.position = position;
		this.item = item;
		this.holder = holder;
	}

	@Override
	public void onClick(View v) {
		String tag = ((OptionItem) adapter.items.get(position)).hint;
		// Example: three loading, two selected and maxSelectable "5" gives top 5, so the else
		// branch runs.
		int top = BitmapUtils.loadingList.size() + adapter.selectedCount;
		// maxSelectable is parsed on every click; a non-numeric value throws
		// NumberFormatException.
		if (top < Integer.valueOf(adapter.maxSelectable).intValue()) {
			item.checked = !item.checked;
			if (item.checked) {
				holder.badgeView.setImageResource(R.drawable.selected);
				holder.titleView.setBackgroundResource(R.drawable.selected_bg);
				adapter.selectedCount += 1;
				// countListener is optional; when set, it gets the new total after each change.
				if (adapter.countListener != null)
					adapter.countListener.onCountChanged(adapter.selectedCount);
				// The hint is the key, so two items sharing a hint share one entry.
				adapter.selectedItems.put(tag, tag);
			} else if (!item.checked) {
				holder.badgeView.setImageResource(-1);
				holder.titleView.setBackgroundColor(Color.TRANSPARENT);
				adapter.selectedCount -= 1;
				if (adapter.countListener != null) {
					adapter.countListener.onCountChanged(adapter.selectedCount);
				}
				adapter.selectedItems.remove(tag);
			}
		} else if (BitmapUtils.loadingList.size() + adapter.selectedCount >= Integer
				.valueOf(adapter.maxSelectable).intValue()) {
			// At the limit a checked item can still be unchecked.
			if (item.checked) {

				item.checked = !item.checked;
				holder.badgeView.setImageResource(-1);
				holder.titleView.setBackgroundColor(Color.TRANSPARENT);
				adapter.selectedCount -= 1;
				if (adapter.countListener != null) adapter.countListener.onCountChanged(adapter.selectedCount);
				adapter.selectedItems.remove(tag);
			} else {
				// The message's what equals the parsed maximum.
				Message.obtain(adapter.handler,
						Integer.valueOf(adapter.maxSelectable).intValue())
						.sendToTarget();
			}
		}
	}
}
