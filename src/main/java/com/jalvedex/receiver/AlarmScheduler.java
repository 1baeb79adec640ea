/*
 * Schedules and cancels a repeating alarm that starts a given service with a given action. Both
 * methods build the same PendingIntent, so cancelAlarm matches the alarm that startRepeatingAlarm
 * set.
 */
package com.jalvedex.receiver;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;

public class AlarmScheduler {

	public static void startRepeatingAlarm(Context context,
			int secondsBetween, Class<?> service, String broadcastString) {
		AlarmManager am = (AlarmManager) context
				.getSystemService(Context.ALARM_SERVICE);
		Intent i = new Intent(context, service);
		i.setAction(broadcastString);
		PendingIntent pi = PendingIntent.getService(context, 0, i,
				PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
		// The first start is immediate, then repeats every secondsBetween*1000 ms of elapsed time
		// (5 gives 5000). ELAPSED_REALTIME does not wake a sleeping device, and an equal
		// PendingIntent replaces any earlier alarm.
		am.setRepeating(AlarmManager.ELAPSED_REALTIME,
				SystemClock.elapsedRealtime(),
				secondsBetween * 1000, pi);
	}

	public static void cancelAlarm(Context context, Class<?> service, String broadcastString) {
		AlarmManager am = (AlarmManager) context
				.getSystemService(Context.ALARM_SERVICE);
		Intent i = new Intent(context, service);
		i.setAction(broadcastString);
		// This must equal the startRepeatingAlarm PendingIntent in component, action and request
		// code 0, or cancel finds nothing to remove.
		PendingIntent pi = PendingIntent.getService(context, 0, i,
				PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
		am.cancel(pi);
	}
}
