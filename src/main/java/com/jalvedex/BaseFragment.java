/*
 * Shared base for fragments. It holds the image loader and default display options, repeats the
 * activity's network-and-login check, and makes each fragment's root view consume touches.
 */
package com.jalvedex;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.MotionEvent;
import android.view.View;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.jalvedex.app.CachePrefs;
import com.jalvedex.util.ImageOptions;
import com.jalvedex.util.NetworkUtil;
import com.jalvedex.util.ToastUtil;
import com.jalvedex.util.UIHelper;

public abstract class BaseFragment extends Fragment implements View.OnTouchListener {
	public ImageLoader imageLoader = ImageLoader.getInstance();
	public DisplayImageOptions displayOptions = ImageOptions.createDefaultOptions();

	public boolean ready;

	/**
	 * Same rule as BaseActivity's check, run against the given activity: true only when online and
	 * the login status is not "0". Otherwise it toasts or opens login and returns false.
	 */
	public boolean checkNetworkAndLogin(Activity activity) {
		boolean isNetworkAvailable = false;

		if (!NetworkUtil.isNetworkAvailable(activity)) {
			ToastUtil.showToast(activity, R.string.network_exception);
		} else {
			String loginStat = CachePrefs.getLoginStatus(activity);

			if (loginStat.equals("0")) {
				UIHelper.goLogin(activity);
			} else {
				isNetworkAvailable = true;
			}
		}

		return isNetworkAvailable;
	}

	@Override
	public void onPause() {
		super.onPause();
		com.baidu.mobstat.f.b(this);
	}

	@Override
	public void onResume() {
		super.onResume();
		com.baidu.mobstat.f.a(this);
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		return true;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		// Every subclass's root view gets this listener unless an override skips calling this
		// method.
		view.setOnTouchListener(this);
		super.onViewCreated(view, savedInstanceState);
	}
}
