package com.jalvedex.ui.widget;

import android.support.v4.app.Fragment;
import android.widget.AbsListView;

/**
 * A tab page whose list scrolling is passed to the scrollTabHolder, when one is set.
 */
public class ScrollTabHolderFragment extends Fragment {
	protected ScrollTabHolder scrollTabHolder;

	public interface ScrollTabHolder {
		void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount,
				int pagePosition);
	}
}
