/*
 * Drives the self-check reminder. Each alarm start runs a CheckThread, which fills the current
 * date fields and may post to the handler, which then fetches the user's schedule. onResponse
 * decides from checktype, date and hour whether the current hour is a reminder slot and shows the
 * notification. CachePrefs month and year values keep the dated reminder to one per month. For
 * types other than "1", showing a reminder also sends the next check date back to the server.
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
import android.text.TextUtils;
import android.util.Log;

import com.jalvedex.R;
import com.jalvedex.SelfTestRemindActivity;
import com.jalvedex.app.CachePrefs;
import com.jalvedex.model.UserProfile;
import com.jalvedex.util.DateHelper;
import com.jalvedex.util.RequestParamsUtil;
import com.shifang.http.HttpRequest;
import com.shifang.http.ResponseListener;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONObject;

public class PollingService extends Service implements ResponseListener {
	private NotificationManager notificationManager;

	private Notification notification;

	private boolean running = true;

	public String result = "";

	boolean needCheck = true;

	private String checkTime;
	private String checkType;
	private String checkDate;
	private String checkCycle;
	private String checkHour;
	private String year;
	private String myselfDay;
	private String month;

	private Context context = this;

	/**
	 * Parses the year-month-day strings used by the cycle arithmetic in onResponse.
	 */
	private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");

	private Date currentDate = null;
	private Date checkDateTmp = null;
	/**
	 * Next reminder date computed by the cycle branch of onResponse. It stays empty until that
	 * branch runs, and showNotification derives the next checkDate from it.
	 */
	private String target = "";

	/**
	 * These current* fields are written by CheckThread before the request goes out and read when
	 * the response arrives.
	 */
	String currentDateStr;

	String currentTime;

	String[] currentTimeParts;

	String[] currentDateParts;

	String currentHour;

	String currentYear;

	String currentMonth;

	String currentDay;

	/**
	 * Created during service construction, so messages from CheckThread are handled on the thread
	 * that built the service.
	 */
	Handler handler = new CheckHandler(this);

	private void requestCheckDate() {
		HttpRequest httpRequest = HttpRequest.create(this,
				"http://service.example/api/User/myselfcheckdate");
		// params
		httpRequest.addParam("uid", CachePrefs.getUid(this));
		httpRequest.addParam("myselfcheckdate", checkDate);
		httpRequest.addParam("checktype", checkType);
		// Only the hour is kept, so the time is always sent as a whole hour; hour 9 becomes
		// "9:00:00".
		httpRequest.addParam("checktime", checkHour + ":00:00");
		httpRequest.addParam("checkcycle", checkCycle);

		// The switch in onResponse has no case for id 2, so the reply to this request causes no
		// further action.
		httpRequest.setListener(2, this);
		RequestParamsUtil.addCommonParams(httpRequest, this);
		httpRequest.execute();
	}

	int tickCount = 0;

	private void createNotification() {
		notificationManager = (NotificationManager) this
				.getSystemService(Context.NOTIFICATION_SERVICE);
		notification = new Notification();
		notification.icon = R.drawable.myself_check_icon;
		notification.tickerText = "亲爱的别忘了，今天要进行乳腺自检喔，健康最重要";
		// Adds the default sound to the existing defaults. FLAG_AUTO_CANCEL then replaces every
		// other flag.
		notification.defaults |= Notification.DEFAULT_SOUND;
		notification.flags = Notification.FLAG_AUTO_CANCEL;
	}

	private void showNotification() {
		notification.when = System.currentTimeMillis();

		Intent intent = new Intent(this, SelfTestRemindActivity.class);
		// FLAG_CANCEL_CURRENT discards any earlier PendingIntent with request code 0 before a new
		// one is made.
		PendingIntent pendingIntent = PendingIntent.getActivity(this, 0,
				intent, PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE);
		notification.setLatestEventInfo(this, getResources().getString(
				R.string.checkself),
				"亲爱的别忘了，今天要进行乳腺自检喔，健康最重要", pendingIntent);
		// Fixed id 0 means a new reminder replaces one still on screen.
		notificationManager.notify(0, notification);

		// The next check date is target plus checkCycle - 9 days; with checkCycle 28 that gives
		// target + 19. Type "1" skips this update.
		if (!checkType.equals("1")) {
			checkDate = DateHelper.addDays(
					target,
					Integer.valueOf(checkCycle) - 1
							- 8);
			requestCheckDate();
		}

	}

	@Override
	public void onCreate() {
		// The notification object is built once here and reused by every later showNotification.
		createNotification();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		System.out.println("Service:onDestroy");
	}

	@Override
	public void onStart(Intent intent, int startId) {

		// Each alarm delivery starts one short CheckThread; the tick counter it bumps lives on
		// this service.
		CheckThread checkThread = new CheckThread(this);
		checkThread.start();

	}

	final void requestCheckData() {
		HttpRequest httpRequest = HttpRequest.create(this,
				"http://service.example/api/User/getmyselfcheckdata");
		httpRequest.addParam("uid", CachePrefs.getUid(this));
		// Id 1 is the value the switch in onResponse matches to parse the schedule.
		httpRequest.setListener(1, this);
		RequestParamsUtil.addCommonParams(httpRequest, this);
		httpRequest.execute();
	}

	@Override
	public void onResponse(int resCode, byte[] b) {
		try {
			String resJson = new String(b, "utf-8");
			JSONObject objects = new JSONObject(resJson);
			int status = Integer.parseInt(objects.getString("resCode"));
			switch (resCode) {

			case 1:
				if (1 == status) {

					JSONObject body = (JSONObject) objects.get("body");
					// Null JSON fields become empty strings, so the later equals calls on these
					// values do not see null.
					checkType = body.isNull("checktype") ? "" : body
							.getString("checktype");
					checkDate = body.isNull("myselfcheckdate") ? "" : body
							.getString("myselfcheckdate");
					checkTime = body.isNull("checktime") ? "" : body
							.getString("checktime");
					checkCycle = body.isNull("checkcycle") ? "" : body
							.getString("checkcycle");

					// When checktime is empty, checkHour keeps its previous value, which is null
					// before the first reply.
					if (!TextUtils.isEmpty(checkTime)) {
						checkHour = checkTime.split(":")[0];
					}

					// Type "0" is a repeating cycle with a period of 8 + checkCycle - 1 days,
					// anchored at checkDate + 8.
					if (checkType.equals("0")) {

						try {

							currentDate = dateFormat.parse(currentDateStr);
							checkDateTmp = dateFormat.parse(DateHelper
									.addDays(checkDate, 8));
							int days = DateHelper.daysBetween(checkDateTmp,
									currentDate);
							// With checkCycle 28 the period is 35. Days of 0 or below give
							// checkDate + 8. Days 10 gives number 0 and days 40 gives number 1,
							// both targeting checkDate + 70. Days 80 gives number 2 and checkDate
							// + 105.
							if (days >= 0) {
								if (days == 0) {

									target = DateHelper.addDays(checkDate, 8);

								} else {
									int number = days
											/ (8 + Integer.valueOf(checkCycle) - 1);
									Log.e("a", number + "");
									if (number == 0) {

										target = DateHelper
												.addDays(
														checkDate,
														2 * (8
																+ Integer.valueOf(checkCycle) - 1));
									} else {

										target = DateHelper.addDays(
												checkDate,
												(number + 1)
														* (8 + Integer.valueOf(checkCycle) - 1));
									}

								}
							} else {

								target = DateHelper.addDays(checkDate, 8);
							}
						} catch (ParseException e) {

							e.printStackTrace();
						}

						// Reminds only when the target is today and the server hour equals the
						// current hour, so only ticks within that hour can trigger it.
						if (target.equals(currentDateStr)) {
							if (checkHour.equals(currentHour)) {
								showNotification();
							}

						}

					} else {

						// Other types read checkDate as year-month-day and remind on its day of
						// the month.
						String[] dateParts = checkDate.split("-");
						myselfDay = dateParts[2];
						month = dateParts[1];

						year = dateParts[0];
						Log.e("myselfMonth", currentMonth);
						// Same year as checkDate: net effect is a reminder unless the Month pref
						// already holds the current month, which is then stored. MonthYear and
						// Year are cleared so the other-year branch starts fresh.
						if (year.equals(currentYear) && myselfDay.equals(currentDay)) {

							if (checkHour.equals(currentHour)) {
								CachePrefs.setMonthYear(PollingService.this, "");
								CachePrefs.setYear(PollingService.this, "");
								if (TextUtils.isEmpty(CachePrefs
										.getMonth(PollingService.this))
										&& currentMonth.equals(month)) {
									showNotification();
									CachePrefs.setMonth(PollingService.this,
											currentMonth);
								} else {

									if (currentMonth.equals(CachePrefs
											.getMonth(PollingService.this))) {
									} else {
										showNotification();
										CachePrefs.setMonth(PollingService.this,
												currentMonth);
									}
								}

							}

						}

						// Different year from checkDate: clears Month and reminds whenever
						// MonthYear differs from the current month, storing it. When they match,
						// it reminds again only if Year is empty and this is checkDate's month,
						// then records the year.
						if (!year.equals(currentYear)
								&& myselfDay.equals(currentDay)) {
							if (checkHour.equals(currentHour)) {
								CachePrefs.setMonth(PollingService.this, "");
								if (TextUtils.isEmpty(CachePrefs
										.getMonthYear(PollingService.this))
										&& currentMonth.equals(month)) {
									showNotification();
									CachePrefs.setMonthYear(
											PollingService.this, currentMonth);
								} else {

									if (currentMonth.equals(CachePrefs
											.getMonthYear(PollingService.this))) {

										if (TextUtils.isEmpty(CachePrefs
												.getYear(PollingService.this))
												&& currentMonth.equals(month)) {
											showNotification();
											CachePrefs
													.setMonthYear(
															PollingService.this,
															currentMonth);
											CachePrefs.setYear(
													PollingService.this,
													currentYear);
										} else {
											// Reached only when currentMonth already equals
											// MonthYear, so this condition holds and nothing is
											// shown.
											if (year.equals(CachePrefs
													.getYear(PollingService.this))
													|| currentMonth
															.equals(CachePrefs
																	.getMonthYear(PollingService.this))) {
											} else {
												showNotification();
												CachePrefs
														.setMonthYear(
																PollingService.this,
																currentMonth);
												CachePrefs
														.setYear(
																PollingService.this,
																currentYear);
											}
										}

									} else {
										showNotification();
										CachePrefs.setMonthYear(
												PollingService.this,
												currentMonth);
									}

								}
							}

						}

					}

				}
				break;
			}
		} catch (Exception e) {

			e.printStackTrace();
		}
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onProgress(int requestId, int errorCode) {

	}
}
