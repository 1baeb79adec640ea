/*
 * Shows the personal-center screen: the user's profile, body measurements, avatar, cache size and
 * logout, plus rows that open other screens. onCreate calls initGestureDetector, backToHome,
 * initData and refresh in that order, and each step depends on what the one before it set up.
 * Every HTTP request registers this activity with its own numeric id, and onResponse branches on
 * that id: 1 loads the profile, 2 saves body stats, 4 loads share content and 3 returns the avatar
 * upload. Choosing an avatar goes from onActivityResult (code 2 or 3) to cropImage, which comes
 * back as code 4, where the image is saved and uploaded. Body stats are shared through the static
 * UserProfile fields.
 */
package com.jalvedex;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.sharesdk.framework.ShareSDK;

import com.jalvedex.app.AppApplication;
import com.jalvedex.app.CachePrefs;
import com.jalvedex.model.UserProfile;
import com.jalvedex.ui.widget.CupSizePickerDialog;
import com.jalvedex.util.AvatarRefresher;
import com.jalvedex.util.FileSizeUtil;
import com.jalvedex.util.NetworkUtil;
import com.jalvedex.util.RequestParamsUtil;
import com.jalvedex.util.UIHelper;
import com.jalvedex.util.ShareManager;
import com.jalvedex.util.ToastUtil;
import com.shifang.net.HttpRequest;
import com.shifang.net.ResponseListener;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import org.json.JSONObject;

//个人中心
public class SetCentralActivity extends TitleActivity implements ResponseListener{
	private TextView onTheChestView, cupView, underbustView, cacheSizeView, nameView,
	infoView, noticeView;
	private ImageView avatarView, cameraView, albumView;
	/**
	 * Kept so backToHome can look up the image cache directory with an explicit Context.
	 */
	private Context context = this;
	private View editProfileRow, clearCacheRow, friendRow, logoutRow, errorView, 
	shareRow, addressRow, marketRow, bodyRow, rowContainer;
	/**
	 * Filled only by a successful response to request 1 and later passed to the personal-settings
	 * screen. They stay null until that response arrives.
	 */
	private String userName, avatarUrl, sex, constellation, location,
    birthday, tel, categoryName, detailedAddress, avatarPath;
	private int retryCount = 0;
	private Button logoutButton;
	private CupSizePickerDialog photoDialog;
	/**
	 * Set only when a crop result (request code 4) comes back with data.
	 */
	private Intent resultIntent = null;
	private ProgressBar progressBar;
	Resources resources;
	/**
	 * Static path computed once when the class loads. Both the camera capture and the cropped
	 * avatar are read from and written to this directory.
	 */
	public static String photoDir = Environment.getExternalStorageDirectory() + "/papaya/photo/"; 
	
	//获取用户信息
	private void requestUserInfo() {
		// Response id 1. Called from initData and again from onResume, so a logged-in user with
		// network triggers it twice on first launch.
		HttpRequest httpRequest = HttpRequest.create(this,
				"http://service.example/api/User/usershow");
		httpRequest.addParam("uid",CachePrefs.getUid(this));	
		httpRequest.setListener(1, this);
		RequestParamsUtil.addCommonParams(httpRequest, this);
		httpRequest.execute();
	}
	
	//保存身材数据
	private void requestBodyStats() {		
		HttpRequest httpRequest = HttpRequest.create(this,
				"http://service.example/api/User/userstature");
		httpRequest.addParam("uid",CachePrefs.getUid(this));	
		// Only non-empty measurements are sent. onClick lets this run only when at least one of
		// cup, onTheChest or underbust is set.
		if(!TextUtils.isEmpty(UserProfile.cup)) {
			httpRequest.addParam("cup",UserProfile.cup);
		}
		if(!TextUtils.isEmpty(UserProfile.onTheChest)) {
			httpRequest.addParam("onthechest",UserProfile.onTheChest);
		}
		if(!TextUtils.isEmpty(UserProfile.underbust)) {
			httpRequest.addParam("underbust",UserProfile.underbust);
		}
		if(!TextUtils.isEmpty(UserProfile.realCup)) {
			httpRequest.addParam("realcup",UserProfile.realCup);
		}
		if(!TextUtils.isEmpty(UserProfile.braSize)) {
			httpRequest.addParam("brasize",UserProfile.braSize);
		}
		if(!TextUtils.isEmpty(UserProfile.intSize)) {
			httpRequest.addParam("intsize",UserProfile.intSize);
		}
		httpRequest.setListener(2, this);
		RequestParamsUtil.addCommonParams(httpRequest, this);
		httpRequest.execute();
	}
	
	//上传头像
	private void uploadAvatar() {		
		// Response id 3. avatarPath must already point to the JPEG that onActivityResult wrote for
		// request code 4.
		HttpRequest httpRequest = HttpRequest.create(this,
				"http://service.example/api/User/upload_face");
		httpRequest.addParam("uid",CachePrefs.getUid(this));	
		httpRequest.addFile("avatar", avatarPath);
		httpRequest.setListener(3, this);
		RequestParamsUtil.addCommonParams(httpRequest, this);
		httpRequest.execute();
	}
	
	//请求邀请好友的分享内容
	private void sendFriendRequest() {
		// The spinner is hidden again in the id-4 branch of onResponse.
		progressBar.setVisibility(View.VISIBLE);
		// Unlike the other requests, this one adds no uid and no common parameters.
		HttpRequest httpRequest = HttpRequest.create(this, "http://service.example/api/Public/requestFriend");
		httpRequest.setListener(4, this);
		httpRequest.execute();	
	}
	
	//打开应用市场
	private void openAppMarket() {
		// If no app can handle the market URI, startActivity throws and the user gets a toast
		// instead of a crash.
		Uri uri = Uri.parse(resources.getString(R.string.app_market_url));
		Intent intent = new Intent(Intent.ACTION_VIEW, uri);
		try {
			startActivity(intent);
		} catch (ActivityNotFoundException e) {
			showToast("手机上面没有安装电子市场");
		}		
	}
	
	@Override
	public void initGestureDetector() {
		setTitle(R.string.title_person_center);
		showTitleBar(true);
		resources = getResources();
		
	}

	@Override
	public void onRequestStarted(int requestId, int responseCode) {
	}

	@SuppressWarnings("all")
	@Override
	public void onResponse(int requestId, byte[] content) {
		try {
			String strReponse = new String(content, "utf-8");
			JSONObject jsonResponse = new JSONObject(strReponse);
			int resCode = Integer.parseInt(jsonResponse.getString("resCode"));
			if(requestId == 1) {
				// Closes the dialog opened by showProgress in initData. The call made from
				// onResume never showed one.
				dismissProgress();
				if(1 == resCode) {			
					JSONObject bodyObj = (JSONObject) jsonResponse.get("body");
					// Null JSON fields become empty strings, so the sex.equals check below can't
					// hit null.
					userName = bodyObj.isNull("uname") ? "" : bodyObj.getString("uname");
					String cup = bodyObj.isNull("cup") ? "" : bodyObj.getString("cup");
					String onthechest = bodyObj.isNull("onthechest") ? "" : bodyObj.getString("onthechest");
					String underbust = bodyObj.isNull("underbust") ? "" : bodyObj.getString("underbust");
					avatarUrl = bodyObj.isNull("avatar") ? "" : bodyObj.getString("avatar");
					sex = bodyObj.isNull("sex") ? "" : bodyObj.getString("sex");
					constellation = bodyObj.isNull("constellation") ? "" : bodyObj.getString("constellation");
					location = bodyObj.isNull("location") ? "" : bodyObj.getString("location");
					birthday = bodyObj.isNull("birthday") ? "" : bodyObj.getString("birthday");
					tel = bodyObj.isNull("tel") ? "" : bodyObj.getString("tel");
					categoryName = bodyObj.isNull("user_category_name") ? "" : bodyObj.getString("user_category_name");  
	               detailedAddress = bodyObj.isNull("detailedAddress") ? "" : bodyObj.getString("detailedAddress");  
					imageLoader.displayImage(avatarUrl, avatarView, displayOptions);

					// Only "1" shows male. Any other value, including an empty one, shows female.
					if (sex.equals("1")) {
						infoView.setText("男" + "  " + categoryName + "  "
								+ constellation);
					} else {
						infoView.setText("女" + "  " + categoryName + "  "
								+ constellation);
					}

					nameView.setText(userName);
					// A blank measurement leaves both the existing label and the UserProfile value
					// as they were.
					if (!TextUtils.isEmpty(cup)) {					
						cupView.setText(cup + " cup");
						UserProfile.cup = cup;
					}
					if (!TextUtils.isEmpty(onthechest)) {					
						onTheChestView.setText(onthechest + " cm");
						UserProfile.onTheChest = onthechest;
					} 
					if (!TextUtils.isEmpty(underbust)) {					
						underbustView.setText(underbust + " cm");
						UserProfile.underbust = underbust;
					}
					// The dialog is rebuilt only when it is not open, so values the user is
					// editing are kept.
					if (!photoDialog.isShowing()) {
						photoDialog = new CupSizePickerDialog(this, "");
					}
				}  else {
					errorView.setVisibility(View.VISIBLE);
					ToastUtil.showToast(this, jsonResponse.getString("resMsg"));
					return;
				}
			} else if(requestId == 2) {
				// On success the labels are rebuilt from the UserProfile values that were sent,
				// and UserProfile.bodyDataChanged is raised.
				if(1 == resCode) {
					ToastUtil.showToast(this, R.string.save_success);
					photoDialog.dismiss();
					cupView.setText(UserProfile.cup + " cup");
					underbustView.setText(UserProfile.underbust + " cm");
					onTheChestView.setText(UserProfile.onTheChest + " cm");
					UserProfile.bodyDataChanged=true;
				} else {
					photoDialog.dismiss();
					ToastUtil.showToast(this, jsonResponse.getString("resMsg"));
				}
			}	else if(requestId == 4) {
				progressBar.setVisibility(View.GONE);
				if(1 == resCode) {	
					// getJSONObject throws if any of the five platform blocks is missing. The
					// catch then skips goSharePlatforms, so the share screen opens only after
					// every block parses.
					JSONObject bodyObj = jsonResponse.getJSONObject("body");
					JSONObject sinaObj = bodyObj.getJSONObject("weibo");
					ShareManager.sinaContent = sinaObj.getString("content").toString();
					ShareManager.sinaTitle = sinaObj.getString("title").toString();
					// The image is the only field in this block that may be null. In the other
					// blocks every field is required.
					ShareManager.sinaImageUrl = sinaObj.isNull("image") ? "" : sinaObj.getString("image");
					
					JSONObject qZoneObj = bodyObj.getJSONObject("qq_zone");
					ShareManager.qzoneTitle =qZoneObj.getString("title");
					ShareManager.qzoneTitleUrl = qZoneObj.getString("url");
					ShareManager.qzoneSite = qZoneObj.getString("site");
					ShareManager.qzoneSiteUrl = qZoneObj.getString("fromUrl");
					ShareManager.qzoneComment = qZoneObj.getString("comment");
					ShareManager.qzoneText = qZoneObj.getString("summary");
					ShareManager.qzoneImageUrl = qZoneObj.getString("image");
					
					JSONObject qqFriendObj = bodyObj.getJSONObject("qq_friend");
					ShareManager.qqTitle =qqFriendObj.getString("title");
					ShareManager.qqTitleUrl = qqFriendObj.getString("url");
					ShareManager.sinaUrl = qqFriendObj.getString("site");
					ShareManager.sinaText = qqFriendObj.getString("fromUrl");
					ShareManager.qqComment = qqFriendObj.getString("comment");
					ShareManager.qqText = qqFriendObj.getString("summary");
					ShareManager.qqImageUrl = qqFriendObj.getString("image");
					
					JSONObject wxFriendObj = bodyObj.getJSONObject("weixin_friend");
					ShareManager.wechatTitle =wxFriendObj.getString("title");
					ShareManager.wechatUrl = wxFriendObj.getString("url");
					ShareManager.wechatSite = wxFriendObj.getString("site");
					ShareManager.wechatSiteUrl = wxFriendObj.getString("fromUrl");
					ShareManager.wechatComment = wxFriendObj.getString("comment");
					ShareManager.wechatText = wxFriendObj.getString("summary");
					ShareManager.wechatImageUrl = wxFriendObj.getString("image");
					
					
					JSONObject wxZoneObj = bodyObj.getJSONObject("weixin_zone");
					ShareManager.momentsTitle =wxZoneObj.getString("title");
					ShareManager.momentsUrl = wxZoneObj.getString("url");
					ShareManager.momentsSite = wxZoneObj.getString("site");
					ShareManager.momentsSiteUrl = wxZoneObj.getString("fromUrl");
					ShareManager.momentsComment = wxZoneObj.getString("comment");
					ShareManager.momentsText = wxZoneObj.getString("summary");
					ShareManager.momentsImageUrl = wxZoneObj.getString("image");				
					
					UIHelper.goSharePlatforms(this);
				} else {
					ToastUtil.showToast(this, jsonResponse.getString("resMsg"));
				}
				
			}
			else {
				// Handles request id 3, the avatar upload, and any other id.
				if(1 == resCode) {
					JSONObject bodyObj = (JSONObject) jsonResponse.get("body");
					imageLoader.displayImage(bodyObj.getString("avatar"), avatarView, displayOptions);
					// The new URL is stored so onResume can show it later, and AvatarRefresher is
					// then told to refresh.
					CachePrefs.setHeadUrl(this, bodyObj.getString("avatar"));
					AvatarRefresher.refreshAvatar();
				} else {
					ToastUtil.showToast(this, jsonResponse.getString("resMsg"));
				}
			}
			
		} catch (Exception e) {	
			e.printStackTrace();
		}		
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Edit-profile result: the new name is saved to CachePrefs, which onResume reads into
		// nameView.
		if (requestCode == 1 && resultCode == 1) {
			Bundle bundle = data.getExtras();
			if (bundle != null) {
				userName = bundle.getString("uname");
				CachePrefs.setUsername(this,userName);			
			}
		} else if (requestCode == 2) {
			// Gallery pick: the chosen image URI goes straight to cropping.
			Uri uri = data.getData();
			cropImage(uri);
		} else if (requestCode == 3) {			
			// Camera result: the directory is created if needed, then photoDir/head.jpg is
			// cropped.
			if(!new File(photoDir).exists()){
				new File(photoDir).mkdirs(); 
			}
			cropImage(Uri.fromFile(new File(photoDir +"/head.jpg")));
		} else if(requestCode == 4 && data != null) {
			resultIntent = data;
			if (null != resultIntent) {
				Bundle bundle = resultIntent.getExtras();
				if (bundle != null) {
					Bitmap bmp = bundle.getParcelable("data");
					avatarPath = photoDir + "/headpic.jpg";
					new File(photoDir).mkdirs();
					// Written as a JPEG at quality 100. A write failure is only logged, and the
					// upload below still starts.
					try (FileOutputStream out = new FileOutputStream(avatarPath)) {
						bmp.compress(Bitmap.CompressFormat.JPEG, 100, out);
					} catch (IOException e) {
						e.printStackTrace();
					}
					progressBar.setVisibility(View.VISIBLE);
					uploadAvatar();
				}
			} 		
		}
		// Runs for every request code, including the ones handled above.
		super.onActivityResult(requestCode, resultCode, data);
	}
	/**
	 * 裁剪图片，裁剪成200x200的方形，结果以requestCode 4返回
	 **/
	public void cropImage(Uri uri) {
		// Requests a 1:1 crop scaled to 200x200 and returned as a bitmap, so the result comes back
		// in onActivityResult under code 4.
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(uri, "image/*");
		intent.putExtra("crop", "true");
		intent.putExtra("aspectX", 1);
		intent.putExtra("aspectY", 1);
		intent.putExtra("outputX", 200);
		intent.putExtra("outputY", 200);
		intent.putExtra("return-data", true);
		startActivityForResult(intent,4);
	}
	
	@Override
	public void backToHome() {
		// Measures the image cache directory before the views are bound, so the label can show the
		// size.
		String size = FileSizeUtil.getFileSize(com.nostra13.universalimageloader.utils.StorageUtils.getOwnCacheDirectory(context, "papaya/Cache").getPath());
		clearCacheRow = findViewById(R.id.ll_clear);
		friendRow = findViewById(R.id.ll_friend);
		editProfileRow = findViewById(R.id.ll_intrest);
		rowContainer = findViewById(R.id.m_content);
		addressRow=findViewById(R.id.ll_address);
		bodyRow=findViewById(R.id.ll_body);
		marketRow=findViewById(R.id.ll_marekt);
		shareRow = findViewById(R.id.ll_share);	
		errorView=findViewById(R.id.rl_error);
		logoutRow = findViewById(R.id.ll_quit);
		logoutButton=(Button)findViewById(R.id.btn_quit);
		nameView = (TextView) findViewById(R.id.tv_name);
		infoView = (TextView) findViewById(R.id.tv_info);
		cupView = (TextView) findViewById(R.id.tv_cup);
		noticeView=(TextView) findViewById(R.id.tv_notice);
		underbustView = (TextView) findViewById(R.id.tv_underbust);
		onTheChestView = (TextView) findViewById(R.id.tv_onthechest);
		cacheSizeView = (TextView) findViewById(R.id.tv_clearsize);
		avatarView = (ImageView) findViewById(R.id.iv_headpic);
		// The notice is shown only when AppApplication.baseUrl is non-empty.
		if(!TextUtils.isEmpty(AppApplication.baseUrl)) {
			noticeView.setVisibility(View.VISIBLE);
		}
		progressBar=(ProgressBar)findViewById(R.id.progressBar9);
		// Shown here and hidden again in initData.
		progressBar.setVisibility(View.VISIBLE);		
		// The dialog's two arrow views send their clicks to this activity's onClick.
		photoDialog = new CupSizePickerDialog(this, "");
		cameraView = photoDialog.getLeftArrow();
		albumView = photoDialog.getRightArrow();
		cameraView.setOnClickListener(this);
		albumView.setOnClickListener(this);
		cacheSizeView.setText("清理缓存" + "(" + size +")");
	}

	@Override
	public void initData() {
		// A uid of "0" is the logged-out marker, so the logout row and button are hidden.
		String uid = CachePrefs.getUid(this); 	
		progressBar.setVisibility(View.GONE);
		if(uid.equals("0")) {
			logoutButton.setVisibility(View.GONE);
			logoutRow.setVisibility(View.GONE);
		} else {
			// Without network nothing is requested and no message is shown.
			if(NetworkUtil.isNetworkAvailable(this)) {
				showProgress("数据加载中,请稍候...");
				requestUserInfo();
			}
			logoutButton.setVisibility(View.VISIBLE);
			logoutRow.setVisibility(View.VISIBLE);
		}
	
	}

	@Override
	public void refresh() {
	}
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.personcenter);
		initGestureDetector();
		backToHome();
		initData();
		refresh();
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ll_friend:
			// The falling-through to the dismiss below is what closes the body dialog after
			// starting the friend request.
			if(checkNetwork()){
				sendFriendRequest();
			}
			//没有break，继续关闭身材对话框
		case R.id.btn_cup_cancel:
			photoDialog.dismiss();
			break;
		case R.id.btn_cup_upload:
			if(!NetworkUtil.isNetworkAvailable(this)) {
				ToastUtil.showToast(this, R.string.net_error);
				break;
			}
			// Saving needs at least one of the three measurements. For example, an empty cup with
			// chest "85" is still sent.
			if (TextUtils.isEmpty(UserProfile.cup) && TextUtils.isEmpty(UserProfile.onTheChest) && TextUtils.isEmpty(UserProfile.underbust)) {
				ToastUtil.showToast(this, "亲爱的木有数据木瓜算不出来呀%>_<%");
				break;
			}
			requestBodyStats();
			break;
		//打开身材对话框
		case R.id.ll_cup:
			photoDialog.show();
			break;
		case R.id.ll_onthechest:
			photoDialog.show();
			break;
		case R.id.ll_underbust:
			photoDialog.show();
			break;
		case R.id.iv_back:
			this.onBackClick(v);
			break;
		case R.id.ll_body:
			UIHelper.goAbout(this);
			break;
		case R.id.ll_marekt:
			openAppMarket();
			break;	
		case R.id.ll_share:
			UIHelper.goSetPushMessage(this);
			break;	
		case R.id.ll_intrest:
			UIHelper.goPersonalSettings(this, avatarUrl, userName, sex, birthday, constellation, tel, location, detailedAddress);
			break;
		case R.id.ll_address:
			UIHelper.goFeedBack(this);
			break;
		case R.id.ll_clear:			
		    // Clears both image caches and sets the label to a fixed 0.0M instead of measuring
		    // again.
		    imageLoader.clearDiskCache();
		    imageLoader.clearMemoryCache();
			ToastUtil.showToast(this, R.string.clear_cache_success);
			cacheSizeView.setText("清理缓存" + "(" + "0.0M)");
			break;
		case R.id.btn_quit:
			// Logging out clears the body stats, stops the share SDK, removes the share accounts
			// and resets uid to "0", which initData and onResume treat as logged out. It then goes
			// to the main screen with "3".
			UserProfile.cup="";
			UserProfile.underbust="";
			UserProfile.onTheChest="";
			ShareSDK.stopSDK(this);
			CachePrefs.setLoginStatus(this, "0");
			ShareManager.getInstance(this).removeAllAccounts();
			CachePrefs.setUid(this, "0");
			CachePrefs.setConstellation(this, "");
			UIHelper.goMain(this,"3");
			UIHelper.applyTransition(UIHelper.ANIMATE_CLOSE, this);
			break;
		default:
			break;
		}
	}
	
	@Override
	public void onResume() {
		super.onResume();
		imageLoader.displayImage(CachePrefs.getHeadUrl(this), avatarView, displayOptions);
        if(!TextUtils.isEmpty(categoryName)) {
        	infoView.setText(("1".equals(sex) ? "男" : "女") + "  " + categoryName + "  " + CachePrefs.getConstellation(this));
        }
		nameView.setText(CachePrefs.getUsername(this));
		// Refetches the profile on every resume, but only when logged in and online.
		if(!CachePrefs.getUid(this).equals("0") && NetworkUtil.isNetworkAvailable(this)) {		
			requestUserInfo();
		}
	}	
}
