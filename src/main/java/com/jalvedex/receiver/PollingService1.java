/*
 * Polls a push endpoint in the background. Each alarm start runs a PropelThread, which on every
 * fifth tick posts to PropelHandler, which calls requestPropel. A successful reply stores the
 * post's ids and text in fields, overwrites global AppApplication values and shows a notification
 * that opens PostDetailsActivity with those ids as extras.
 */
package com.jalvedex.receiver;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;

import com.jalvedex.PostDetailsActivity;
import com.jalvedex.R;
import com.jalvedex.app.AppApplication;
import com.jalvedex.app.CachePrefs;
import com.jalvedex.model.UserProfile;
import com.jalvedex.util.DeviceUtil;
import com.jalvedex.util.RequestParamsUtil;
import com.shifang.http.HttpRequest;
import com.shifang.http.ResponseListener;

import java.util.LinkedList;
import java.util.List;

import org.json.JSONObject;

public class PollingService1 extends Service implements ResponseListener {

	boolean needCheck = true;
	/**
	 * Emptied by PropelThread before each request is posted.
	 */
	LinkedList pendingList = new LinkedList();

	private String postId;
	private String postUid;
	private String title;
	private String content;
	private String weibaId;
	private String version;

	private List pendingQueue = new LinkedList();
	private boolean running = true;
	private String text = "";
	public String result = "";

	Handler handler = new PropelHandler(this);

	private boolean flag = true;

	private boolean active = true;

	/**
	 * Incremented by each PropelThread; only every fifth value leads to a request.
	 */
	int tickCount = 0;

	int lastTick = 0;

	/**
	 * Incremented after each notify, so every push gets its own notification slot instead of
	 * replacing the last one.
	 */
	private int notifyId = 0;

	final void requestPropel() {
		HttpRequest httpRequest = HttpRequest.create(this,
				"https://service.example/api/Client/androidpropel");

		httpRequest.addParam("uid", CachePrefs.getUid(this));
		httpRequest.addParam("appImei", DeviceUtil.getImei(this));

		// The reply reaches onResponse, which ignores the id and checks only the JSON status.
		httpRequest.setListener(1, this);
		RequestParamsUtil.addCommonParams(httpRequest, this);
		httpRequest.execute();
	}

	@Override
	public void onCreate() {

	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onStart(Intent intent, int startId) {
		PropelThread propelThread = new PropelThread(this);
		propelThread.start();

	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onResponse(int resCode, byte[] b) {
		try {
			String resJson = new String(b, "utf-8");
			JSONObject objects = new JSONObject(resJson);
			int status = Integer.parseInt(objects.getString("resCode"));
			// Only JSON resCode 1 is processed. An exception part way through is printed, and
			// fields assigned before it keep their new values.
			if (1 == status) {
				JSONObject body = (JSONObject) objects.get("body");
				postId = body.isNull("post_id") ? "" : body
						.getString("post_id");
				postUid = body.isNull("post_uid") ? "" : body
						.getString("post_uid");
				title = body.isNull("title") ? "" : body
						.getString("title");
				content = body.isNull("content") ? "" : body
						.getString("content");
				weibaId = body.isNull("weiba_id") ? "" : body
						.getString("weiba_id");
				version = body.isNull("version") ? "" : body
						.getString("version");

				// Overwrites process-wide values; an absent url or message sets them to the empty
				// string.
				AppApplication.baseUrl = body.isNull("url") ? ""
						: body.getString("url");

				AppApplication.userAgent = body.isNull("message") ? ""
						: body.getString("message");

				UserProfile.pushState = 2;
				// count starts at 0, so the first push uses request code 1.
				count += 1;
				showNotification(count);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	
	private int count;

	@Override
	public void onProgress(int requestId, int errorCode) {
	}

	protected void showNotification(int requestCode) {
		NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

		Notification.Builder builder = new Notification.Builder(this);

		Intent intent = new Intent(this, PostDetailsActivity.class);

		intent.putExtra("post_id", postId);

		intent.putExtra("weiba_id", weibaId);
		intent.putExtra("post_uid", postUid);
		intent.putExtra("status", version);

		// Distinct request codes keep each notification's PendingIntent separate. With one shared
		// code, FLAG_UPDATE_CURRENT would rewrite earlier notifications' extras to the latest
		// post.
		PendingIntent pendingIntent = PendingIntent.getActivity(this, requestCode,
				intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

		// 设置PendingIntent
		builder.setContentIntent(pendingIntent)
				.setSmallIcon(R.drawable.logo_notity)
				.setWhen(System.currentTimeMillis()).setAutoCancel(true)

				.setContentTitle("木瓜园").setContentText(title); // 设置上下文内容

		Notification notification = builder.getNotification();
		// FLAG_AUTO_CANCEL replaces any other flags the builder set.
		notification.defaults |= Notification.DEFAULT_SOUND;
		notification.flags = Notification.FLAG_AUTO_CANCEL;

		notificationManager.notify(notifyId, notification);

		notifyId++;
	}

}
