// Stand-in for the com.shifang HTTP client library: one file to download (its URL, the title of
// its notification, the file path to write, and the notification id).
package com.shifang.download;

import android.content.Context;

public class DownloadItem {
	final String url;
	final String title;
	final String path;
	final Context context;
	final int notifyId;

	public DownloadItem(String url, String title, String path, Context context, int notifyId) {
		this.url = url;
		this.title = title;
		this.path = path;
		this.context = context;
		this.notifyId = notifyId;
	}
}
