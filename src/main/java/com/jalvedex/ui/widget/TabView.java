package com.jalvedex.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

/**
 * The bottom tab bar. Its child views, in order, are the tabs 1 to 4: home, kind, my and breast.
 * A tapped tab becomes the current one and is reported by name ("home", "kind", "my", "breast"),
 * or as "zero" when it was current already.
 */
public class TabView extends LinearLayout implements View.OnClickListener {
	private static final String[] TAB_NAMES = { "home", "kind", "my", "breast" };
	private OnResultListener tabChangeListener;
	private int currentTab;

	public TabView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		for (int i = 0; i < getChildCount(); i++) {
			getChildAt(i).setOnClickListener(this);
		}
	}

	public void setOnTabChangeListener(OnResultListener listener) {
		tabChangeListener = listener;
	}

	/** Marks tab number tab (1 to 4) as current, without telling the listener. */
	public void setCurrentTab(int tab) {
		currentTab = tab;
		for (int i = 0; i < getChildCount(); i++) {
			getChildAt(i).setSelected(i == tab - 1);
		}
	}

	@Override
	public void onClick(View v) {
		int tab = indexOfChild(v) + 1;
		String result = tab == currentTab ? "zero" : TAB_NAMES[tab - 1];
		setCurrentTab(tab);
		if (tabChangeListener != null) {
			tabChangeListener.onResult(result);
		}
	}
}
