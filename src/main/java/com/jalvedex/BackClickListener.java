/*
 * Marks the app as no longer first-running in CachePrefs, then opens the main screen through
 * UIHelper with the argument "1".
 */
package com.jalvedex;

import android.view.View;

import com.jalvedex.app.CachePrefs;
import com.jalvedex.util.UIHelper;

class BackClickListener implements View.OnClickListener {
	final AbstructActivity activity;

	BackClickListener(AbstructActivity abstructActivity) {
		activity = abstructActivity;
	}

	@Override
	public void onClick(View view) {
		CachePrefs.setFirstRunning(activity,0);
		UIHelper.goMain(activity,"1");
	}
}
