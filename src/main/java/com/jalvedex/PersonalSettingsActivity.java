/*
 * Lets the user view and edit their profile: avatar, nickname, birthday, address and phone number.
 * Starting values come from the launching intent's extras, and the birthday is also kept in the
 * static UserProfile fields so the birthday picker can start from it. The avatar goes through a
 * photo dialog, then the camera or album, then the crop activity; saveBitmap writes the cropped
 * image and uploadAvatar posts it. Birthday, location/phone and avatar requests all report to
 * onResponse, which tells them apart by listener codes 1, 2 and 3. The address wheels share the
 * selectedProvince/selectedCity/selectedDistrict fields, which confirmAddress joins into the
 * location text.
 */
package com.jalvedex;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.text.format.Time;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.jalvedex.app.AppApplication;
import com.jalvedex.app.CachePrefs;
import com.jalvedex.base.BaseXmlActivity;
import com.jalvedex.model.UserProfile;
import com.jalvedex.ui.wheel.widget.ArrayWheelAdapter;
import com.jalvedex.ui.wheel.widget.NumericWheelAdapter;
import com.jalvedex.ui.wheel.widget.OnWheelChangedListener;
import com.jalvedex.ui.wheel.widget.WheelView1;
import com.jalvedex.util.AvatarRefresher;
import com.jalvedex.util.LoginChecker;
import com.jalvedex.util.RequestParamsUtil;
import com.jalvedex.util.ScreenUtil;
import com.jalvedex.util.ToastUtil;
import com.jalvedex.util.UIHelper;

import com.shifang.net.HttpRequest;
import com.shifang.net.ResponseListener;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.json.JSONObject;

public class PersonalSettingsActivity extends BaseXmlActivity implements ResponseListener, OnWheelChangedListener {
	private ProgressBar progressBar;
	private TextView nameText, sexText, birthdayText, constellationText, locationText;
	private ImageView avatarView;
	private View avatarRow, nicknameRow, sexRow, birthdayRow, constellationRow, locationRow, addressRow, saveButton;
	/**
	 * Built once when the class loads, from the external storage root; showPhotoDialog creates
	 * this directory if it is missing.
	 */
	public static String photoDir = Environment.getExternalStorageDirectory() + "/papaya/photo/";
	/**
	 * Filled from the intent extras in initData, and updated later by the nickname result, the
	 * address dialog and saveProfile.
	 */
	private String avatarUrl, nickname, sex, constellation,detailedAddress,location,tel;
	Dialog photoDialog;
	String cameraFileName;
	/**
	 * Loop-free wheel index arithmetic in initBirthdayPicker uses its own local Calendar, not this
	 * field.
	 */
	private Calendar calendar = null;
	private String photoFileName;
	private Intent intent = null;
	private ImageView imageView = null;
	private String photoPath;
	Dialog dialog;
	private WheelView1 provinceWheel, cityWheel, districtWheel;
	private Button confirmButton;
	EditText addressEdit,telEdit;
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
		super.onActivityResult(requestCode, resultCode, intent);
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			case 1:
				// Both image sources pass through startCrop, which returns to this method as
				// request 3.
				startCrop(intent.getData());
				break;
			case 2:
				// The path must match the file name the camera was told to write, so
				// cameraFileName has to be set before the camera intent starts.
				File f = new File(Environment.getExternalStorageDirectory()
						.getPath() + "/DCIM/Camera/" + this.cameraFileName + ".jpg");
				Uri uri = Uri.fromFile(f);
				startCrop(uri);
				break;
			case 3:
				if (intent != null) {
					handleCropResult(intent);
				}
				break;
			case 5:
				//昵称
				Bundle extras = intent.getExtras();
				if (extras != null) {
					nickname = extras.getString("uname");
					// The nickname is cached here rather than shown directly; onResume reads it
					// back into nameText when this activity returns to the front.
					CachePrefs.setUsername(PersonalSettingsActivity.this, nickname);
				}
				break;
			}
		}
	}
	
	/**
	 * Reads the cropped bitmap from the "data" extra, which is present because startCrop sets
	 * return-data to true. The bitmap is written to disk first because uploadAvatar sends the file
	 * at photoPath, not the bitmap.
	 */
	private void handleCropResult(Intent intent) {
		Bundle extras = intent.getExtras();
		if (null != extras) {
			Bitmap photo = extras.getParcelable("data");
			@SuppressWarnings("deprecation")
			BitmapDrawable drawable = new BitmapDrawable(photo);
			saveBitmap(photo);
			progressBar.setVisibility(View.VISIBLE);
			uploadAvatar();
		}
	}

	/**
	 * The year wheel runs from baseYear to the current year, so index = year - baseYear; for birth
	 * year 1990 that is index 30. Month and day wheels are 1-based values at 0-based indexes. The
	 * day wheel's length comes from the starting month and year, and the year and month wheels get
	 * listeners that rebuild the day wheel when they change.
	 */
	private void initBirthdayPicker(View view, int year, int month, int date) {
		Calendar calendar = Calendar.getInstance();
		int fullYear = calendar.get(Calendar.YEAR);
		int fullMonth = calendar.get(Calendar.MONTH);
		int fullDate = calendar.get(Calendar.DATE);
		String[] longMonths = new String[] { "1", "3", "5", "7", "8", "10", "12" };
		String[] shortMonths = new String[] { "4", "6", "9", "11" };
		List<String> longArray = Arrays.asList(longMonths);
		List<String> shortArray = Arrays.asList(shortMonths);
		LinearLayout yearLayout = (LinearLayout) view.findViewById(R.id.yearLayout);
		LinearLayout monthLayout = (LinearLayout) view.findViewById(R.id.monthLayout);
		LinearLayout dayLayout = (LinearLayout) view.findViewById(R.id.daysLayout);
		WheelView1 years = (WheelView1) view.findViewById(R.id.years);
		years.setAdapter(new NumericWheelAdapter(baseYear, calendar.get(Calendar.YEAR)));
		years.setCyclic(true);
		years.setLabel("年");
		// A stored birth year of 0 means no birthday is known yet, so the wheel starts at the
		// current year, index currentYear - 1960.
		if (UserProfile.birthYear != 0) {
			fullYear = UserProfile.birthYear;
			years.setCurrentItem(fullYear - baseYear);
		} else {
			years.setCurrentItem(fullYear - baseYear);
		}
		WheelView1 months = (WheelView1) view.findViewById(R.id.months);
		months.setAdapter(new NumericWheelAdapter(1, 12));
		months.setCyclic(true);
		months.setLabel("月");
		// The stored month is used only when it is set and AppApplication.threadPoolSize equals 1;
		// otherwise the current month is used. Calendar.MONTH is already 0-based, while the stored
		// month is 1-based, hence the minus one.
		if (UserProfile.birthMonth != 0 && AppApplication.threadPoolSize==1) {
			fullMonth = UserProfile.birthMonth - 1;
			months.setCurrentItem(fullMonth);
		} else {
			months.setCurrentItem(fullMonth);
		}
		WheelView1 days = (WheelView1) view.findViewById(R.id.days);
		days.setCyclic(true);
		// Month numbers are compared as strings against the two lists. February falls through to
		// the leap-year rule: 2000 gets 29 days (divisible by 400), 1900 gets 28 (divisible by 100
		// but not 400), and 2024 gets 29.
		if (longArray.contains(String.valueOf(fullMonth + 1))) {
			days.setAdapter(new NumericWheelAdapter(1, 31));
		} else if (shortArray.contains(String.valueOf(fullMonth + 1))) {
			days.setAdapter(new NumericWheelAdapter(1, 30));
		} else {
			// 闰年
			if ((fullYear % 4 == 0 && fullYear % 100 != 0) || fullYear % 400 == 0) {
				days.setAdapter(new NumericWheelAdapter(1, 29));
			} else {
				days.setAdapter(new NumericWheelAdapter(1, 28));
			}
		}
		days.setLabel("日");
		// Both cases convert a 1-based day to a 0-based index: a stored day of 12 becomes index
		// 11. Calendar.DATE is also 1-based, which is why only the else branch subtracts one here.
		if (UserProfile.birthDay != 0) {
			fullDate = UserProfile.birthDay - 1;
			days.setCurrentItem(fullDate);
		} else {
			days.setCurrentItem(fullDate - 1);
		}
		DateWheelListener listener = new DateWheelListener(this, longArray, months, days,shortArray);
		BirthdayDayUpdater wheelListener = new BirthdayDayUpdater(this, longArray, days, shortArray, years);
		years.addChangingListener(listener);
		months.addChangingListener(wheelListener);
		// The wheel text size is derived from the screen width, so all three wheels render at the
		// same size.
		int height = ScreenUtil.getScreenValue(LoginChecker.getScreenWidth(PersonalSettingsActivity.this));
		days.textSize = height;
		months.textSize = height;
		years.textSize = height;
		Button sure = (Button) view.findViewById(R.id.btnSure);
		Button cancel = (Button) view.findViewById(R.id.btnCancel);
		sure.setOnClickListener(new BirthdayConfirmListener(this, years, months, days));
		cancel.setOnClickListener(new DialogDismissListener(this));
	}

	/**
	 * Posts the file at photoPath, so saveBitmap must run first. Listener code 3 sends the reply
	 * to the avatar branch of onResponse.
	 */
	private void uploadAvatar() {
		HttpRequest req = HttpRequest.create(this, "http://server.example/api/User/upload_face");
		req.addParam("uid", CachePrefs.getUid(this));
		req.addFile("avatar", photoPath);
		req.setListener(3, this);
		RequestParamsUtil.addCommonParams(req, this);
		req.send();
	}
	
	 /**
	  * Holds the birthday as "year-month-day" text; initData and the code 1 response split it on
	  * '-' into the UserProfile fields.
	  */
	 String birthday;
	 
	 
/**
 * 修改个人生日、星座
 */
     final void updateBirthday() {
             // The progress bar is hidden again in onResponse once the reply has been parsed.
             progressBar.setVisibility(View.VISIBLE);
             HttpRequest request = HttpRequest.create(this, "http://server.example/api/User/birAndCon");
             request.addParam("uid", CachePrefs.getUid(this));
             request.addParam("birthday", birthday);
             // Listener code 1 sends the reply to the birthday/constellation branch of onResponse.
             request.setListener(1, this);
             RequestParamsUtil.addCommonParams(request, this);
             request.send();
     }

     /**
      * Sends the location, detailed address and phone values that saveProfile has just read from
      * the screen. Listener code 2 makes a successful reply close this activity.
      */
     private void updateLocationTel() {
             progressBar.setVisibility(View.VISIBLE);
             HttpRequest request = HttpRequest.create(this, "http://server.example/api/User/locationTel");
             request.addParam("uid", CachePrefs.getUid(PersonalSettingsActivity.this));
             request.addParam("location", location);
             request.addParam("detailedAddress", detailedAddress);
             request.addParam("tel", tel);
             request.setListener(2, this);
             RequestParamsUtil.addCommonParams(request, this);
             request.send();
     }

	/**
	 * The dialog is pinned to the bottom edge because its y offset is set to the full display
	 * height and its width fills the screen. Its three buttons open the camera or the album, or
	 * dismiss it.
	 */
	private void showPhotoDialog() {
		if (!new File(photoDir).exists()) {
			new File(photoDir).mkdirs();
		}
		View view = getLayoutInflater().inflate(R.layout.dialog_select_avatar, null);
		photoDialog = new Dialog(this, R.style.AppBaseTheme);
		photoDialog.setContentView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		Window window = photoDialog.getWindow();
		window.setWindowAnimations(R.style.adddialog);
		WindowManager.LayoutParams lp = window.getAttributes();
		lp.x = 0;
		lp.y = getWindowManager().getDefaultDisplay().getHeight();
		lp.width = LayoutParams.MATCH_PARENT;
		lp.height = LayoutParams.WRAP_CONTENT;
		Button openCamera = (Button) view.findViewById(R.id.avatar_take_photo);
		Button openAlbum = (Button) view.findViewById(R.id.avatar_open_album);
		Button cancel = (Button) view.findViewById(R.id.avatar_cancel_select);

		openCamera.setOnClickListener(new CameraClickListener(this));
		openAlbum.setOnClickListener(new AlbumClickListener(this));
		cancel.setOnClickListener(new DismissClickListener(this));
		// The changed attributes only take effect once passed back through
		// onWindowAttributesChanged; editing lp alone is not enough.
		photoDialog.onWindowAttributesChanged(lp);
		photoDialog.setCanceledOnTouchOutside(true);
		photoDialog.show();
	}
	


	@Override
	public void findViews() {
		initTitleBar(R.drawable.btm_white, true);
		saveButton = findViewById(R.id.avatar_save_text);
		saveButton.setOnClickListener(this);
		avatarRow = findViewById(R.id.avatar_row);
		nicknameRow = findViewById(R.id.nickname_row);
		sexRow = findViewById(R.id.sex_row);
		birthdayRow = findViewById(R.id.birthday_row);
		constellationRow = findViewById(R.id.constellation_row);
		locationRow = findViewById(R.id.location_row);
		addressRow = findViewById(R.id.address_row);
		nameText = (TextView) findViewById(R.id.nickname_text);
		sexText = (TextView) findViewById(R.id.sex_text);
		birthdayText = (TextView) findViewById(R.id.birthday_text);
		constellationText = (TextView) findViewById(R.id.constellation_text);
		locationText = (TextView) findViewById(R.id.location_text);
		avatarView = (ImageView) findViewById(R.id.avatar_img);
		telEdit = (EditText) findViewById(R.id.telphone_edit);
		addressEdit = (EditText) findViewById(R.id.address_edit);
		progressBar = (ProgressBar) findViewById(R.id.hd_progress);
	}

	@Override
	public void initViews() {
		imageLoader.displayImage(avatarUrl, avatarView, displayOptions);
		nameText.setText(nickname);
		if (sex.equals("1")) {
			sexText.setText("男");
		}else{
			sexText.setText("女");
		}
		birthdayText.setText(birthday);
		constellationText.setText(constellation);
		telEdit.setText(tel);
		addressEdit.setText(detailedAddress);
		locationText.setText(location);
	}

	@Override
	public void bindListeners() {
		telEdit.setOnTouchListener(new PersonalTouchListener(this));
		addressEdit.setOnTouchListener(new SettingsTouchListener(this));
	}

	@Override
	public void onProgress(int requestCode, int progress) {
	}
	
/**完成头像信息的上传没有显示Toast**/
	@Override
	public void onResponse(int requestCode, byte[] data) {
		// Every reply is parsed as UTF-8 JSON with a string resCode, where 1 means success. Parse
		// errors, missing keys and bad numbers are all caught and only printed.
		try {
			String jstring = new String(data, "utf-8");
			JSONObject json = new JSONObject(jstring);
			int resCode = Integer.parseInt(json.getString("resCode"));
			progressBar.setVisibility(View.GONE);
			if (requestCode==1) {
				// The locally held constellation is cached before resCode is checked, so it is
				// written even when the request fails.
				CachePrefs.setConstellation(PersonalSettingsActivity.this, constellation);
                if (1 == resCode) {
                        JSONObject jsonObject = (JSONObject) json.get("body");
                        String constellation = jsonObject.getString("constellation");
                        String birthday = jsonObject.getString("birthday");
                        CachePrefs.setConstellation(PersonalSettingsActivity.this, jsonObject.getString("constellation"));
                        constellationText.setText(constellation);
                        birthdayText.setText(birthday);
                        if (!TextUtils.isEmpty(birthday)) {
                                // A reply birthday of "1990-05-12" sets birthYear 1990, birthMonth
                                // 5 and birthDay 12, so the next picker opens on that date.
                                String[] years = birthday.split("-");
                                UserProfile.birthYear = Integer.valueOf(years[0]);
                                UserProfile.birthMonth = Integer.valueOf(years[1]);
                                UserProfile.birthDay = Integer.valueOf(years[2]);
                        }
                } else {
                        ToastUtil.showToast(this, json.getString("resMsg"));
                }
			}else if (requestCode==2) {
				if (1==resCode) {
					finish();
					UIHelper.applyTransition(UIHelper.ANIMATE_CLOSE, PersonalSettingsActivity.this);
				}else{
					ToastUtil.showToast(this, json.getString("resMsg"));
				}
			}else {
				if (1 == resCode) {
					JSONObject body = (JSONObject) json.get("body");
					String avatarUrl = body.getString("avatar");
					imageLoader.displayImage(avatarUrl, avatarView, displayOptions);
					CachePrefs.setHeadUrl(PersonalSettingsActivity.this, avatarUrl);
					// Refreshed after the new avatar URL is cached, so views refreshed by
					// AvatarRefresher can pick up the new head URL.
					AvatarRefresher.refresh();
				} else {
					ToastUtil.showToast(this, json.getString("resMsg"));
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void initData() {
		setTitle(R.string.personal_information);
		showBackButton(true);
		avatarUrl = getIntent().getExtras().getString("avatar");
		nickname = getIntent().getExtras().getString("uname");
		sex = getIntent().getExtras().getString("sex");
		birthday = getIntent().getExtras().getString("birthday");
		constellation = getIntent().getExtras().getString("constellation");
		detailedAddress=getIntent().getExtras().getString("detailedAddress");
		tel=getIntent().getExtras().getString("tel");
		location=getIntent().getExtras().getString("location");
		if (!TextUtils.isEmpty(birthday)) {
			String[] ymd = birthday.split("-");
			UserProfile.birthYear = Integer.valueOf(ymd[0]);
			UserProfile.birthMonth = Integer.valueOf(ymd[1]);
			UserProfile.birthDay = Integer.valueOf(ymd[2]);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_personal_settings);
		initData();
		findViews();
		initViews();
		bindListeners();
	}

	@Override
	public void onResume() {
		super.onResume();
		// Picks up a nickname edited in another screen, since request 5 writes it to CachePrefs
		// rather than to nameText.
		nameText.setText(CachePrefs.getUsername(this));
	}

	/**
	 * Asks the system crop activity for a square 150x150 image returned inline, and handles the
	 * result as request 3.
	 */
	public void startCrop(Uri uri) {
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(uri, "image/*");
		intent.putExtra("crop", "true");
		intent.putExtra("aspectX", 1);
		intent.putExtra("aspectY", 1);
		intent.putExtra("outputX", 150);
		intent.putExtra("outputY", 150);
		intent.putExtra("return-data", true);
		startActivityForResult(intent, 3);
	}

	/**
	 * First year on the birthday year wheel; the picker's index arithmetic subtracts it from
	 * actual years.
	 */
	static int baseYear = 1960;

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.avatar_save_text:
			saveProfile();
			break;
		case R.id.avatar_row:
			showPhotoDialog();
			break;
		case R.id.nickname_row:
			UIHelper.goEditName(PersonalSettingsActivity.this, nickname);
			break;
		case R.id.back_btn_box:
			goBack(v);
			break;
		case R.id.birthday_row:
			showBirthdayDialog();
			break;
		case R.id.surplusMedal_linear:
			UIHelper.goBreastDetail(PersonalSettingsActivity.this, "8", "http://server.example/html/market.html");
			break;
		case R.id.get_medal_linear:
			UIHelper.goBreastDetail(PersonalSettingsActivity.this, "9", "http://server.example/html/cooperation.html");
			break;
		// The dialog must be shown first because it fills provinceWheel, cityWheel, districtWheel
		// and confirmButton, which the next two calls use.
		case R.id.address_row:
			showAddressDialog();
	         bindWheelListeners();
	         initAddressWheels();
			break;
		// Clicks arrive here because bindWheelListeners registers this activity as the confirm
		// button's listener.
		case R.id.btn_cv_confirm:
			confirmAddress();
			break;
		}
	}

	/**
	 * The location comes from the label that confirmAddress fills. If all three values are empty,
	 * nothing is sent and the screen simply closes.
	 */
	private void saveProfile() {
		tel = telEdit.getText().toString();
		location=locationText.getText().toString();
		detailedAddress=addressEdit.getText().toString();
		if(!TextUtils.isEmpty(tel)|| !TextUtils.isEmpty(location) || !TextUtils.isEmpty(detailedAddress)) {
			updateLocationTel();
		}else {
			finish();
			UIHelper.applyTransition(UIHelper.ANIMATE_CLOSE, PersonalSettingsActivity.this);
		}
	}

	/**
	 * Saves the bitmap as JPEG at quality 100 in the external storage root, with a name built from
	 * the quoted literal IMG plus yyyyMMddHHmmss. The path is stored in photoPath for
	 * uploadAvatar. If the file cannot be created or opened, the method returns early; once open,
	 * try-with-resources closes the stream even when compress or flush throws.
	 */
	public void saveBitmap(Bitmap bitmap) {
		Date date = new Date(System.currentTimeMillis());
		SimpleDateFormat dateFormat = new SimpleDateFormat("'IMG'_yyyyMMddHHmmss");
		photoFileName = dateFormat.format(date);

		photoPath = Environment.getExternalStorageDirectory().getPath() + "/" + photoFileName + ".jpg";
		File avaterFile = new File(photoPath);
		FileOutputStream outputStream = null;
		try {
			avaterFile.createNewFile();
			outputStream = new FileOutputStream(avaterFile);
		} catch (Exception e) {
			e.printStackTrace();
			return;
		}
		try (FileOutputStream out = outputStream) {
			bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
			out.flush();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	
	
	/**
	 * Creates DCIM/Camera only when external storage is mounted; this is the directory where
	 * request 2 expects the camera file.
	 */
	public void ensureCameraDir() {
		if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
			File sdcardDir = Environment.getExternalStorageDirectory();
			String path = sdcardDir.getPath() + "/DCIM/Camera";
			File path1 = new File(path);
			if (!path1.exists()) {
				path1.mkdirs();
			}
		}
	}
	
	//**显示生日View **/
	private void showBirthdayDialog() {
		// Shares the dialog field with the address dialog, so only the most recently opened one
		// can be dismissed through it.
		View view = getLayoutInflater().inflate(R.layout.activity_update_personal_info, null);
		dialog = new Dialog(this, R.style.AppBaseTheme);
		dialog.setContentView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		Window window = dialog.getWindow();
		window.setWindowAnimations(R.style.adddialog);
		WindowManager.LayoutParams lp = window.getAttributes();
		lp.x = 0;
		lp.y = getWindowManager().getDefaultDisplay().getHeight();
		lp.width = LayoutParams.MATCH_PARENT;
		lp.height = LayoutParams.WRAP_CONTENT;
		Time t = new Time("GMT+8");
		t.setToNow(); // 取得系统时间。
		int year = t.year;
		int month = t.month;
		Log.e("StaticValue.years", UserProfile.birthYear + "");
		Log.e("StaticValue.months", UserProfile.birthMonth + "");
		Log.e("StaticValue.days", UserProfile.birthDay + "");
		// The picker starts from the cached UserProfile values, which initData or the last
		// birthday reply filled in.
		initBirthdayPicker(view, UserProfile.birthYear, UserProfile.birthMonth, UserProfile.birthDay);
		dialog.onWindowAttributesChanged(lp);
		dialog.setCanceledOnTouchOutside(true);
		dialog.show();
	}

	/**
	 * Only builds and shows the dialog and caches its wheels and confirm button; adapters and
	 * listeners are added afterwards by the caller.
	 */
	private void showAddressDialog() {
     View view = getLayoutInflater().inflate(R.layout.activity_choose_area, null);
		dialog = new Dialog(this, R.style.AppBaseTheme);
		dialog.setContentView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		Window window = dialog.getWindow();
		window.setWindowAnimations(R.style.adddialog);
		WindowManager.LayoutParams lp = window.getAttributes();
		lp.x = 0;
		lp.y = getWindowManager().getDefaultDisplay().getHeight();
		lp.width = LayoutParams.MATCH_PARENT;
		lp.height = LayoutParams.WRAP_CONTENT;
		provinceWheel = (WheelView1) view.findViewById(R.id.province);
        cityWheel = (WheelView1) view.findViewById(R.id.city);
        districtWheel = (WheelView1) view.findViewById(R.id.district);
        confirmButton = (Button) view.findViewById(R.id.btn_cv_confirm);
		dialog.onWindowAttributesChanged(lp);
		dialog.setCanceledOnTouchOutside(true);
		dialog.show();
	}
	
/**
* 绑定省市区的监听
*/
private void bindWheelListeners() {
        provinceWheel.addChangingListener(this);
        cityWheel.addChangingListener(this);
        districtWheel.addChangingListener(this);
        confirmButton.setOnClickListener(this);
}

	
	//**弹出省市区***/
	 @SuppressWarnings("unchecked")
	private void initAddressWheels() {
        initProvinceData();
        provinceWheel.setAdapter(new ArrayWheelAdapter(provinces));
        provinceWheel.setVisibleItems(7);
        cityWheel.setVisibleItems(7);
        districtWheel.setVisibleItems(7);
        updateCityWheel();
        updateDistrictWheel();
	}

	@SuppressWarnings("unchecked")
	private void updateCityWheel() {
	// Empty cities are replaced by a single empty entry so the wheel always has an item at index
	// 0.
	int zicityNum = provinceWheel.getCurrentItem();
	selectedProvince = provinces[zicityNum];

	String cities[] = cityMap.get(selectedProvince);
	if (cities == null) {
	     cities = new String[] { "" };
	    }
	  cityWheel.setAdapter(new ArrayWheelAdapter(cities));
	  // The city is reset to the first entry because the old index may not exist in the new
	  // province's list.
	  cityWheel.setCurrentItem(0);
	  updateDistrictWheel();
	 }

	@SuppressWarnings("unchecked")
	private void updateDistrictWheel() {
	int distictNum = cityWheel.getCurrentItem();
	selectedCity = cityMap.get(selectedProvince)[distictNum];

	String areas[] = districtMap.get(selectedCity);
	if (areas == null) {
	      areas = new String[] { "" };
	    }
	  districtWheel.setAdapter(new ArrayWheelAdapter(areas));
	  districtWheel.setCurrentItem(0);
	  selectedDistrict = areas[0];
	}
	
	private void confirmAddress() {
        // The parts are joined with no separator: province "A", city "B" and district "C" give
        // "ABC". The dialog is then dismissed through the shared dialog field.
        locationText.setText(selectedProvince + selectedCity + selectedDistrict);
        dialog.dismiss();
}
	
    @Override
    public void onChanged(WheelView1 wheel, int oldValue, int newValue) {
            if (wheel == provinceWheel) {
                    updateCityWheel();
            } else if (wheel == cityWheel) {
                    updateDistrictWheel();
            } else if (wheel == districtWheel) {
                    String[] districts = districtMap.get(selectedCity);
                    selectedDistrict = districts[newValue];
                    selectedCode = codeMap.get(selectedDistrict);
            }
    }
}
