/*
 * Holds a PopupWindow with its context, window manager and content view so subclasses can build on
 * them. setContentView keeps the contentView field and the popup in step, and the window manager
 * comes from the context's WINDOW_SERVICE.
 */
package com.jalvedex.ui.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;

public class BasePopupWindow {
	protected Context context;
	protected PopupWindow popupWindow;
	protected Drawable background = null;
	protected View contentView;
	protected WindowManager windowManager;

	/**
	 * Every touch outside the popup dismisses it through the interceptor.
	 */
	public BasePopupWindow(Context context) {
		this.context = context;
		this.popupWindow = new PopupWindow(context);
		this.popupWindow.setTouchInterceptor(new PopupTouchListener(this));
		this.windowManager = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE));
	}

	public void setContentView(View paramView) {
		this.contentView = paramView;
		this.popupWindow.setContentView(paramView);
	}

	/**
	 * Empty hook for subclasses to override; nothing in this class calls it.
	 */
	protected void onDismiss() {
	}
}
