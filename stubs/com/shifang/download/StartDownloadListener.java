// Stand-in for the com.shifang HTTP client library: shows a download's progress in a notification
// and, when the file is complete, opens it with the package installer.
package com.shifang.download;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import java.io.File;

public class StartDownloadListener {
	private final Context context;

	public StartDownloadListener(Context context) {
		this.context = context;
	}

	void onProgress(DownloadItem item, int percent) {
		Notification notification = new Notification.Builder(context)
				.setSmallIcon(android.R.drawable.stat_sys_download)
				.setContentTitle(item.title)
				.setContentText(percent + "%")
				.setProgress(100, percent, false)
				.setOngoing(true)
				.build();
		manager().notify(item.notifyId, notification);
	}

	void onFinish(DownloadItem item, boolean ok) {
		manager().cancel(item.notifyId);
		if (ok) {
			Intent intent = new Intent(Intent.ACTION_VIEW);
			intent.setDataAndType(Uri.fromFile(new File(item.path)), "application/vnd.android.package-archive");
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(intent);
		}
	}

	private NotificationManager manager() {
		return (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
	}
}
