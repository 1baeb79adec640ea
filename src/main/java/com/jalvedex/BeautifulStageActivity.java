/*
 * Collects the questionnaire fields (attribute, birthday, cup, cup fruit and survey answer) and
 * posts them to the server. During view setup it loads the survey (request 2) and builds the
 * answer grid from the returned titles, falling back to six bundled strings when offline. The
 * birthday comes from a three-wheel date dialog, and the attribute comes back as an activity
 * result with request code 1. Submit validates the fields, may share first, then posts (request
 * 1). onSuccess and onError handle both requests, told apart by reqId, and restore the submit
 * button and loading bar.
 */
package com.jalvedex;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.text.format.Time;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

import com.jalvedex.adpter.IconToggleAdapter;
import com.jalvedex.app.AppApplication;
import com.jalvedex.app.CachePrefs;
import com.jalvedex.model.UserProfile;
import com.jalvedex.ui.wheel.widget.NumericWheelAdapter;
import com.jalvedex.ui.wheel.widget.WheelView1;
import com.jalvedex.util.LoginChecker;
import com.jalvedex.util.RequestParamsUtil;
import com.jalvedex.util.ScreenUtil;
import com.jalvedex.util.ShareManager;
import com.jalvedex.util.ToastUtil;
import com.jalvedex.util.UIHelper;
import com.shifang.net.HttpRequest;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class BeautifulStageActivity extends TitleActivity implements View.OnClickListener, PlatformActionListener {
	/**
	 * letters, fruitNames, radioIconsOn and radioIconsOff are parallel nine-entry arrays indexed
	 * by fruit position.
	 */
	static final String[] letters = { "A", "B", "C", "D", "E", "F", "G", "H", "I" };
	static final String[] fruitNames = { "樱桃", "柠檬", "桃子", "苹果", "芒果", "菠萝", "甜瓜", "西瓜", "木瓜王" };

	/**
	 * Static, so titles from an earlier successful load stay for later instances in the same
	 * process. initAnswerGrid uses them only while the network is up.
	 */
	private static String[] answerTitles;
	/**
	 * Six fallback answer labels used when no survey titles are available. initAnswerGrid's
	 * offline loop bound of 6 must match this length.
	 */
	private static final int[] itemTextIds = { R.string.answerA, R.string.answerB, R.string.answerC, R.string.answerD, R.string.answerE, R.string.answerF };
	private static final int[] radioIconsOn = { R.drawable.mu_cherry_on, R.drawable.mu_lemon_on, R.drawable.mu_peach_on, R.drawable.mu_apple_on,
			R.drawable.mu_mango_on, R.drawable.mu_pineapple_on, R.drawable.mu_melon_on, R.drawable.mu_watermelon_on, R.drawable.mu_papaya_on };
	private static final int[] radioIconsOff = { R.drawable.mu_cherry_off, R.drawable.mu_lemon_off, R.drawable.mu_peach_off, R.drawable.mu_apple_off,
			R.drawable.mu_mango_off, R.drawable.mu_pineapple_off, R.drawable.mu_melon_off, R.drawable.mu_watermelon_off, R.drawable.mu_papaya_off };

	/**
	 * First year on the birthday wheel. Wheel index = year - startYear, so 1990 is item 30.
	 */
	static int startYear = 1960;

	private GridView fruitGrid;
	/**
	 * Posted by submitQuestionnaire. onClick refuses to submit while birthday, cup or
	 * questionnaire is empty.
	 */
	String cupFruit, birthday, cup, questionnaire;
	private String attribute;

	// 按钮状态标识
	boolean shareOnSubmit = true, protocolAccepted = true;
	Button submitButton;
	Button dateButton;
	SimpleAdapter answerAdapter;
	Dialog dateDialog;

	private int selectedIndex = 0;

	private GridView answerGrid;
	private ArrayList radioItems;
	private TextView protocolText, questionnaireText;
	private ProgressBar loadingBar;
	private Button attributeButton;
	IconToggleAdapter fruitAdapter;
	CheckBox agreeCheckBox, declineCheckBox;
	private String answer;
	private int pendingIndex = 0;
	int lastSelection = 0;
	private Calendar calendar = null;

	private void setupDatePicker(View dialogView, int currentYear, int currentMonth, int currentDay) {
		Calendar calendar = Calendar.getInstance();
		int curYear = calendar.get(Calendar.YEAR);
		int curMonth = calendar.get(Calendar.MONTH);
		int curDate = calendar.get(Calendar.DAY_OF_MONTH);
		String[] has31DaysArray = new String[] { "1", "3", "5", "7", "8", "10", "12" };
		String[] has30DaysArray = new String[] { "4", "6", "9", "11" };
		List<String> has31DaysList = Arrays.asList(has31DaysArray);
		List<String> has30DaysList = Arrays.asList(has30DaysArray);

		final LinearLayout linearLayoutYear = (LinearLayout) dialogView.findViewById(R.id.linearlayout_year);
		final LinearLayout linearLayoutMonth = (LinearLayout) dialogView.findViewById(R.id.linearlayout_month);
		final LinearLayout linearLayoutDay = (LinearLayout) dialogView.findViewById(R.id.linearlayout_day);

		final WheelView1 yearWheel = (WheelView1) dialogView.findViewById(R.id.year);
		// The year range runs from startYear to the year before the current one.
		int year = calendar.get(Calendar.YEAR) - 1;
		yearWheel.setAdapter(new NumericWheelAdapter(startYear, year));
		yearWheel.setCyclic(true);
		yearWheel.setLabel("年");

		// 设置年份

		if (UserProfile.birthYear != 0) {
			// Replacing curYear matters further down: February's length is computed for this
			// stored year.
			curYear = UserProfile.birthYear;
			yearWheel.setCurrentItem(curYear - startYear);
		} else {
			yearWheel.setCurrentItem(curYear - startYear);
		}

		final WheelView1 monthWheel = (WheelView1) dialogView.findViewById(R.id.month);
		monthWheel.setAdapter(new NumericWheelAdapter(1, 12));
		monthWheel.setCyclic(true);
		monthWheel.setLabel("月");

		// 设置月份
		if (UserProfile.birthMonth != 0 && AppApplication.threadPoolSize == 1) {
			// Calendar.MONTH is zero-based, so a stored 1-12 month is shifted down by one to
			// match. The stored month is applied only when AppApplication.threadPoolSize is also
			// 1.
			curMonth = UserProfile.birthMonth - 1;
			monthWheel.setCurrentItem(curMonth);
		} else {
			monthWheel.setCurrentItem(curMonth);
		}

		final WheelView1 dayWheel = (WheelView1) dialogView.findViewById(R.id.day);
		dayWheel.setCyclic(true);

		// Picks the day count for the shown month by looking up curMonth + 1 as a string. For
		// example, index 3 gives "4", which is in the 30-day list.
		if (has31DaysList.contains(String.valueOf(curMonth + 1))) {
			dayWheel.setAdapter(new NumericWheelAdapter(1, 31));
		} else if (has30DaysList.contains(String.valueOf(curMonth + 1))) {
			dayWheel.setAdapter(new NumericWheelAdapter(1, 30));
		} else {
			// 闰年处理
			if ((curYear % 4 == 0 && curYear % 100 != 0) || curYear % 400 == 0) {
				// February follows the Gregorian leap rule on curYear, so 1996 gets 29 days and
				// 1900 gets 28.
				dayWheel.setAdapter(new NumericWheelAdapter(1, 29));
			} else {
				dayWheel.setAdapter(new NumericWheelAdapter(1, 28));
			}
		}

		dayWheel.setLabel("日");
		// Wheel items start at 1, so day d is index d - 1.
		if (UserProfile.birthDay != 0) {
			dayWheel.setCurrentItem(UserProfile.birthDay - 1);
		} else {
			dayWheel.setCurrentItem(curDate - 1);
		}

		// 滚轮事件监听器
		YearWheelListener yearListener = new YearWheelListener(this, has31DaysList, monthWheel, dayWheel, has30DaysList);
		// The year and month listeners receive the month-length lists and the other wheels. Only
		// those two wheels are watched; the day wheel has no changing listener.
		MonthWheelListener monthListener = new MonthWheelListener(this, has31DaysList, dayWheel, has30DaysList, yearWheel);
		yearWheel.addChangingListener(yearListener);
		monthWheel.addChangingListener(monthListener);

		// 字体大小
		int textSize = ScreenUtil.getScreenValue(LoginChecker.getScreenWidth(this));
		// One size, derived from the screen width, is applied to all three wheels.
		dayWheel.textSize = textSize;
		monthWheel.textSize = textSize;
		yearWheel.textSize = textSize;

		// 确认按钮
		Button dateConfirmButton = (Button) dialogView.findViewById(R.id.confirm);
		Button dateCancelButton = (Button) dialogView.findViewById(R.id.cancel2);

		// The confirm listener receives all three wheels to read; the cancel listener receives
		// only the activity.
		dateConfirmButton.setOnClickListener(new StageBirthdayConfirmListener(this, yearWheel, monthWheel, dayWheel));
		dateCancelButton.setOnClickListener(new DialogCancelListener(this));
	}

	/**
	 * Edits the row's map in place, then calls notifyDataSetChanged so SimpleAdapter rebinds the
	 * icon. position must be a valid row, or getItem throws.
	 */
	final void updateRadioIcon(SimpleAdapter adapter, int position, boolean found) {
		@SuppressWarnings("unchecked")
		HashMap<String, Object> map = (HashMap<String, Object>) adapter.getItem(position);

		Log.e("selectedItem2", position + "");

		if (found) {
			map.put("radioIcon", R.drawable.choice);
		} else {
			map.put("radioIcon", R.drawable.button_off);
		}

		adapter.notifyDataSetChanged();
	}

	private void initFruitGrid() {
		fruitGrid = (GridView) findViewById(R.id.fruits);
		// Fruit choices use IconToggleAdapter, and taps go to StageItemClickListener.
		fruitAdapter = new IconToggleAdapter(this, false);
		fruitGrid.setAdapter(fruitAdapter);
		fruitGrid.setOnItemClickListener(new StageItemClickListener(this));
	}

	private void initAnswerGrid() {
		answerGrid = (GridView) findViewById(R.id.listview);
		radioItems = new ArrayList();

		// Calls checkNetwork, which toasts when offline. When online with loaded titles there is
		// one row per title; otherwise six rows come from itemTextIds.
		boolean online = checkNetwork() && answerTitles != null;
		for (int i = 0; i < (online ? answerTitles.length : 6); i++) {
			HashMap<String, Object> item = new HashMap<String, Object>();
			item.put("radioIcon", R.drawable.button_off);
			if (!online) {
				item.put("radioText", getString(itemTextIds[i]));
			} else {
				item.put("radioText", answerTitles[i]);
			}
			radioItems.add(item);
		}

		// Each row map binds "radioIcon" to R.id.radioIcon and "radioText" to R.id.userInterests.
		// updateRadioIcon relies on the same "radioIcon" key.
		answerAdapter = new SimpleAdapter(getApplicationContext(), radioItems, R.layout.social_simpleadapter, new String[] { "radioIcon", "radioText" },
				new int[] { R.id.radioIcon, R.id.userInterests });

		// If the layout has no such grid, the adapter is built but never shown.
		if (answerGrid != null) {
			answerGrid.setAdapter(answerAdapter);
			answerGrid.requestFocus();
			answerGrid.setOnItemClickListener(new AreaItemClickListener(this));
		}
	}

	/**
	 * Posts the collected fields plus the common parameters. execute registers this activity as
	 * listener with reqId 1, which onSuccess treats as the submit reply. The "answer" value is the
	 * questionnaire text stored from the load reply.
	 */
	private void submitQuestionnaire() {
		HttpRequest httpRequest = HttpRequest.create(this, "https://service.example/api/User/douserQuest");

		httpRequest.addParam("uid", CachePrefs.getUid(this));
		httpRequest.addParam("birthday", birthday);
		httpRequest.addParam("attribute", attribute);
		httpRequest.addParam("cup_fruit", cupFruit);
		httpRequest.addParam("cup", cup);
		httpRequest.addParam("questionnaire", questionnaire);
		httpRequest.addParam("answer", answer);

		RequestParamsUtil.addCommonParams(httpRequest, this);

		httpRequest.execute(1, this);
		httpRequest.send();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only request code 1 is handled and resultCode is not checked, so any non-null data
		// updates attribute and its button.
		switch (requestCode) {
		// 编辑昵称
		case 1: {
			if (data != null) {
				attribute = data.getStringExtra("attribute");
				attributeButton.setText(attribute);
			}
		}
			break;
		}
	}

	private void loadQuestionnaire() {
		// Uses reqId 2; onSuccess treats any reqId other than 1 as this reply.
		HttpRequest httpRequest = HttpRequest.create(this, "http://service.example/api/User/questionnaire");
		RequestParamsUtil.addCommonParams(httpRequest, this);

		httpRequest.execute(2, this);
		httpRequest.send();
	}

	private void showDateDialog() {
		// Builds a new dialog on each call, full width and content height, with lp.y set to the
		// display height. The changed attributes are applied through onWindowAttributesChanged
		// before show.
		View dialogView = getLayoutInflater().inflate(R.layout.wheel_dialog, null);
		dateDialog = new Dialog(this, R.style.Theme_black);
		dateDialog.setContentView(dialogView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		Window window = dateDialog.getWindow();
		window.setWindowAnimations(R.style.dialogstyle);
		WindowManager.LayoutParams lp = window.getAttributes();
		lp.x = 0;
		lp.y = getWindowManager().getDefaultDisplay().getHeight();
		lp.width = ViewGroup.LayoutParams.FILL_PARENT;
		lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;

		Time dateTime = new Time("GMT+8");
		dateTime.setToNow();
		int year = dateTime.year;
		int month = dateTime.month;
		// Fills the wheels from UserProfile and wires confirm and cancel before the dialog
		// appears.
		setupDatePicker(dialogView, UserProfile.birthYear, UserProfile.birthMonth, UserProfile.birthDay);

		dateDialog.onWindowAttributesChanged(lp);
		dateDialog.setCanceledOnTouchOutside(true);
		dateDialog.show();
	}

	private void shareApp() {
		// Shares only when the login status is "1". The static ShareManager fields are set before
		// share, which receives this activity as its callback.
		String loginStat = CachePrefs.getLoginStatus(this);
		Log.e("login", loginStat);

		if (loginStat.equals("1")) {
			ShareManager.sinaTitle = "";
			ShareManager.sinaContent = "#木瓜园：国内首家靓丽女性美胸社区APP，很走心的哦~~#(分享自@示例官微)http://site.example/wap";
			ShareManager.sinaImageUrl = "";
			ShareManager.shareType = 1;

			ShareManager.getInstance(this).share(this);
		}
	}

	@Override
	public void initGestureDetector() {
		// Called from onCreate; turns off BaseActivity's gesture handling for this screen.
		setTitle(R.string.title_beautifulstage);
		setGestureEnabled(false);
	}

	@Override
	public void onCancel(Platform arg0, int arg1) {

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		case R.id.protocol: {
			UIHelper.goBreastDetail(this, "11", "http://service.example/index.php?app=public&mod=Web&act=protocol");
		}
			break;

		case R.id.submit: {
			// Checks run in order (protocol, attribute, birthday, cup, questionnaire), and the
			// first failure shows its toast and stops.
			if (!protocolAccepted) {
				ToastUtil.showToast(this, "你还未接受木瓜园服务协议");
			} else if (protocolAccepted) {

				if (TextUtils.isEmpty(attribute)) {
					ToastUtil.showToast(this, "亲爱的您还木有填昵称哦");
				} else if (TextUtils.isEmpty(birthday)) {
					ToastUtil.showToast(this, "亲爱的您还木有填生日哦");
				} else if (TextUtils.isEmpty(cup)) {
					ToastUtil.showToast(this, "亲爱的您还木有填美丽心愿哦");
				} else if (TextUtils.isEmpty(questionnaire)) {
					ToastUtil.showToast(this, "亲爱的您还木有填美丽小问卷哦");
				} else {
					// Sharing happens before the post starts. The submit button stays unclickable
					// until onSuccess or onError enables it again, which blocks a second
					// submission.
					if (checkNetwork()) {
						// 新浪微博
						if (shareOnSubmit) {
							shareApp();
						}
						submitButton.setClickable(false);
						loadingBar.setVisibility(View.VISIBLE);
						submitQuestionnaire();
					}
				}
			}
		}
			break;
		case R.id.attribute:/* 详情 */
			UIHelper.goBeautifulDetail(this);
			break;

		case R.id.birthday: {
			showDateDialog();
		}
		}
	}

	@Override
	public void onComplete(Platform arg0, int arg1, HashMap arg2) {

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// backToHome must run before refresh, because refresh uses protocolText, which backToHome
		// binds. The questionnaire load starts inside backToHome.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.beautifulstage);
		initGestureDetector();
		backToHome();
		refresh();
		initData();
	}

	@Override
	public void onError(Platform arg0, int arg1, Throwable arg2) {

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Returns false without calling super, so the back key skips BaseActivity's
		// finish-and-transition handling.
		return false;
	}

	@Override
	public void onError(int reqId, int errId) {
		// Shared by both requests: hides the loading bar and enables submit again even when the
		// failed call was the questionnaire load.
		loadingBar.setVisibility(View.GONE);
		submitButton.setClickable(true);
		ToastUtil.showToast(this, R.string.network_exception);
	}

	@Override
	public void onSuccess(int reqId, byte[] data) {
		// Expects UTF-8 JSON with a string resCode and an object body; resCode 1 means success.
		// Exceptions are only printed.
		try {
			String encoding = "utf-8";
			String json = new String(data, encoding);
			JSONObject jsonObject = new JSONObject(json);
			int resCode = Integer.parseInt(jsonObject.getString("resCode"));

			loadingBar.setVisibility(View.GONE);

			JSONObject jsonBody = (JSONObject) jsonObject.get("body");

			// reqId 1 is the submit reply. On success it stores the constellation and category
			// name, then opens the main screen with a forward transition. On failure it enables
			// submit again and shows resMsg.
			if (1 == reqId) {
				if (1 == resCode) {
					// 添加数据
					CachePrefs.setConstellation(this, jsonBody.get("constellation").toString());
					CachePrefs.setUserCategoryName(this, jsonBody.get("user_category_name").toString());
					UIHelper.goMain(this, "1");
					UIHelper.applyTransition(UIHelper.ANIMATE_FORWARD, this);
				} else {
					submitButton.setClickable(true);
					ToastUtil.showToast(this, jsonObject.getString("resMsg"));
				}
			} else {
				if (1 == resCode) {
					// The questionnaire text is kept in answer, which submitQuestionnaire later
					// posts.
					answer = jsonBody.get("questionnaire").toString();
					questionnaireText.setText(answer);

					JSONArray jsonArray = jsonBody.getJSONArray("answer");

					// An empty answer array keeps any earlier titles; a null title becomes an
					// empty string.
					if (!(jsonArray.length() == 0)) {
						answerTitles = new String[jsonArray.length()];
						for (int i = 0; i < jsonArray.length(); i++) {
							JSONObject typeJson = (JSONObject) jsonArray.opt(i);
							answerTitles[i] = typeJson.isNull("title") ? "" : typeJson.getString("title");
						}

					}
					// The grid is rebuilt with the fresh titles only when resCode is 1.
					initAnswerGrid();
				} else {
					ToastUtil.showToast(this, jsonObject.getString("resMsg"));
				}
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void backToHome() {
		// Binds the views, wires the protocol checkboxes and the fruit grid, then either loads the
		// survey or builds the offline answer grid at once.
		loadingBar = (ProgressBar) findViewById(R.id.progressBar2);
		questionnaireText = (TextView) findViewById(R.id.questionnaire);
		attributeButton = (Button) findViewById(R.id.attribute);
		dateButton = (Button) findViewById(R.id.birthday);
		submitButton = (Button) findViewById(R.id.submit);
		protocolText = (TextView) findViewById(R.id.protocol);
		// The protocol line is parsed as HTML so the agreement title can be coloured separately.
		protocolText.setText(Html.fromHtml("我同意<font color='#e87aab'>《木瓜园服务与隐私协议》</FONT>"));
		agreeCheckBox = (CheckBox) findViewById(R.id.isreadprotocol);
		declineCheckBox = (CheckBox) findViewById(R.id.isrejectprotocol);
		// 添加复选框组监听
		agreeCheckBox.setOnClickListener(new BackgroundToggleListener(this));
		declineCheckBox.setOnClickListener(new FlagToggleListener(this));

		initFruitGrid();

		// When online, the answer grid waits for the load reply; when offline it is built now from
		// the fallback strings.
		if (checkNetwork()) {
			loadQuestionnaire();
		} else {
			initAnswerGrid();
		}
	}

	@Override
	public void initData() {

	}

	@Override
	public void refresh() {
		// Only wires the protocol link, which onClick routes to UIHelper.goBreastDetail.
		protocolText.setOnClickListener(this);
	}
}
