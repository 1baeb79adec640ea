/*
 * Base screen for the app's activities. On create it registers itself with AppActivityStack,
 * builds a back-swipe gesture detector and a progress dialog, and reads the "root" extra. On
 * destroy it unregisters and resets shared state. One process-wide wake lock is taken in onResume
 * and released in onPause, so only the activity in the foreground holds it. It also provides
 * network and login checks, toast and progress helpers, empty ResponseListener callbacks for
 * subclasses to override, and shared image-loading options.
 */
package com.jalvedex;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.PowerManager;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.jalvedex.app.AppActivityStack;
import com.jalvedex.app.CachePrefs;
import com.jalvedex.model.AppSettings;
import com.jalvedex.util.ImageOptions;
import com.jalvedex.util.NetworkUtil;
import com.jalvedex.util.ToastUtil;
import com.jalvedex.util.UIHelper;
import com.shifang.net.ResponseListener;

public class BaseActivity extends FragmentActivity implements ResponseListener {
	/**
	 * Static, so one lock serves every subclass; null means none is held.
	 */
	private static PowerManager.WakeLock wakeLock = null;
	GestureDetector gestureDetector;

	protected ProgressDialog progressDialog;

	/**
	 * True only between onStart and onStop.
	 */
	public boolean started = false;

	private boolean gestureEnabled = false;
	/**
	 * Defaults to true and stays true unless the launching intent carries a "root" extra set to
	 * false.
	 */
	protected boolean isRoot = true;

	protected ImageLoader imageLoader = ImageLoader.getInstance();
	protected DisplayImageOptions displayOptions = ImageOptions.createDefaultOptions();
	protected DisplayImageOptions roundOptions = ImageOptions.createIconOptions();

	/**
	 * Start and end month-day pairs: entries 2i and 2i+1 bound zodiacNames[i], for example "3-21"
	 * to "4-19" for the first name. The "12-22"/"1-19" pair wraps past the end of the year.
	 */
	protected String[] zodiacDates = new String[] { "3-21", "4-19", "4-20", "5-20", "5-21", "6-21", "6-22", "7-22", "7-23", "8-22", "8-23",
			"9-22", "9-23", "10-23", "10-24", "11-22", "11-23", "12-21", "12-22", "1-19", "1-20", "2-18", "2-19", "3-20" };
	protected String[] zodiacNames = new String[] { "白羊座", "金牛座", "双子座", "巨蟹座", "狮子座", "处女座", "天秤座", "天蝎座", "射手座", "摩羯座",
			"水瓶座", "双鱼座" };

	/**
	 * Builds the detector only once, so repeated calls keep the first listener.
	 */
	private void createGestureDetector() {
		if (gestureDetector == null) {
			gestureDetector = new GestureDetector(getApplicationContext(), new BackSwipeGestureListener(this));
		}
	}

	private void applyBackTransition() {
		UIHelper.applyTransition(UIHelper.ANIMATE_CLOSE, this);
	}

	/**
	 * Empty ResponseListener callbacks let subclasses override only the ones they need.
	 */
	@Override
	public void onError(int reqId, int errId) {

	}

	public void setGestureEnabled(boolean gestureEnabled) {
		this.gestureEnabled = gestureEnabled;
	}

	@Override
	public void onSuccess(int reqId, byte[] data) {

	}

	/**
	 * Needs onCreate to have created progressDialog first. Any exception from setMessage or show,
	 * such as a window that is already gone, is printed and ignored.
	 */
	protected void showProgress(String msg) {
		try {
			progressDialog.setMessage(msg);
			progressDialog.show();

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void showToast(String msg) {
		Toast.makeText(getApplicationContext(), msg, Toast.LENGTH_SHORT).show();
	}

	/**
	 * While gestures are on, each event goes to the detector first. If the detector consumes the
	 * event, the view hierarchy never receives it.
	 */
	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		if (gestureEnabled) {
			applyBackTransition();
			return gestureDetector.onTouchEvent(ev) || super.dispatchTouchEvent(ev);
		} else {
			return super.dispatchTouchEvent(ev);
		}

	}

	/**
	 * Has the public void (View) shape that a layout's onClick attribute requires.
	 */
	public void doBack(View v) {
		onBackPressed();
	}

	/**
	 * Not wrapped like showProgress, so it throws if called before onCreate has created the
	 * dialog.
	 */
	protected void dismissProgress() {
		progressDialog.cancel();
	}

	/** 持有电源锁使应用保持活动状态 */
	public void acquireWakeLock() {
		if ((wakeLock == null)) {
			final PowerManager pm = (PowerManager) getSystemService(POWER_SERVICE);
			// A partial lock keeps the CPU running, and the tag is the concrete subclass's name.
			// If no lock comes back, wakeLock stays null and the next call tries again.
			wakeLock = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK | PowerManager.ON_AFTER_RELEASE, getClass().getCanonicalName());
			if (wakeLock != null) {
				wakeLock.acquire();
			}
		}
	}

	/**
	 * Returns true only when a network is up and the stored login status is not "0". Offline it
	 * shows a toast, and on "0" it opens login; both return false. It calls equals on the status,
	 * so that value must not be null.
	 */
	public boolean checkNetworkAndLogin() {
		boolean isNetworkAvailable = false;
		if (!NetworkUtil.isNetworkAvailable(this)) {
			ToastUtil.showToast(this, R.string.network_exception);
		} else {
			String loginStat = CachePrefs.getLoginStatus(this);
			if (loginStat.equals("0")) {
				UIHelper.goLogin(this);
			} else {
				isNetworkAvailable = true;
			}
		}
		return isNetworkAvailable;
	}

	/**
	 * Shows the network toast as a side effect whenever it returns false.
	 */
	public boolean checkNetwork() {
		boolean isNetworkAvailable = true;
		if (!NetworkUtil.isNetworkAvailable(this)) {
			ToastUtil.showToast(this, R.string.network_exception);
			isNetworkAvailable = false;
		}
		return isNetworkAvailable;
	}

	/**
	 * Gestures start enabled here; a subclass that turns them off must do so after this runs.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		AppActivityStack.getInstance().addActivity(this);
		createGestureDetector();

		setGestureEnabled(true);

		if (getIntent().getExtras() != null) {
			Bundle bundle = getIntent().getExtras();
			isRoot = bundle.getBoolean("root", true);
		}
		Log.e("addActivity", "addActivity");

		// Created here so that showProgress and dismissProgress have a dialog bound to this
		// window.
		progressDialog = new ProgressDialog(this);

		com.baidu.mobstat.f.b(1);
		com.baidu.mobstat.f.a(10);
		com.baidu.mobstat.f.a(this, com.baidu.mobstat.e.APP_START, 1, false);
	}

	/**
	 * Besides unregistering from the stack, it resets the cached current time to 0 and
	 * AppSettings.visibleCount, values that every other screen shares.
	 */
	@Override
	protected void onDestroy() {

		super.onDestroy();
		AppActivityStack.getInstance().removeActivity(this);
		CachePrefs.setCurrentTime(this, 0l);
		AppSettings.visibleCount = 0;
		Log.e("finishActivity", "finishActivity");
	}

	/**
	 * Back finishes with the close transition and is still passed to super, so super's return
	 * value decides whether the key counts as handled.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
			UIHelper.applyTransition(UIHelper.ANIMATE_CLOSE, this);
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * Releasing and nulling the lock here lets the next resumed activity take a fresh one in
	 * acquireWakeLock.
	 */
	@Override
	protected void onPause() {
		super.onPause();
		if (wakeLock != null) {
			wakeLock.release();
			wakeLock = null;
		}
		com.baidu.mobstat.f.b(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		acquireWakeLock();
		com.baidu.mobstat.f.a(this);
	}

	@Override
	protected void onStart() {
		super.onStart();
		started = true;
	}

	@Override
	protected void onStop() {
		super.onStop();
		started = false;
	}
}
