// Stand-in for the com.shifang HTTP client library: downloads a DownloadItem to its file (through
// HttpRequest.resolve, so to the app's server) and reports start, percent and end to the listener.
package com.shifang.download;

import android.content.Context;
import android.os.AsyncTask;

import com.shifang.http.HttpRequest;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class DownloadAsyncTask extends AsyncTask<DownloadItem, Integer, Boolean> {
	private final StartDownloadListener listener;
	private DownloadItem item;

	public DownloadAsyncTask(Context context, StartDownloadListener listener) {
		this.listener = listener;
	}

	@Override
	protected Boolean doInBackground(DownloadItem... items) {
		item = items[0];
		publishProgress(0);
		try {
			HttpURLConnection conn = (HttpURLConnection) new URL(HttpRequest.resolve(item.url)).openConnection();
			long total = conn.getContentLengthLong();
			File file = new File(item.path);
			file.getParentFile().mkdirs();
			try (InputStream in = conn.getInputStream(); OutputStream out = new FileOutputStream(file)) {
				byte[] buf = new byte[8192];
				long done = 0;
				int lastPercent = 0;
				for (int n; (n = in.read(buf)) != -1;) {
					out.write(buf, 0, n);
					done += n;
					int percent = total > 0 ? (int) (done * 100 / total) : 0;
					if (percent != lastPercent) {
						lastPercent = percent;
						publishProgress(percent);
					}
				}
			}
			return true;
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
	}

	@Override
	protected void onProgressUpdate(Integer... values) {
		listener.onProgress(item, values[0]);
	}

	@Override
	protected void onPostExecute(Boolean ok) {
		listener.onFinish(item, ok);
	}
}
