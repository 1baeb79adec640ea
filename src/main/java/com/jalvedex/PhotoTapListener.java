/*
 * Reads the activity's barsVisible flag on each tap. This class never writes the flag; that is
 * left to hideBars and showBars.
 */
package com.jalvedex;

import android.view.View;

// переключает видимость панелей по нажатию на фото
class PhotoTapListener implements View.OnClickListener {

	@Override
	public void onClick(View view) {
		if (activity.barsVisible) {
			activity.hideBars();
		} else {
			activity.showBars();
		}
	}

	PhotoTapListener(PhotoActivity photoActivity2) {
		this.activity = photoActivity2;
	}

	final PhotoActivity activity;
}
