package com.jalvedex;

import android.view.View;

import uk.co.senab.photoview.j;

// переключает видимость панелей по нажатию на фото
class PhotoTapListener implements j {

	@Override
	public void a(View view, float x, float y) {
		// Each tap flips the bars. barsVisible decides which way they go.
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
