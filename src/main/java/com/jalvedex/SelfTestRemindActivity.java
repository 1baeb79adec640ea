/*
 * Runs the self-check reminder settings screen: it shows two setting groups, a periodic reminder
 * and a monthly reminder, backed by a server copy of the user's choices. onCreate resets the
 * static UserProfile cycle fields and reads the activation flag from CachePrefs. When activated
 * and online, it fetches the stored settings; otherwise it builds the SettingsAdapter list at
 * once. Every server reply comes back through onResponse, keyed by request id 1 (submit), 2
 * (fetch) or 3 (activation); a fetch fills the UserProfile statics that bindItemView and the wheel
 * dialog read. Tapping a row sets AppApplication.settingType and opens a bottom wheel-picker
 * dialog whose save and cancel buttons are handled by listener classes in the same package.
 */
package com.jalvedex;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.format.Time;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalvedex.app.AppApplication;
import com.jalvedex.app.CachePrefs;
import com.jalvedex.model.UserProfile;
import com.jalvedex.receiver.AlarmScheduler;
import com.jalvedex.receiver.PollingService;
import com.jalvedex.ui.wheel.widget.WheelView1;
import com.jalvedex.ui.wheel.widget.NumericWheelAdapter;
import com.jalvedex.ui.widget.SwitchButton;
import com.jalvedex.util.DateHelper;
import com.jalvedex.util.LoginChecker;
import com.jalvedex.util.NetworkUtil;
import com.jalvedex.util.RequestParamsUtil;
import com.jalvedex.util.ScreenUtil;
import com.jalvedex.util.ToastUtil;
import com.jalvedex.util.UIHelper;
import com.shifang.http.HttpRequest;
import com.shifang.http.ResponseListener;
import com.tjerkw.slideexpandable.library.ActionSlideExpandableListView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.json.JSONObject;

public class SelfTestRemindActivity extends TitleActivity implements
		View.OnClickListener, AdapterView.OnItemClickListener, ResponseListener,
		com.tjerkw.slideexpandable.library.h {

	/* 最小年 */
	static int minYear = 2010;
	/* 最大年 */
	private static int maxYear = 2100;
	/* 自检日期，自检类型，自检时间，自检周期 */
	String selfCheckDate, checkType = "", checkTime, checkCycle, checkActivation;
	/* 弹窗提示 */
	Dialog dialog;
	/* 自检开关 */
	SwitchButton switchButton;
	ActionSlideExpandableListView listView;
	/* 定期自检时间，定期自检周期 */
	TextView remindDateText, remindCycleText, monthlyDayText, monthlyHourText,
			remindHintText, statusText;
	private TextView hintText;
	/**
	 * Split pieces of a yyyy-MM-dd string, shared between onResponse and updateRemindText: index 1
	 * is the month and index 2 the day.
	 */
	private String[] dateParts;
	/* 定期提醒设置，定期月度提醒设置 */
	RelativeLayout optionPanel, repeatPanel;

	LinearLayout contentLayout;
	ProgressBar loadingBar;

	ArrayList items = new ArrayList();

	int mode = 0;

	/**
	 * Parses the yyyy-MM-dd strings returned by DateHelper into Date values for the day-difference
	 * calculation.
	 */
	private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
	private Date today = null, checkDateValue = null;

	@Override
	public void onItemClick(AdapterView parent, View view, int position, long id) {

	}

	@Override
	public void onClick(View view, View itemView, int position) {

	}

	/**
	 * 设置时间选择器
	 * 
	 * @param deleteSettingDialogView
	 */
	private void setupWheelPickers(
			final View deleteSettingDialogView, int setYear, int setMonth,
			int setDay, int setHour, int setCycle) {
		// Today's fields seed every wheel whose stored UserProfile value is zero.
		Calendar instance = Calendar.getInstance();
		int year = instance.get(Calendar.YEAR);
		int month = instance.get(Calendar.MONTH);
		int day = instance.get(Calendar.DAY_OF_MONTH);
		int hour = instance.get(Calendar.HOUR_OF_DAY);
		int min = instance.get(Calendar.ERA);

		// Month numbers by length, compared as strings against month + 1; any month in neither
		// list is February.
		String[] _31 = new String[] { "1", "3", "5", "7", "8", "10", "12" };
		String[] _30 = new String[] { "4", "6", "9", "11" };
		final List<String> Month_31 = Arrays.asList(_31);
		final List<String> Month_30 = Arrays.asList(_30);

		LinearLayout yearParentLL = (LinearLayout) deleteSettingDialogView
				.findViewById(R.id.wheel_item_year_ll);
		LinearLayout monthParentLL = (LinearLayout) deleteSettingDialogView
				.findViewById(R.id.wheel_item_month_ll);
		LinearLayout dayParentLL = (LinearLayout) deleteSettingDialogView
				.findViewById(R.id.wheel_item_day_ll);
		LinearLayout hourParentLL = (LinearLayout) deleteSettingDialogView
				.findViewById(R.id.wheel_item_hour_ll);
		LinearLayout repeatCycleParentLL = (LinearLayout) deleteSettingDialogView
				.findViewById(R.id.wheel_item_repeat_cycle_ll);
		final WheelView1 yearWheelView = (WheelView1) deleteSettingDialogView
				.findViewById(R.id.wheel_item_year1);

		// Type 1 (the periodic reminder) needs month and cycle-length wheels; the monthly reminder
		// picks only a day and hour, so those two wheels are hidden.
		if (AppApplication.settingType == 1) {
			monthParentLL.setVisibility(View.VISIBLE);
			repeatCycleParentLL.setVisibility(View.VISIBLE);
		} else {
			monthParentLL.setVisibility(View.GONE);
			repeatCycleParentLL.setVisibility(View.GONE);
		}

		// 年
		NumericWheelAdapter numericWheelAdaptery = new NumericWheelAdapter(
				minYear, instance.get(Calendar.YEAR));
		yearWheelView.setAdapter(numericWheelAdaptery);
		yearWheelView.setCyclic(true);
		yearWheelView.setLabel("年");
		if (UserProfile.selectedYear != 0) {
			year = UserProfile.selectedYear;
			// Both branches position the year wheel with the same formula and differ only in which
			// year they use; a year outside minYear through the current year gives an index
			// outside the adapter range.
			yearWheelView.setCurrentItem(year - minYear);
		} else {
			yearWheelView.setCurrentItem(year - minYear);
		}

		// 月
		final WheelView1 monthWheelView = (WheelView1) deleteSettingDialogView
				.findViewById(R.id.wheel_item_month1);
		NumericWheelAdapter numericWheelAdaptermon = new NumericWheelAdapter(1,
				12);
		monthWheelView.setAdapter(numericWheelAdaptermon);
		monthWheelView.setCyclic(true);
		monthWheelView.setLabel("月");
		// The month wheel index is zero-based, so a stored cycleMonth of 5 selects index 4,
		// showing May; the stored month is used only in periodic mode.
		if (UserProfile.cycleMonth != 0 && AppApplication.settingType == 1) {
			month = UserProfile.cycleMonth - 1;
			monthWheelView.setCurrentItem(month);
		} else {
			monthWheelView.setCurrentItem(month);
		}

		// 日
		final WheelView1 dayWheelView = (WheelView1) deleteSettingDialogView
				.findViewById(R.id.wheel_item_day1);
		dayWheelView.setCyclic(true);
		// In periodic mode the day range follows the selected month and year: month index 1 in
		// 2024 (divisible by 4, not by 100) gives 1..29, and in 2023 gives 1..28. Monthly mode
		// always offers 1..28, so the chosen day exists in every month.
		if (AppApplication.settingType == 1) {
			if (Month_31.contains(String.valueOf(month + 1))) {
				NumericWheelAdapter numericWheelAdapterday = new NumericWheelAdapter(
						1, 31);
				dayWheelView.setAdapter(numericWheelAdapterday);
			} else {
				if (Month_30.contains(String.valueOf(month + 1))) {
					NumericWheelAdapter numericWheelAdapterday = new NumericWheelAdapter(
							1, 30);
					dayWheelView.setAdapter(numericWheelAdapterday);
				} else if ((year % 4 == 0 && year % 100 != 0)
						|| (year % 400 == 0)) {
					NumericWheelAdapter numericWheelAdapterday1 = new NumericWheelAdapter(
							1, 29);
					dayWheelView.setAdapter(numericWheelAdapterday1);
				} else {
					NumericWheelAdapter numeric_wheela_adapter1 = new NumericWheelAdapter(
							1, 28);
					dayWheelView.setAdapter(numeric_wheela_adapter1);
				}
			}
		} else {
			NumericWheelAdapter numeric_wheela_adapter1 = new NumericWheelAdapter(
					1, 28);
			dayWheelView.setAdapter(numeric_wheela_adapter1);
		}
		dayWheelView.setLabel("日");
		// With no stored day for either mode, today is preselected; otherwise the stored day for
		// the current mode is used, minus one because the adapter starts at 1.
		if (UserProfile.cycleDay == 0 && UserProfile.monthlyDay == 0) {
			dayWheelView.setCurrentItem(day - 1);
		} else if (AppApplication.settingType == 1) {
			dayWheelView.setCurrentItem(UserProfile.cycleDay - 1);
		} else {
			dayWheelView.setCurrentItem(UserProfile.monthlyDay - 1);
		}

		// 小时
		final WheelView1 hourWheelView = (WheelView1) deleteSettingDialogView
				.findViewById(R.id.wheel_item_hour1);
		NumericWheelAdapter numeric_wheela_adapter1 = new NumericWheelAdapter(
				1, 23);
		hourWheelView.setAdapter(numeric_wheela_adapter1);
		hourWheelView.setCyclic(true);
		hourWheelView.setLabel("时");
		if (UserProfile.cycleHour == 0 && UserProfile.monthlyHour == 0) {
			hourWheelView.setCurrentItem(hour);
		} else if (AppApplication.settingType == 1) {
			// Stored hours are likewise shifted by one because the hour adapter's first value is
			// 1.
			hourWheelView.setCurrentItem(UserProfile.cycleHour - 1);
		} else {
			hourWheelView.setCurrentItem(UserProfile.monthlyHour - 1);
		}

		// 定期提醒周期
		final WheelView1 circularWheelView = (WheelView1) deleteSettingDialogView
				.findViewById(R.id.wheel_item_repeat_cycle1);
		// Cycle lengths run from 21 to 45, so a stored cycleLength of 28 maps to index 7.
		NumericWheelAdapter numeric_wheela_adapter2 = new NumericWheelAdapter(
				21, 45);
		circularWheelView.setAdapter(numeric_wheela_adapter2);
		circularWheelView.setCyclic(true);
		if (UserProfile.cycleLength != 0) {
			circularWheelView.setCurrentItem(UserProfile.cycleLength - 21);
		} else {
			circularWheelView.setCurrentItem(min);
		}

		// 添加"日"监听
		YearWheelChangedListener yearListener = new YearWheelChangedListener(
				this, Month_31, monthWheelView, dayWheelView, Month_30);
		MonthWheelChangedListener monthListener = new MonthWheelChangedListener(
				this, Month_31, dayWheelView, Month_30, yearWheelView);

		yearWheelView.addChangingListener(yearListener);
		monthWheelView.addChangingListener(monthListener);
		// 设置弹出的时间选择框的大小
		int screenValue = ScreenUtil.getScreenValue(LoginChecker.getScreenWidth(this));
		dayWheelView.textSize = screenValue;
		monthWheelView.textSize = screenValue;
		yearWheelView.textSize = screenValue;
		hourWheelView.textSize = screenValue;
		circularWheelView.textSize = screenValue;
		monthWheelView.textSize = screenValue;
		Button saveButton = (Button) deleteSettingDialogView
				.findViewById(R.id.wheel_item_time_save);
		Button cancelButton = (Button) deleteSettingDialogView
				.findViewById(R.id.wheel_item_time_cancel);
		// Save hands all five wheels to DatePickConfirmListener, which reads the chosen values
		// when it runs.
		saveButton
				.setOnClickListener(new DatePickConfirmListener(this, yearWheelView, monthWheelView, dayWheelView, hourWheelView, circularWheelView));

		cancelButton.setOnClickListener(new RemindDialogCancelListener(this));
	}

	/**
	 * Builds the hint listing three consecutive reminder days. The base date is selfCheckDate plus
	 * 8 days. When DateHelper.daysBetween gives a negative difference, the base date is shown.
	 * When it gives 0, the base date is also shown. For a positive difference, the offset from
	 * selfCheckDate is a multiple of the period 8 + cycleLength - 1. With cycleLength 28 the
	 * period is 35: a difference of 10 gives an offset of 35, and a difference of 40 gives (1 + 1)
	 * * 35 = 70.
	 */
	void updateRemindText(String selfCheckDate) {
		try {
			dateParts = DateHelper.addDays(selfCheckDate, 8).split("-");
			today = dateFormat.parse(DateHelper.getToday());
			checkDateValue = dateFormat.parse(DateHelper.addDays(selfCheckDate, 8));
			int dayLeng = DateHelper.daysBetween(checkDateValue, today);
			Log.e("dayLeng", dayLeng + "");
			String month = "", day = "";
			if (dayLeng >= 0) {
				String[] dateArray = {};
				if (dayLeng == 0) {
					dateArray = DateHelper.addDays(selfCheckDate, 8).split("-");
					Log.e("myselfcheck", dateArray + "");
				} else {
					int period = (8 + UserProfile.cycleLength - 1);
					int cai = dayLeng / period;
					if (cai == 0) {
						cai = (8 + UserProfile.cycleLength - 1);
					} else {
						int count = cai + 1;
						cai = count * (8 + UserProfile.cycleLength - 1);
					}
					dateArray = DateHelper.addDays(selfCheckDate, cai).split("-");
				}
				month = dateArray[1];
				day = dateArray[2];
			} else {
				month = dateParts[1];
				day = dateParts[2];
			}
			// The hint is written only when both the stored date and time are non-empty. It lists
			// the chosen day and the next two day numbers, found by adding 1 and 2 to the day.
			if (!TextUtils.isEmpty(this.selfCheckDate) && !TextUtils.isEmpty(checkTime)) {
				int hina = Integer.valueOf(day);
				int hina2 = hina + 1;
				int hina3 = hina + 2;
				remindHintText.setText("自检提醒日为：" + month + "月" + 
			day + "号," + String.valueOf(hina2) + "号，" 
						+ String.valueOf(hina3) + "号");
			}
		} catch (ParseException e) {
			e.printStackTrace();
		}
	}

	/* 供同包的监听类刷新提醒日文字 */
	static void refreshRemindText(SelfTestRemindActivity activity, String selfCheckDate) {
		activity.updateRemindText(selfCheckDate);
	}

	/* 自检数据提交 */
	final void submitSelfCheck() {
		HttpRequest request = HttpRequest.create(this,
				"https://api.app.example/api/User/myselfcheckdate");
		request.addParam("uid", CachePrefs.getUid(this));
		request.addParam("myselfcheckdate", selfCheckDate);
		request.addParam("checktype", checkType);
		request.addParam("checktime", checkTime + ":00:00");
		request.addParam("checkcycle", checkCycle);
		request.setResponseListener(1, SelfTestRemindActivity.this);
		RequestParamsUtil.addCommonParams(request, this);
		request.execute();
	}

	/* 拉取用户自检数据 */
	private void requestSelfCheckData() {
		HttpRequest request = HttpRequest.create(this,
				"https://api.app.example/api/User/getmyselfcheckdata");
		request.addParam("uid", CachePrefs.getUid(this));
		request.setResponseListener(2, SelfTestRemindActivity.this);
		RequestParamsUtil.addCommonParams(request, this);
		request.execute();
	}

	/* 自检提醒激活 */
	final void submitActivation() {
		HttpRequest request = HttpRequest.create(this,
				"https://api.app.example/api/User/checkactivation");
		request.addParam("uid", CachePrefs.getUid(this));
		request.addParam("checkactivation", checkActivation);
		request.setResponseListener(3, SelfTestRemindActivity.this);
		RequestParamsUtil.addCommonParams(request, this);
		request.execute();
	}

	/**
	 * 自测日期设置弹窗
	 */
	private void showSettingDialog() {
		// Builds the picker dialog fresh on each call, replacing any earlier one held in dialog.
		View deleteSettingDialogView = getLayoutInflater().inflate(
				R.layout.dynamic_item_wheel, null);
		dialog = new Dialog(this, R.style.dialog_upanddown);
		dialog.setContentView(deleteSettingDialogView, new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		Window dialogWindow = dialog.getWindow();
		dialogWindow.setWindowAnimations(R.style.mypopwindow_anim_style);

		WindowManager.LayoutParams lp = dialogWindow.getAttributes();
		lp.x = 0;
		// A y offset equal to the display height together with full width places the dialog along
		// the bottom edge, matching its up-and-down style.
		lp.y = getWindowManager().getDefaultDisplay().getHeight();
		lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
		lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
		// 设置时区
		Time t = new Time("GMT+8");
		// 取得系统时间
		t.setToNow();
		int year = t.year;
		int month = t.month;

		if (AppApplication.settingType == 1) {

			setupWheelPickers(deleteSettingDialogView, UserProfile.selectedYear, UserProfile.cycleMonth, 
					UserProfile.cycleDay, UserProfile.cycleHour, UserProfile.cycleLength);

		} else {
			setupWheelPickers(deleteSettingDialogView, UserProfile.selectedYear, month, 
					UserProfile.monthlyDay, UserProfile.monthlyHour, 0);
		}

		// The adjusted window attributes are applied before show so the dialog first appears in
		// position.
		dialog.onWindowAttributesChanged(lp);
		dialog.setCanceledOnTouchOutside(true);
		dialog.show();
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		// The title area returns to MainActivity when started is false, and otherwise goes through
		// onBackClick.
		case R.id.title_root_ll:
			if (!started) {
				startActivity(new Intent(getApplicationContext(),
						MainActivity.class));
				UIHelper.applyTransition(UIHelper.ANIMATE_CLOSE, this);
			} else {
				onBackClick(view);
			}
			break;

		case R.id.setting_item_monthly_ll:
			// The monthly row id opens the periodic (type 1) picker and the repeat row id opens
			// the monthly (type 2) picker; setupWheelPickers and the save listener branch on this
			// shared static.
			AppApplication.settingType = 1;
			showSettingDialog();
			break;

		case R.id.setting_item_repeat_ll:
			AppApplication.settingType = 2;
			showSettingDialog();
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_setting);
		initGestureDetector();
		backToHome();
		initData();
		refresh();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back behaves like the title tap, and the key is still passed to the superclass
		// afterwards.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (!started) {
				startActivity(new Intent(getApplicationContext(),
						MainActivity.class));
				UIHelper.applyTransition(UIHelper.ANIMATE_CLOSE, this);
			} else {
				finish();
				UIHelper.applyTransition(UIHelper.ANIMATE_CLOSE, this);
			}
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void initGestureDetector() {
		// Resets the static periodic fields so values from an earlier visit never seed the wheels,
		// and loads the activation flag that initData and bindItemView compare with "1". It must
		// run before initData.
		checkActivation = CachePrefs.getCheckActivation(this);
		UserProfile.selectedYear = 0;
		UserProfile.cycleMonth = 0;
		UserProfile.cycleDay = 0;
		UserProfile.cycleHour = 0;
		UserProfile.cycleLength = 0;
		setTitle(R.string.self_check_remind);
		showTitleBar(true);
	}

	@Override
	public void backToHome() {
		// Finds the progress bar and list that initData and onResponse use, so it must run before
		// initData.
		loadingBar = (ProgressBar) findViewById(R.id.progress_bar_pb);
		loadingBar.setVisibility(View.GONE);
		listView = (ActionSlideExpandableListView) this
				.findViewById(R.id.activity_setting_list);
	}

	@Override
	public void initData() {
		// The server is queried only when online and activated; in every other case the list is
		// built immediately from whatever the statics hold.
		if (NetworkUtil.isNetworkAvailable(this)) {
			if (checkActivation.equals("1")) {
				loadingBar.setVisibility(View.VISIBLE);
				requestSelfCheckData();
			} else {
				SettingsAdapter adapter = new SettingsAdapter(this, this);
				listView.setAdapter(adapter);
			}
		} else {
			SettingsAdapter adapter = new SettingsAdapter(this, this);
			listView.setAdapter(adapter);
		}
	}

	@Override
	public void refresh() {
	}

	@Override
	public void onRequestProgress(int id, int request_id) {
	}

	@Override
	public void onResponse(int request_id, byte[] response_data) {
		try {
			// resCode arrives as a string and is parsed to an int; 1 means success for all three
			// requests. The spinner is hidden for every parsed reply. Any decoding or JSON failure
			// is caught below and only printed.
			String strRecvMsg = new String(response_data, "utf-8");
			Log.e("strRecvMsg", strRecvMsg);
			JSONObject jsonObject = new JSONObject(strRecvMsg);
			int resCode = Integer.parseInt(jsonObject.getString("resCode"));
			loadingBar.setVisibility(View.GONE);
			if (request_id == 1) {
				// 自测数据提交
				if (1 == resCode) {
					// After a successful save, the cached month and year values are cleared and
					// the repeating PollingService alarm is started.
					CachePrefs.setMonth(this, "");
					CachePrefs.setMonthYear(this, "");
					CachePrefs.setYear(this, "");

					//绑定轮询新消息服务
					AlarmScheduler.startRepeatingAlarm(this,
							AppApplication.maxConnections,
							PollingService.class,
							"com.dnkb.receiver");

					ToastUtil.showToast(this, R.string.save_success);
				} else {
					ToastUtil.showToast(this, jsonObject.getString("resMsg"));
				}
			} else if (2 == request_id) {
				if (1 == resCode) {
					JSONObject jsonBody = (JSONObject) jsonObject.get("body");
					// Null JSON fields become empty strings so the isEmpty checks and equals calls
					// that follow work.
					checkType = jsonBody.isNull("checktype") ? ""
							: jsonBody.getString("checktype");
					selfCheckDate = jsonBody.isNull("myselfcheckdate") ? ""
							: jsonBody.getString("myselfcheckdate");
					checkTime = jsonBody.isNull("checktime") ? ""
							: jsonBody.getString("checktime");
					checkCycle = jsonBody.isNull("checkcycle") ? ""
							: jsonBody.getString("checkcycle");
					// Type "0" fills the periodic fields and any other type the monthly day and
					// hour, each only when both date and time are present. Dates are
					// yyyy-MM-dd, so index 1 is the month and index 2 the day.
					if (checkType.equals("0")) {
							if (!TextUtils.isEmpty(selfCheckDate)
									&& !TextUtils.isEmpty(checkTime)) {
								dateParts = selfCheckDate.split("-");
								String dateTime[] = checkTime.split(":");
								String hour = dateTime[0];

								String month = dateParts[1];
								String day = dateParts[2];
								UserProfile.cycleMonth = Integer.valueOf(month);
								UserProfile.cycleDay = Integer.valueOf(day);
								UserProfile.cycleHour = Integer.valueOf(hour);
								UserProfile.cycleLength = Integer.valueOf(checkCycle);

						}
					} else if (!TextUtils.isEmpty(selfCheckDate)
							&& !TextUtils.isEmpty(checkTime)) {
						dateParts = selfCheckDate.split("-");
						String dateTime[] = checkTime.split(":");
						String hour = dateTime[0];
						String month = dateParts[1];
						String day = dateParts[2];
						UserProfile.monthlyDay = Integer.valueOf(day);
						UserProfile.monthlyHour = Integer.valueOf(hour);
					}
				} else {
					ToastUtil.showToast(this,
							jsonObject.getString("resMsg"));
				}
				// The list is rebuilt whether the fetch succeeded or failed, so the screen always
				// gets its rows.
				SettingsAdapter adapter = new SettingsAdapter(this, this);
				listView.setAdapter(adapter);
			} else if (3 == request_id) {
				// 自检提醒激活
				if (1 == resCode) {
					// Clearing checkType makes bindItemView show both rows as unset until the
					// follow-up fetch fills it again.
					checkType = "";
					CachePrefs.setCheckActivation(this, checkActivation);
					// When switched on, the polling alarm starts and the settings are fetched
					// again; when switched off, the alarm is cancelled.
					if (checkActivation.equals("1")) {
						loadingBar.setVisibility(View.VISIBLE);
						//绑定轮询新消息服务
						AlarmScheduler.startRepeatingAlarm(this,
								AppApplication.maxConnections,
								PollingService.class,
								"com.dnkb.receiver");

						requestSelfCheckData();
					}else{
						//关闭轮询服务
						AlarmScheduler.cancelAlarm(this,
								PollingService.class,
								"com.dnkb.receiver");
					}
				} else {
					ToastUtil.showToast(this, jsonObject.getString("resMsg"));
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Fills one group's row view: group 1 is the periodic reminder and any other group the monthly
	 * one. Texts change only while activation is "1"; otherwise the row keeps its layout's text.
	 */
	public void bindItemView(View convertView, int groupPosition) {
		if (groupPosition == 1) {
			remindDateText = (TextView) convertView
					.findViewById(R.id.setting_item_monthly_date_tv);
			remindCycleText = (TextView) convertView
					.findViewById(R.id.setting_item_repeat_tv);
			remindHintText = (TextView) convertView
					.findViewById(R.id.setting_item_repeat_hint_tv);

			if (checkActivation.equals("1")) {
				// The periodic row shows values only for type "0" with both date and time present,
				// and in that case it also refreshes the hint. With type "0" but a missing date or
				// time, it leaves the row untouched.
				if (checkType.equals("0")) {
					if (TextUtils.isEmpty(selfCheckDate)
							|| TextUtils.isEmpty(checkTime)) {
						
					} else {
						remindDateText.setText(UserProfile.cycleMonth + "月" + UserProfile.cycleDay
								+ "日" + UserProfile.cycleHour + "时");
						remindCycleText.setText(UserProfile.cycleLength + "");
						updateRemindText(selfCheckDate);
					}
				} else {
					remindDateText.setText(R.string.no_set);
					remindCycleText.setText("");
				}
			}
		} else {
			monthlyDayText = (TextView) convertView
					.findViewById(R.id.setting_item_repeat_date_tv);
			monthlyHourText = (TextView) convertView
					.findViewById(R.id.setting_item_repeat_time_tv);
			hintText = (TextView) convertView
					.findViewById(R.id.setting_item_every_month_hint_tv);

			if (checkActivation.equals("1")) {
				// The monthly row needs type exactly "1", while the fetch stores monthly values
				// for any type other than "0".
				if (checkType.equals("1")) {
					monthlyDayText.setText("每月" + UserProfile.monthlyDay + "日");
					monthlyHourText.setText(UserProfile.monthlyHour + "");
				} else {
					monthlyDayText.setText(R.string.no_set);
					monthlyHourText.setText("");
				}
			}
		}
	}
}
