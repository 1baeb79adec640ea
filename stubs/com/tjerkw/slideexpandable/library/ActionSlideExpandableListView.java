// Stand-in for the slide-expandable list library: a ListView whose rows may hold a toggle view
// (id "expandable_toggle") and an expandable part (id "expandable"). Clicking the toggle shows or
// hides that part, remembered per position. Clickable views inside the part that have no click
// listener of their own are action buttons: they call the hosting activity when it implements h.
// Rows without both ids are shown as given.
package com.tjerkw.slideexpandable.library;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;

import java.util.BitSet;

public class ActionSlideExpandableListView extends ListView {
	private final BitSet expanded = new BitSet();
	private final int toggleId, expandableId;

	public ActionSlideExpandableListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		toggleId = getResources().getIdentifier("expandable_toggle", "id", context.getPackageName());
		expandableId = getResources().getIdentifier("expandable", "id", context.getPackageName());
	}

	@Override
	public void setAdapter(final ListAdapter adapter) {
		expanded.clear();
		super.setAdapter(adapter == null ? null : new BaseAdapter() {
			{
				adapter.registerDataSetObserver(new DataSetObserver() {
					public void onChanged() {
						notifyDataSetChanged();
					}

					public void onInvalidated() {
						notifyDataSetInvalidated();
					}
				});
			}

			public int getCount() {
				return adapter.getCount();
			}

			public Object getItem(int position) {
				return adapter.getItem(position);
			}

			public long getItemId(int position) {
				return adapter.getItemId(position);
			}

			public int getItemViewType(int position) {
				return adapter.getItemViewType(position);
			}

			public int getViewTypeCount() {
				return adapter.getViewTypeCount();
			}

			public boolean isEnabled(int position) {
				return adapter.isEnabled(position);
			}

			public View getView(int position, View convertView, ViewGroup parent) {
				View row = adapter.getView(position, convertView, parent);
				bindRow(row, position);
				return row;
			}
		});
	}

	private void bindRow(final View row, int position) {
		View toggle = toggleId == 0 ? null : row.findViewById(toggleId);
		final View part = expandableId == 0 ? null : row.findViewById(expandableId);
		if (toggle == null || part == null) {
			return;
		}
		// The part appears or vanishes at once here, while the library slides it open and shut
		// with an animation.
		part.setVisibility(expanded.get(position) ? View.VISIBLE : View.GONE);
		toggle.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				int p = getPositionForView(row);
				expanded.flip(p);
				part.setVisibility(expanded.get(p) ? View.VISIBLE : View.GONE);
			}
		});
		if (getContext() instanceof h) {
			bindActions(part, row, (h) getContext());
		}
	}

	private void bindActions(View view, final View row, final h listener) {
		// A recycled row keeps the listeners set here, which read the position when clicked.
		if (view.isClickable() && !view.hasOnClickListeners()) {
			view.setOnClickListener(new OnClickListener() {
				public void onClick(View v) {
					listener.onClick(v, row, getPositionForView(row));
				}
			});
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				bindActions(((ViewGroup) view).getChildAt(i), row, listener);
			}
		}
	}
}
