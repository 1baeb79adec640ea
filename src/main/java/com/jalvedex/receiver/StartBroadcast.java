/*
 * Keeps push polling alive. On each time tick or boot it looks for a running PollingService1 and,
 * if none is found, schedules its 5 second repeating alarm.
 */
package com.jalvedex.receiver;

import android.app.ActivityManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.jalvedex.app.AppApplication;

public class StartBroadcast extends BroadcastReceiver {

	boolean isServiceRunning = false;

	@Override
	public void onReceive(Context context, Intent intent) {
		if (intent.getAction().equals("android.intent.action.TIME_TICK") || intent.getAction().equals("android.intent.action.BOOT_COMPLETED")) {
			
			ActivityManager manager = (ActivityManager) AppApplication.getInstance().getSystemService(Context.ACTIVITY_SERVICE);
			// Integer.MAX_VALUE asks for every running service the system will report, and any
			// match sets the flag.
			for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
				if ("com.jalvedex.receiver.PollingService1".equals(service.service.getClassName())) {
					isServiceRunning = true;
				}
			}
			if (!isServiceRunning) {
				AlarmScheduler.startRepeatingAlarm(context,
						5, PollingService1.class, "com.dnkb.receiver");
			}
			 // Boot always reschedules. The equal PendingIntent replaces any existing alarm rather
			 // than adding a second one.
			 if (intent.getAction().equals(
			 "android.intent.action.BOOT_COMPLETED")) {
			 AlarmScheduler.startRepeatingAlarm(context,
			 5, PollingService1.class, "com.dnkb.receiver");
			 }
			return;
		}

	}

}
