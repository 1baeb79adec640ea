/*
 * Shows a panel of share targets and starts the share for the chosen one by setting the static
 * ShareManager.shareType before any share call. Type 1 opens the edit screen through
 * UIHelper.goShareEdit, while types 2 to 5 call ShareManager.share directly once the needed app is
 * found installed. Platform callbacks post messages to a SharePlatformsHandler, and a confirm
 * dialog opens a download link chosen by the dialog's message.
 */
package com.jalvedex;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

import com.jalvedex.app.PicturePaths;
import com.jalvedex.ui.widget.ConfirmDialog;
import com.jalvedex.util.NetworkUtil;
import com.jalvedex.util.ShareManager;
import com.jalvedex.util.SystemUtil;
import com.jalvedex.util.ToastUtil;
import com.jalvedex.util.UIHelper;

import java.util.HashMap;

/**
 * 分享平台
 * 
 */
@SuppressLint("HandlerLeak")
public class SharePlatforms extends BaseActivity implements View.OnClickListener, PlatformActionListener {

	private static String										TAG								= "SharePlatforms";


	/** handler */
	private Handler												handler							= new SharePlatformsHandler(this);

	/** 特殊控件 */
	private View												papayaItem;	
	private View												wechatItem;	
	private View												wechatMomentsItem;	
	private View												qqItem;	
	private View												qzoneItem;	
	private View												sinaItem;	
	private Button												cancelButton;	

	private ConfirmDialog										confirmDialog;
	private Button										        dialogPositiveButton;
	private Button										        dialogNegativeButton;
	
	/**
	 * confirm_positive compares the dialog's message with qqNotInstalledMessage to choose which
	 * download URL to open.
	 */
	private String qqNotInstalledMessage     = "您还没有QQ，点击确定进行下载安装";
	private String wechatNotInstalledMessage = "您还没有安装微信，点击确定进行下载安装";

	/**
	 * initViews: 初始化控件
	 */
	private void initViews() {
		papayaItem  = findViewById(R.id.papaya_item);		
		wechatItem  = findViewById(R.id.wechat_item);		
		wechatMomentsItem  = findViewById(R.id.wechat_moments_item);		
		qqItem  = findViewById(R.id.qq_item);		
		qzoneItem  = findViewById(R.id.qzone_item);		
		sinaItem  = findViewById(R.id.sina_item);
		cancelButton  = (Button) findViewById(R.id.share_cancel);
		
		// The dialog starts with the WeChat message; its button references are kept so they can be
		// given listeners.
		confirmDialog = new ConfirmDialog(this, "提示",
				wechatNotInstalledMessage, "确定", "取消");
		dialogPositiveButton = confirmDialog.getPositiveButton();	
		dialogNegativeButton = confirmDialog.getNegativeButton();	
		
	}

	/**
	 * bindListeners: 绑定事件
	 */
	private void bindListeners() {
		// Only the cancel button gets this activity as its click listener here.
		this.cancelButton.setOnClickListener(this);
	}

	/**
	 * @see android.app.Activity#onCreate(android.os.Bundle)
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_share);
		initViews();
		bindListeners();
	}


	/**
	 * 返回键关闭界面
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * 监听手指动作
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// A touch not consumed by any view closes the panel.
		finish();
		return true;
	}
	

	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.papaya_item:
			// Each share item checks the network first; without one it shows a toast and breaks
			// without changing shareType.
			if(!NetworkUtil.isNetworkAvailable(this)){
				ToastUtil.showToast(this, R.string.networkWifi);
				break;
			}
			// shareType must be set before goShareEdit, because ShareEditActivity reads it in
			// initShareContent.
			ShareManager.shareType = 1;
			UIHelper.goShareEdit(this);
			finish();
			break;
		case R.id.wechat_item:
			if(!NetworkUtil.isNetworkAvailable(this)){
				ToastUtil.showToast(this, R.string.networkWifi);
				break;
			}
			ShareManager.shareType = 2;
			// When WeChat is installed the share starts and the panel closes; otherwise a toast
			// appears and the panel stays open.
			if (SystemUtil.isWeChatInstalled(this)) {
				ShareManager.getInstance(this).share(this);
				showToast("微信打开中，请稍候...");
				finish();
			} else {
				showToast("你没有安装该软件");
			}
			break;
		case R.id.wechat_moments_item:
			if(!NetworkUtil.isNetworkAvailable(this)){
				ToastUtil.showToast(this, R.string.networkWifi);
				break;
			}
			ShareManager.shareType = 3;
			if (SystemUtil.isWeChatInstalled(this)) {
				ShareManager.getInstance(this).share(this);
				showToast("微信打开中，请稍候...");
				finish();
			} else {
				showToast("你没有安装该软件");
			}
			break;
		case R.id.qq_item:
			if(!NetworkUtil.isNetworkAvailable(this)){
				ToastUtil.showToast(this, R.string.networkWifi);
				break;
			}
			ShareManager.shareType = 4;
			if (SystemUtil.isQQInstalled(this)) {
				ShareManager.getInstance(this).share(this);
				showToast("QQ打开中，请稍候...");
				finish();
			} else {
				showToast("你没有安装该软件");	
			}
			break;
		case R.id.qzone_item:
			if(!NetworkUtil.isNetworkAvailable(this)){
				ToastUtil.showToast(this, R.string.networkWifi);
				break;
			}
			ShareManager.shareType = 5;
			if (SystemUtil.isQQInstalled(this)) {
				ShareManager.getInstance(this).share(this);
				showToast("QQ打开中，请稍候...");
				finish();
			} else {
				showToast("你没有安装该软件");
			}
			break;
		case R.id.share_cancel:
			finish();
			break;
		case R.id.confirm_negative:
			confirmDialog.dismiss();
			break;
		case R.id.confirm_positive:
			// For example, a dialog showing qqNotInstalledMessage opens apkBackupUrl; any other
			// message opens apkDownloadUrl.
			String ApkUrl = "";
			if (confirmDialog.getMessage().equals(qqNotInstalledMessage)) {
				ApkUrl = PicturePaths.apkBackupUrl;
			}else {
				ApkUrl = PicturePaths.apkDownloadUrl;
			}
			Intent intent = new Intent(Intent.ACTION_VIEW);
			intent.setData(Uri.parse(ApkUrl));
			startActivity(intent);
			confirmDialog.dismiss();
			finish();
			break;
		}
	}


	/**
	 * 分享成功回调方法
	 */
	@Override
	public void onComplete(Platform platform, int action, HashMap res) {
		// Action 1 opens the edit screen and closes this one; action 9 posts message 1 except for
		// types 4 and 5.
		if (action == 1) {
			UIHelper.goShareEdit(this);
			finish();
		}
		if (action == 9) {
			if(ShareManager.shareType != 4 && ShareManager.shareType != 5){
				handler.sendEmptyMessage(1);
			}
		}
	}

	/**
	 * 分享错误回调方法
	 */
	@Override
	public void onError(Platform platform, int action, Throwable t) {
		// Every error posts message 0 with the Throwable in msg.obj, whatever the action.
		Message msg = new Message();
		msg.what = 0;
		msg.obj = t;
		handler.sendMessage(msg);
	}

	/**
	 * 取消分享回调方法
	 */
	@Override
	public void onCancel(Platform platform, int action) {

	}
}
