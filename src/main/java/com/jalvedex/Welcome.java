/*
 * Splash screen. onCreate stores the first-login flag from the login status, makes sure the
 * picture directory exists, and fades the root view from 0.3 to full opacity over 3500 ms. It then
 * loads the splash image: from the server when online, and from the cached URL otherwise. A
 * successful splash reply shows the returned image and caches its URL for the next offline start.
 * gotoNextPage chooses the next screen from the login status, the constellation and the
 * first-running flag, then closes the splash.
 */
package com.jalvedex;

import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.widget.ImageView;

import com.jalvedex.app.CachePrefs;
import com.jalvedex.app.PicturePaths;
import com.jalvedex.util.AvatarRefresher;
import com.jalvedex.util.RequestParamsUtil;
import com.jalvedex.util.UIHelper;

import com.shifang.http.HttpRequest;

import org.json.JSONObject;

public class Welcome extends BaseActivity  {
	private ImageView splashImage;
	public static String shareIconPath = PicturePaths.picPath+"share_icon2.jpg";
	public static String picDir = Environment.getExternalStorageDirectory() + "/papaya/pic/";
	private AlphaAnimation fadeAnimation;
	View rootView;

	private void requestSplash(){
		// STEP 1 创建HTTP请求
		HttpRequest request = HttpRequest.create(Welcome.this, "http://app.example/api/Public/firing");

		request.setListener(1, this);
		RequestParamsUtil.addCommonParams(request,Welcome.this);

		// STEP 4 执行HTTP请求
		request.execute();
	}

	/**
	 * When the login status is "0" or a constellation is stored, this goes to the main screen
	 * unless the first-running flag is 1, in which case it goes to goAbstruct. Every other case
	 * goes to goBeautifulStage. The splash then finishes with the forward transition.
	 */
	final void gotoNextPage() {
		String loginStatus = CachePrefs.getLoginStatus(this);
		if(loginStatus.equals("0") || !TextUtils.isEmpty(CachePrefs.getConstellation(Welcome.this))){
			if(CachePrefs.getFirstRunning(this)!=1){
				UIHelper.goMain(Welcome.this,"1");
			}else{
				UIHelper.goAbstruct(Welcome.this);
			}
		}else{
			UIHelper.goBeautifulStage(Welcome.this);
		}
		finish();
		UIHelper.applyTransition(UIHelper.ANIMATE_FORWARD, this);

	}


	public void initSplash() {
		splashImage = (ImageView) findViewById(R.id.iv_splash);
		fadeAnimation = new AlphaAnimation(0.3f, 1.0f);
		fadeAnimation.setDuration(3500);
		rootView.startAnimation(fadeAnimation);
		fadeAnimation.setAnimationListener(new WelcomeAnimationListener(Welcome.this));
	}

	@Override
	public void onProgress(int requestId, int percent) {
	}
	@Override
	public void onResponse(int requestId, byte[] body) {
		try {
			String resposnseString = new String(body, "utf-8");
			JSONObject jsonObject = new JSONObject(resposnseString);
			String resCode = jsonObject.getString("resCode");
			// The image and the cached URL change only for request id 1 with resCode 1; any other
			// reply leaves the splash as it was.
			if (requestId == 1 && 1 == Integer.parseInt(resCode)) {
				JSONObject bodyjObject = (JSONObject) jsonObject.get("body");
				imageLoader.displayImage(bodyjObject.getString("adroid_url_720_1000"), splashImage, displayOptions);
				CachePrefs.setCacheUrl(Welcome.this, bodyjObject.getString("adroid_url_720_1000"));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void backToHome() {
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		rootView = View.inflate(this, R.layout.splash, null);
		setContentView(rootView);
		String loginStatus = CachePrefs.getLoginStatus(this);
		if(!loginStatus.equals("0")){
			CachePrefs.setFirstLogin(this,0);
		}else{
			CachePrefs.setFirstLogin(this,1);
		}
		AvatarRefresher.createDirectory(picDir);
		backToHome();
		initSplash();
		setGestureEnabled(false);
		String cacheUrl = CachePrefs.getCacheUrl(this);
		if(checkNetwork()){
			requestSplash();
		}else{
			imageLoader.displayImage(cacheUrl, splashImage, displayOptions);
		}
	}

	/**
	 * super is not called, so the base key handling is skipped for every key.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		return false;
	}

}
