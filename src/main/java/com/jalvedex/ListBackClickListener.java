/*
 * Closes ListDetailActivity by calling finish when its back control is tapped.
 */
package com.jalvedex;

import android.view.View;

class ListBackClickListener implements View.OnClickListener {
	final ListDetailActivity activity;

	ListBackClickListener(ListDetailActivity activity) {
		this.activity = activity;
	}

	public void onClick(View v) {
		this.activity.finish();
	}
}
