/*
 * Finishes PhotoActivity and then passes ANIMATE_CLOSE and the activity to
 * UIHelper.applyTransition, in that order.
 */
package com.jalvedex;

import android.view.View;

import com.jalvedex.util.UIHelper;

// класс прослушивания нажатия кнопки возврата
class PhotoBackClickListener implements View.OnClickListener {

	PhotoBackClickListener(PhotoActivity photoActivity2) {
		this.activity = photoActivity2;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
		UIHelper.applyTransition(UIHelper.ANIMATE_CLOSE, activity);
	}

	final PhotoActivity activity;
}
