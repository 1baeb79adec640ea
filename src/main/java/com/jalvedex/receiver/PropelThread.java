/*
 * Runs one push tick. While the check-push pref is empty, it bumps the service's tickCount. On
 * every fifth tick for a logged-in user, it clears pendingList and asks the handler to send the
 * request.
 */
package com.jalvedex.receiver;

import android.text.TextUtils;

import com.jalvedex.app.CachePrefs;
import com.jalvedex.util.LoginChecker;

class PropelThread extends Thread {

	final PollingService1 service;

	PropelThread(PollingService1 service) {
		this.service = service;
	}

	@Override
	public void run() {
		if (TextUtils.isEmpty(CachePrefs.getCheckPush(service))) {
			service.tickCount += 1;
			// With the 5 second alarm set by StartBroadcast, this is roughly one request every 25
			// seconds.
			if (service.tickCount % 5 == 0) {
				if (LoginChecker.isLoggedIn(service)) {

					if (service.pendingList.size() != 0) {
						service.pendingList.clear();
					}
					service.needCheck = true;
					service.handler.sendEmptyMessage(1);

				}

			}

		}
	}

}
