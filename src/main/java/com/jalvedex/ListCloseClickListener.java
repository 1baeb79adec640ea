/*
 * Closes ListDetailActivity on a tap of its close control, exactly as the back listener does.
 */
package com.jalvedex;

import android.view.View;

class ListCloseClickListener implements View.OnClickListener {
	final ListDetailActivity activity;

	ListCloseClickListener(ListDetailActivity activity) {
		this.activity = activity;
	}

	public void onClick(View v) {
		this.activity.finish();
	}
}
