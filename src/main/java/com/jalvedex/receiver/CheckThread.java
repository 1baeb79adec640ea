/*
 * Runs one polling tick off the main thread. It stamps the service with today's date and hour
 * parts, then decides whether to request check data through the service's handler.
 */
package com.jalvedex.receiver;

import com.jalvedex.app.AppApplication;
import com.jalvedex.app.CachePrefs;
import com.jalvedex.util.DateHelper;
import com.jalvedex.util.NetworkUtil;

class CheckThread extends Thread {

	final PollingService service;

	CheckThread(PollingService p_service) {
		service = p_service;
	}

	@Override
	public void run() {
		service.tickCount += 1;
		service.currentDateStr = DateHelper.getToday();
		service.currentTime = DateHelper.getCurrentTime();
		// Splits time on ":" and date on "-", and relies on both having at least that many parts.
		// The hour and the year, month and day are later compared in onResponse.
		service.currentTimeParts = service.currentTime.split(":");
		service.currentHour = service.currentTimeParts[0];
		service.currentDateParts = service.currentDateStr.split("-");
		service.currentYear = service.currentDateParts[0];
		service.currentMonth = service.currentDateParts[1];
		service.currentDay = service.currentDateParts[2];
		// Requests on every maxConnections-th tick, or once between those when the shared
		// isNetworkAvailable flag is set. The flag is cleared first, so one flag yields one
		// request. No connection or login status "0" suppresses both paths.
		if (service.tickCount % AppApplication.maxConnections == 0) {
			if (NetworkUtil.isConnected(service)
					&& !CachePrefs.getLoginStatus(service).equals("0")) {
				service.needCheck = true;
				service.handler.sendEmptyMessage(1);
			}
		} else {
			if (AppApplication.isNetworkAvailable) {
				AppApplication.isNetworkAvailable = false;
				if (NetworkUtil.isConnected(service)
						&& !CachePrefs.getLoginStatus(service).equals("0")) {
					service.needCheck = true;
					service.handler.sendEmptyMessage(1);
				}
			}
		}
	}

}
