/*
 * Switches MainActivityTest between portrait and landscape when the videoPlay view is clicked, and
 * relabels actionButton to name the opposite switch. Clicks from views with other ids do nothing.
 * A true portrait requests landscape; a false one requests portrait.
 */
package com.jalvedex;

import android.content.pm.ActivityInfo;
import android.util.Log;
import android.view.View;

class OrientationClickListener implements View.OnClickListener {
	final MainActivityTest activity;

	OrientationClickListener(MainActivityTest activity) {
		this.activity = activity;
	}

	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.videoPlay:
			// portrait is a Boolean, so a null value throws here. portrait itself is not updated
			// here.
			if (this.activity.portrait.booleanValue()) {
				Log.i("testwebview", "竖屏切换到横屏");
				this.activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
				this.activity.actionButton.setText("全屏不显示该按扭，点击切换竖屏");
			} else {
				Log.i("testwebview", "横屏切换到竖屏");
				this.activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
				this.activity.actionButton.setText("全屏不显示该按扭，点击切换横屏");
			}
		}
	}
}
