/*
 * Main tabbed screen. onCreate schedules the polling alarms, builds the title bar and TabView,
 * shows the first fragment and asks the server for an update check. Tab changes arrive through
 * onResult, which shows only that tab's title-bar button, records the previous and current tab
 * numbers (1 home, 2 kind, 3 my, 4 breast) and swaps the fragment in content_container. Both
 * network calls share onResponse, which tells them apart by request id: 1 is the update check, and
 * 4 is share info, which fills ShareManager's static fields and opens the share platform picker. A
 * second back press within two seconds exits the app.
 */
package com.jalvedex;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.sharesdk.framework.ShareSDK;

import com.jalvedex.app.AppActivityStack;
import com.jalvedex.app.AppApplication;
import com.jalvedex.app.CachePrefs;
import com.jalvedex.common.TitleButtons;
import com.jalvedex.model.UserProfile;
import com.jalvedex.receiver.AlarmScheduler;
import com.jalvedex.receiver.PollingService;
import com.jalvedex.receiver.PollingService1;
import com.jalvedex.ui.fragment.BreastFragment;
import com.jalvedex.ui.fragment.HomeFragment;
import com.jalvedex.ui.fragment.KindFragment;
import com.jalvedex.ui.fragment.MyFragment;
import com.jalvedex.ui.widget.OnResultListener;
import com.jalvedex.ui.widget.TabView;
import com.jalvedex.util.FragmentUtil;
import com.jalvedex.util.RequestParamsUtil;
import com.jalvedex.util.ShareManager;
import com.jalvedex.util.ToastUtil;
import com.jalvedex.util.UIHelper;

import com.shifang.http.HttpRequest;
import com.shifang.http.ResponseListener;

import org.json.JSONObject;

public class StartActivity extends BaseActivity implements View.OnClickListener,
		OnResultListener, ResponseListener {

	/**
	 * The fragment now in content_container; it is passed to FragmentUtil.switchFragment as the
	 * one to replace and is then replaced by the fragment that call returns.
	 */
	private Fragment currentFragment;
	private TabView tabView;
	/**
	 * Time of the last back press that showed the exit toast; starting at 0 makes the first press
	 * only warn.
	 */
	private long lastBackPressTime = 0;
	private View myTab;
	private TextView titleText;
	private RelativeLayout titleBar;
	private View breastTab;
	private View homeTab;
	private View mainTab;
	private View kindTab;
	
	/**
	 * Taken in onCreate before initViews runs, because initViews needs it to add the first
	 * fragment.
	 */
	private FragmentManager fragmentManager;
	/**
	 * Tab numbers as onResult assigns them; previousTab keeps the value currentTab held before the
	 * last switch.
	 */
	private int previousTab = 1;
	private int currentTab = 1;
	private ImageView logoImage;
	private TextView kindLabel;
	private TextView breastLabel;
	private TextView moreLabel;
	private TextView myTabIcon;
	private TextView kindTabText;
	public String versionName;

	/**
	 * Inflates the layout, wires the title-bar views and TabView, then adds the first fragment.
	 * The intent extra mCurrentTabIndex "3" opens the my tab, and any other value or no value
	 * opens home.
	 */
	private void initViews() {
		setContentView(R.layout.start_activity);

		String mCurrentTabIndex = getIntent().getStringExtra("mCurrentTabIndex");
		
		titleText = (TextView) findViewById(R.id.title_text);
		logoImage = (ImageView) findViewById(R.id.logo_image);
		titleBar = (RelativeLayout) findViewById(R.id.rl_title_bar);
		myTab = findViewById(R.id.left_button);
		kindTab = findViewById(R.id.right_button);
		kindTabText = (TextView) findViewById(R.id.right_text);
		breastTab = findViewById(R.id.breast_button);
		kindLabel = (TextView) findViewById(R.id.breast_text);
		myTabIcon =  (TextView) findViewById(R.id.left_text);
		// Kept in TitleButtons' static fields so code outside this activity can reach the kind
		// button and its text.
		TitleButtons.kindButton = kindTab;
		TitleButtons.kindText = kindTabText;
		mainTab = findViewById(R.id.setting_button);
		breastLabel = (TextView) findViewById(R.id.setting_text);
		homeTab = findViewById(R.id.share_button);
		moreLabel = (TextView) findViewById(R.id.share_text);

		tabView = (TabView) findViewById(R.id.show_tag);
		// Tab changes from here are delivered to onResult.
		tabView.setOnTabChangeListener(this);
		
		if(!TextUtils.isEmpty(mCurrentTabIndex)){
			if(mCurrentTabIndex.equals("3")){
				previousTab = 3;
				currentTab = previousTab;
				tabView.setCurrentTab(currentTab);
				currentFragment = new MyFragment();
				FragmentUtil.addFragment(fragmentManager, R.id.content_container,
						MyFragment.class, null, false);
			}else{
				tabView.setCurrentTab(currentTab);
				currentFragment = new HomeFragment();
				FragmentUtil.addFragment(fragmentManager, R.id.content_container,
						HomeFragment.class, null, false);
			}
		}else{
			tabView.setCurrentTab(currentTab);
			currentFragment = new HomeFragment();
			FragmentUtil.addFragment(fragmentManager, R.id.content_container,
					HomeFragment.class, null, false);
		}

	}

	/**
	 * Swaps in a fragment of class clazz through FragmentUtil and keeps the fragment it returns,
	 * so the next switch replaces that one.
	 */
	private void switchFragment(Class clazz) {
		currentFragment = FragmentUtil.switchFragment(fragmentManager,
				R.id.content_container, currentFragment, clazz, null, false);
	}
	/**
	 * Sends the installed version name and the common request parameters to the update-check
	 * endpoint; the reply comes back in onResponse under request id 1.
	 */
	private void checkUpdate() {
		try {
			versionName =   this.getPackageManager().getPackageInfo(this.getPackageName(), 0).versionName.toString();
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		HttpRequest request = HttpRequest.create(StartActivity.this,
				"https://app.example/api/Client/checkUpdate");
				request.addParam("version", versionName);
				RequestParamsUtil.addCommonParams(request,StartActivity.this);
		// STEP 3 监听返回
		request.setListener(1, this);
		// STEP 4 执行HTTP请求
		request.execute();
	}
	/**
	 * Requests the share texts with no parameters; the reply is handled in onResponse under
	 * request id 4.
	 */
	private void requestShareInfo(){
		HttpRequest request = HttpRequest.create(StartActivity.this,
				"http://app.example/api/Public/requestFriend");

		// STEP 3 监听返回
		request.setListener(4, this);
		// STEP 4 执行HTTP请求
		request.execute();
	}
	@Override
	public void onProgress(int requestId, int percent) {
	}

	/**
	 * Decodes the body as UTF-8 JSON holding resCode and body, then branches on the request id.
	 * Any parse error or missing key is caught and only printed, so the user sees nothing in that
	 * case.
	 */
	@Override
	public void onResponse(int requestId, byte[] body) {
		try {
			String resposnseString = new String(body,"utf-8");
			JSONObject jsonObject = new JSONObject(resposnseString);		
			// body is read before the request id is checked, so for either request a reply without
			// a JSON object under body ends in the catch.
			JSONObject bodyjObject = (JSONObject) jsonObject.get("body");
			String resCode = jsonObject.getString("resCode");
			if(1 == requestId){

				// resCode 2 and -2 both end in the update dialog; they differ only in the value
				// left in UserProfile.updateCode.
				if (2 == Integer.parseInt(resCode)) {		
							String version,url,message;
							
							// version, url and message each fall back to an empty string when the
							// key is absent or JSON null.
							if(bodyjObject.isNull("version")){
								version = "";
							}else{
								version = bodyjObject.getString("version");
							}
							
							if(bodyjObject.isNull("url")){
								url = "";
							}else{
								url = bodyjObject.getString("url");
							}
							
							if(bodyjObject.isNull("message")){
								message="";
							}else{
								message = bodyjObject.getString("message");
							}
							
							// The values are kept in AppApplication's static baseUrl, appKey and
							// userAgent fields before the dialog shows the url and message.
							AppApplication.baseUrl = url;
							AppApplication.appKey = version;
							AppApplication.userAgent = message;
							UserProfile.updateCode = Integer.parseInt(resCode);
							new com.jalvedex.ui.widget.UpdateDialog(
									StartActivity.this, "更新提示", url, message).show();					
				}else if(-2 == Integer.parseInt(resCode)){
							String version,url,message;
							if(bodyjObject.isNull("version")){
								version = "";
							}else{
								version = bodyjObject.getString("version");
							}
							
							if(bodyjObject.isNull("url")){
								url = "";
							}else{
								url = bodyjObject.getString("url");
							}
							
							if(bodyjObject.isNull("message")){
								message="";
							}else{
								message = bodyjObject.getString("message");
							}
							
							UserProfile.updateCode = Integer.parseInt(resCode);
							AppApplication.baseUrl = url;
							AppApplication.userAgent = message;
							AppApplication.appKey = version;
							new com.jalvedex.ui.widget.UpdateDialog(
									StartActivity.this, "更新提示", url, message).show();					
				}else{		
							ToastUtil.showToast(StartActivity.this,
								bodyjObject.getString("resMsg"));					
				}
			}else if(requestId == 4){			
						// Only resCode 1 fills the share data. Every platform block (weibo,
						// qq_zone, qq_friend, weixin_friend, weixin_zone) must be present with all
						// its keys, or getString throws and the picker never opens.
						if(1 == Integer.parseInt(resCode)){
									// 获取分享信息并添加内容
									JSONObject weiboJsonObject = jsonObject.getJSONObject("body").getJSONObject("weibo");
									ShareManager.sinaContent = weiboJsonObject.getString("content")
											.toString();
									ShareManager.sinaTitle = weiboJsonObject.getString("title")
											.toString();
									// image is the only optional key in this block: when it is
									// absent or null, it becomes an empty string.
									if(weiboJsonObject.isNull("image")){
										ShareManager.sinaImageUrl =  "";
									}else{
										ShareManager.sinaImageUrl = weiboJsonObject.getString("image");
									}
		
									JSONObject qqZoneJsonObject = jsonObject
											.getJSONObject("body").getJSONObject("qq_zone");
									ShareManager.qzoneTitle = qqZoneJsonObject
											.getString("title");
									ShareManager.qzoneTitleUrl = qqZoneJsonObject
											.getString("url");
									ShareManager.qzoneSite = qqZoneJsonObject
											.getString("site");
									ShareManager.qzoneSiteUrl = qqZoneJsonObject
											.getString("fromUrl");
									ShareManager.qzoneComment = qqZoneJsonObject
											.getString("comment");
									ShareManager.qzoneText = qqZoneJsonObject
											.getString("summary");
									ShareManager.qzoneImageUrl = qqZoneJsonObject
											.getString("image");
		
									JSONObject qqJsonObject = jsonObject
											.getJSONObject("body").getJSONObject("qq_friend");
									ShareManager.qqTitle = qqJsonObject
											.getString("title");
									ShareManager.qqTitleUrl = qqJsonObject.getString("url");
									ShareManager.sinaUrl = qqJsonObject.getString("site");
									ShareManager.sinaText = qqJsonObject.getString("fromUrl");
									ShareManager.qqComment = qqJsonObject.getString("comment");
									ShareManager.qqText = qqJsonObject.getString("summary");
									ShareManager.qqImageUrl = qqJsonObject.getString("image");
		
									JSONObject wxJsonObject = jsonObject
											.getJSONObject("body").getJSONObject("weixin_friend");
									ShareManager.wechatTitle = wxJsonObject.getString("title");
									ShareManager.wechatUrl = wxJsonObject.getString("url");
									ShareManager.wechatSite = wxJsonObject
											.getString("site");
									ShareManager.wechatComment = wxJsonObject
											.getString("fromUrl");
									ShareManager.wechatSiteUrl = wxJsonObject
											.getString("comment");
									ShareManager.wechatText = wxJsonObject
											.getString("summary");
									ShareManager.wechatImageUrl = wxJsonObject
											.getString("image");
		
									JSONObject wxCircleJsonObject = jsonObject
											.getJSONObject("body").getJSONObject(
													"weixin_zone");
									ShareManager.momentsTitle = wxCircleJsonObject
											.getString("title");
									ShareManager.momentsUrl = wxCircleJsonObject
											.getString("url");
									ShareManager.momentsSite = wxCircleJsonObject
											.getString("site");
									ShareManager.momentsSiteUrl = wxCircleJsonObject
											.getString("fromUrl");
									ShareManager.momentsComment = wxCircleJsonObject
											.getString("comment");
									ShareManager.momentsText = wxCircleJsonObject
											.getString("summary");
									ShareManager.momentsImageUrl = wxCircleJsonObject
											.getString("image");
									// The share platform screen opens only after every
									// ShareManager field above has been set.
									UIHelper.goSharePlatforms(StartActivity.this);
						}else{
							// Here the failure text comes from the top-level resMsg; the update
							// branch reads resMsg from inside body instead.
							ToastUtil.showToast(StartActivity.this, jsonObject.getString("resMsg"));	
						}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Called by TabView with a tab key. Each known key shows only that tab's title-bar button,
	 * moves currentTab into previousTab, sets the title and swaps the fragment. null, "zero" and
	 * unknown keys change nothing.
	 */
	@Override
	public void onResult(String result) {
		if (result == null || result.equals("zero")) {

		} else if (result.equals("home")) {
			myTab.setVisibility(View.GONE);
			homeTab.setVisibility(View.VISIBLE);
			kindTab.setVisibility(View.GONE);
			breastTab.setVisibility(View.GONE);
			mainTab.setVisibility(View.GONE);
			previousTab = currentTab;
			currentTab = 1;
			// The home tab shows the logo image instead of a title text.
			titleText.setText("");
			logoImage.setVisibility(View.VISIBLE);
			switchFragment(HomeFragment.class);

		} else if ("kind".equals(result)) {
			myTab.setVisibility(View.GONE);
			kindTab.setVisibility(View.VISIBLE);
			breastTab.setVisibility(View.GONE);
			mainTab.setVisibility(View.GONE);
			homeTab.setVisibility(View.GONE);
			previousTab = currentTab;
			currentTab = 2;
			titleText.setText(R.string.kind_help);
			logoImage.setVisibility(View.GONE);
			switchFragment(KindFragment.class);

		} else if (result.equals("my")) {
			myTab.setVisibility(View.VISIBLE);
			myTabIcon.setBackgroundResource(R.drawable.set_icon);
			kindTab.setVisibility(View.GONE);
			breastTab.setVisibility(View.GONE);
			mainTab.setVisibility(View.GONE);
			homeTab.setVisibility(View.GONE);
			previousTab = currentTab;
			currentTab = 3;
			titleText.setText(R.string.my_tab);
			logoImage.setVisibility(View.GONE);
			switchFragment(MyFragment.class);

		} else if (result.equals("breast")) {
			myTab.setVisibility(View.GONE);
			kindTab.setVisibility(View.GONE);
			breastTab.setVisibility(View.VISIBLE);
			mainTab.setVisibility(View.GONE);
			homeTab.setVisibility(View.GONE);
			previousTab = currentTab;
			currentTab = 4;
			titleText.setText(R.string.breast);
			logoImage.setVisibility(View.GONE);
			switchFragment(BreastFragment.class);

		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * Title-bar clicks: the left and setting buttons both open the settings screen, the right
	 * button opens the post message list, and the share button fetches share info after a network
	 * check.
	 */
	@Override
	public void onClick(View v) {
		int resId = v.getId();
		switch (resId) {
		case R.id.left_button:
			UIHelper.goSetCentral(this);
			break;
		case R.id.setting_button:
			UIHelper.goSetCentral(this);
			break;
		case R.id.right_button:
			UIHelper.goPostMessageList(this);
			break;
		case R.id.breast_button:
			// The breast button needs both network and login. right_text opens the same reminder
			// screen from every tab except home (tab 1).
			if(checkNetworkAndLogin()){
				UIHelper.goSelfTestRemind(this);
			}
			break;
		case R.id.right_text:
			if(currentTab != 1){
				UIHelper.goSelfTestRemind(this);
			}
			break;
		case R.id.share_button:
			if(checkNetwork()){
				requestShareInfo();
			}
			break;
		default:
			break;
		}
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// fragmentManager must be set here, before initViews adds the first fragment; the tab
		// numbers are reset to home before the intent extra can change them.
		fragmentManager = getSupportFragmentManager();
		currentTab = 1;
		previousTab = 1;
		// The PollingService alarm is scheduled only when the cached activation flag is "1", with
		// AppApplication.maxConnections as its second argument. The PollingService1 alarm, with
		// argument 5, is scheduled on every create.
		String mCheckActivation = CachePrefs.getCheckActivation(this);
		if(mCheckActivation.equals("1")){
		AlarmScheduler.startRepeatingAlarm(StartActivity.this,
				AppApplication.maxConnections, PollingService.class, "com.dnkb.receiver");
		}
		AlarmScheduler.startRepeatingAlarm(StartActivity.this,
				5, PollingService1.class, "com.dnkb.receiver");
		initViews();
		checkUpdate();
		setGestureEnabled(false);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	/**
	 * Back key down: a press more than 2000 ms after the last warned press shows the exit toast
	 * and records the time. A closer press stops ShareSDK, exits through AppActivityStack and
	 * finishes this activity and Welcome. For example, a warning at t=10000 followed by a press at
	 * 11500 exits, while a press at 12500 warns again. Other keys get the default handling.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean result = false;
		if (keyCode == KeyEvent.KEYCODE_BACK
				&& event.getAction() == KeyEvent.ACTION_DOWN) {

			long currentTime = System.currentTimeMillis();
			if (currentTime - lastBackPressTime > 2000) {
				ToastUtil.showToast(this, "再按一次退出程序");
				lastBackPressTime = currentTime;
			} else {
				ShareSDK.stopSDK(this);
				AppActivityStack.getInstance().exitApp(this);
				finish();
				AppActivityStack.getInstance().finishActivity(Welcome.class);
			}

			// The back key is always reported as handled, so the default back behaviour never runs
			// from this screen.
			result = true;
		} else {
			result = super.onKeyDown(keyCode, event);
		}
		return result;
	}

}
