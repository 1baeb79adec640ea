/*
 * Lets the user edit the text for the platform chosen in the static ShareManager.shareType, then
 * hands the share to ShareManager and handles its callbacks. onCreate runs initShareContent,
 * initViews and bindListeners in that order, because initViews reads shareText and shareIconUrl,
 * which initShareContent fills. The static ShareManager text fields are shared state: onClick
 * overwrites the field for the current type with the edited text before calling share, and
 * onDestroy writes savedText back. Platform callbacks post numbered messages to a
 * ShareEditHandler, and the result of the bind request arrives in onResponse, which caches the
 * OAuth data.
 */
package com.jalvedex;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.ColorStateList;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qzone.QZone;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.jalvedex.app.AppActivityStack;
import com.jalvedex.app.CachePrefs;
import com.jalvedex.emoji.EmojiParser;
import com.jalvedex.emoji.EmojiSpanner;
import com.jalvedex.util.ImageOptions;
import com.jalvedex.util.NetworkUtil;
import com.jalvedex.util.RequestParamsUtil;
import com.jalvedex.util.ShareManager;
import com.jalvedex.util.SystemUtil;
import com.jalvedex.util.ToastUtil;
import com.shifang.net.HttpRequest;
import com.shifang.net.ResponseListener;

import java.util.HashMap;

import org.json.JSONObject;

/**
 * 分享编辑界面
 * 
 */
@SuppressLint("HandlerLeak")
public class ShareEditActivity extends BaseActivity implements TextWatcher,
		View.OnClickListener, View.OnTouchListener, PlatformActionListener, ResponseListener {

	private static String						TAG					= "ShareActivity";

	private LinearLayout						rootLayout;
	private ImageView							avatarView;
	private TextView							contentView;
	EditText									contentEdit;
	private Button								cancelButton;
	private Button								shareButton;
	private String								userName;
	private String								shareTitle;
	private String								shareText			= "";
	/**
	 * Original value of the current type's ShareManager field, captured in initShareContent and
	 * written back in onDestroy.
	 */
	private String								savedText			= "";
	private String								shareIconUrl;
	private ColorStateList						selectedTextColor;
	private ColorStateList						normalTextColor;


	/** handler */
	private Handler								handler;
	/**
	 * OAuth values filled by onComplete when the logged-in account is not yet bound; bindAccount
	 * sends them and onResponse caches them.
	 */
	private String oauthUid;
	private String oauthToken;
	private String expireTime;
	private String oauthType;
	
	private int									savedMode			= 0;

	/** 网络图片接载器 */
	protected DisplayImageOptions								imageOptions;

	/**
	 * initShareContent: 初始化分享内容
	 */
	private void initShareContent() {
		// 初始化图片参数
		imageOptions = ImageOptions.createDefaultOptions();
		
		
		//初始化标题和内容
		switch(ShareManager.shareType){
		// For type 1, shareText takes the Sina title and shareTitle the Sina content; initViews
		// shows shareText, and onClick appends both after the user's text.
		case 1:
		    shareTitle = ShareManager.sinaContent;
		    shareText = ShareManager.sinaTitle;
		    savedText = ShareManager.sinaContent;
		    shareIconUrl = ShareManager.sinaImageUrl;
			break;
		// Types 2 to 6 leave shareText at its initial empty string, so contentView shows no text
		// for them.
		case 2:
		    shareTitle = ShareManager.wechatSiteUrl;
		    savedText = ShareManager.wechatSiteUrl;
		    shareIconUrl = ShareManager.wechatImageUrl;
			break;
		case 3:
		    shareTitle = ShareManager.momentsSiteUrl;
		    savedText = ShareManager.momentsSiteUrl;
		    shareIconUrl = ShareManager.momentsImageUrl;
			break;
		case 4:
		    shareTitle = ShareManager.qqComment;
		    savedText = ShareManager.qqComment;
		    shareIconUrl = ShareManager.qqImageUrl;
			break;
		case 5:
			shareTitle = ShareManager.qzoneText;
			savedText = ShareManager.qzoneText;
			shareIconUrl = ShareManager.qzoneImageUrl;
			break;
		// Type 6 sets no icon URL, so shareIconUrl stays null; initViews tests the type before
		// calling equals on it.
		case 6:
		    shareTitle = ShareManager.tencentText;
		    savedText = ShareManager.tencentText;
			break;
		}

	}

	InputMethodManager inputMethodManager = null;

	/**
	 * initViews: 初始化控件
	 */
	private void initViews() {
		
		inputMethodManager = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
		shareButton = (Button) findViewById(R.id.share_frind);
		cancelButton = (Button) findViewById(R.id.share_edit_cancel);
		contentEdit = (EditText) findViewById(R.id.share_text);

		contentEdit.setFocusable(true);
		contentEdit.setFocusableInTouchMode(true);
		InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE); 
		// Flag 0 requests a hide with no extra options, so the keyboard does not open on its own
		// when the screen appears.
		imm.hideSoftInputFromWindow(contentEdit.getWindowToken(), 0); //强制隐藏键盘 
		
		
		contentView = (TextView) findViewById(R.id.tv_share_msg);

		// 高亮显示表情
		String shareContent = shareText.replace("【", "");
		// Every "【" is removed from shareText, then emoji codes found by EmojiParser are turned
		// into spans for display.
		SpannableString spannable = EmojiSpanner.getSpannable(this, EmojiParser.getInstance(this)
				.parse(shareContent));
		contentView.setText(spannable);

		selectedTextColor = getResources().getColorStateList(R.color.red);
		normalTextColor = getResources().getColorStateList(R.color.black);

		// 头像
		avatarView = (ImageView) findViewById(R.id.tv_food_info);
		// The type test comes first because equals on a null shareIconUrl would throw; otherwise
		// the image loader fills avatarView using the default options.
		if(ShareManager.shareType == 6 || shareIconUrl.equals("")){
			avatarView.setVisibility(View.VISIBLE);
		}
		else{
			imageLoader.displayImage(shareIconUrl, avatarView, imageOptions);
		}
		

		// init handler
		handler = new ShareEditHandler(this);

		// 拦截根布局的触摸事件
		rootLayout = (LinearLayout) findViewById(R.id.share_edit_layout);
		// onTouch consumes touches on the root layout, so taps inside the panel do not fall
		// through to onTouchEvent, which closes the screen.
		rootLayout.setOnTouchListener(this);
		if(ShareManager.shareType == 1){
			// If Sina is authorized but no user name is stored, authorize runs again with this
			// activity as the listener, so the result returns through onComplete.
			if (TextUtils.isEmpty(ShareManager.getInstance(this).getUserName(SinaWeibo.NAME))&&ShareManager.getInstance(this).isAuthorized(SinaWeibo.NAME)) {
				ShareManager.getInstance(this).authorize(this, SinaWeibo.NAME);
			}
		}
		else if(ShareManager.shareType == 5){
			if (TextUtils.isEmpty(ShareManager.getInstance(this).getUserName(QZone.NAME))&&ShareManager.getInstance(this).isAuthorized(QZone.NAME)) {
				ShareManager.getInstance(this).authorize(this, QZone.NAME);
			}
		}
	}

	/**
	 * bindListeners: 绑定事件
	 */
	private void bindListeners() {
		this.shareButton.setOnClickListener(this);
		this.cancelButton.setOnClickListener(this);
		this.contentEdit.addTextChangedListener(this);
	}

	/**
	 * @see android.app.Activity#onCreate(android.os.Bundle)
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_share_edit);
		initShareContent();
		initViews();
		bindListeners();
	}

	/**
	 * 恢复分享内容并移出界面栈
	 */
	@Override
	protected void onDestroy() {
		// Restores the original text for the current type so an unsent edit does not remain in
		// ShareManager; type 5 restores qzoneComment, the field onClick also writes.
		switch (ShareManager.shareType) {
		case 1:
			ShareManager.sinaContent = savedText;
			// Only type 1 hides the keyboard here; the other types rely on the cancel path or
			// nothing.
			if(inputMethodManager!=null){
				inputMethodManager.hideSoftInputFromWindow(contentEdit.getWindowToken(), 0);
			}
			break;
		case 2:
			ShareManager.wechatSiteUrl = savedText;
			break;
		case 3:
			ShareManager.momentsSiteUrl = savedText;
			break;
		case 4:
			ShareManager.qqComment = savedText;
			break;
		case 5:
			ShareManager.qzoneComment = savedText;
			break;
		case 6:
			ShareManager.tencentText = savedText;
			break;
		}
		super.onDestroy();
		AppActivityStack.getInstance().removeActivity(this);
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
		// Any touch that reaches the activity unconsumed closes it, letting a tap outside the
		// panel dismiss it.
		finish();
		return true;
	}

	/**
	 * 回调方法，拦截根布局的触摸事件
	 */
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		switch (v.getId()) {
		case R.id.share_edit_layout:
			// Returning true consumes the event; views other than the root layout return false and
			// keep their normal handling.
			return true;
		}
		return false;
	}

	/**
	 * 回调方法，文本输入前
	 */
	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {

	}

	/**
	 * 回调方法，文本改变时
	 */
	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {

	}

	/**
	 * 回调方法，文本输入后
	 */
	@Override
	public void afterTextChanged(Editable s) {
	}

	/**
	 * 监听点击事件
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.share_frind:
			// Without a network a toast is shown and break leaves the outer switch, so no share
			// starts.
			if(!NetworkUtil.isNetworkAvailable(this)){
				ToastUtil.showToast(this, R.string.networkWifi);
				break;
			}
			switch(ShareManager.shareType){
			case 1:
				Log.e("1111", contentEdit.getText().toString() + shareText.toString() + shareTitle.toString());
				// For example, typed text "Hi", shareText "A" and shareTitle "B" give the Sina
				// text "HiAB".
				ShareManager.sinaContent = contentEdit.getText().toString() + shareText.toString() + shareTitle.toString();
				break;
			case 2:
				ShareManager.wechatSiteUrl = contentEdit.getText().toString();
				break;
			case 3:
				ShareManager.momentsSiteUrl = contentEdit.getText().toString();
				break;
			case 4:
				ShareManager.qqComment = contentEdit.getText().toString();
				break;
			case 5:
				ShareManager.qzoneComment = contentEdit.getText().toString();
				break;
			case 6:
				ShareManager.tencentText = contentEdit.getText().toString();
				break;
			}
			// share reads the ShareManager field just written for the current type and reports
			// back through this activity's PlatformActionListener methods.
			ShareManager.getInstance(this).share(this);
			showProgress("请稍候...");
			break;
		case R.id.share_edit_cancel:
			// Cancel finishes the screen, then hides the keyboard using the edit field's window
			// token.
			finish();
			if(inputMethodManager!=null){
				inputMethodManager.hideSoftInputFromWindow(contentEdit.getWindowToken(), 0);
			}
			break;
		}
	}

	@Override
	public void onRequestStatus(int action, int value) {

	}

	/**
	 * 绑定接口返回结果
	 */
	@Override
	public void onResponse(int action, byte[] buf) {
		// Decodes the UTF-8 reply as JSON and parses resCode as an int; any exception is caught
		// and printed, and one thrown before dismissProgress leaves the progress shown.
		try {
			String str = new String(buf, "utf-8");
			Log.e(TAG, str);
			JSONObject obj = new JSONObject(str);
			int type = Integer.parseInt(obj.getString("resCode"));
			dismissProgress();
			// Action 1 is the listener id set in bindAccount, and resCode 1 means the bind was
			// accepted.
			if (action == 1 && type == 1) {
				// oauthType "1" stores Weibo data, anything else stores QQ data; each branch reads
				// the values back from CachePrefs to register the account with ShareManager.
				if (oauthType.equals("1")) {
					CachePrefs.setWeiboUid(this, "1");
					CachePrefs.setWeiboOauthUid(this, oauthUid);
					CachePrefs.setWeiboToken(this, oauthToken);
					CachePrefs.setWeiboExpireTime(this, expireTime);
					ShareManager.getInstance(this).saveSinaAccount(CachePrefs.getWeiboOauthUid(this), CachePrefs.getWeiboToken(this), CachePrefs.getWeiboExpireTime(this));
				} else {
					CachePrefs.setQqUid(this, "1");
					CachePrefs.setOauthUid(this, oauthUid);
					CachePrefs.setWeiboTokenCopy(this, oauthToken);
					CachePrefs.setQqExpireTime(this, expireTime);
					ShareManager.getInstance(this).saveQZoneAccount(CachePrefs.getOauthUidOrZero(this), CachePrefs.getWeiboTokenAlt(this), CachePrefs.getQqExpireTime(this));
				}
			}
		}catch(Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 第3方绑定
	 */
	final void bindAccount() {
		// Listener id 1 lets onResponse tell this reply apart; common parameters are added last,
		// just before execution.
		HttpRequest req = HttpRequest.create(this, "https://api.example/api/User/bangding");
		req.addParam("uid", CachePrefs.getUid(this));
		req.addParam("oauth_uid", this.oauthUid);
		req.addParam("oauth_token", this.oauthToken);
		req.addParam("oauth_type", this.oauthType);
		req.addParam("expire_time", this.expireTime);
		req.setListener(1, this);
		RequestParamsUtil.addCommonParams(req, this);
		req.execute();
	}

	/**
	 * 分享成功回调方法
	 */
	@Override
	public void onComplete(Platform platform, int action, HashMap res) {
		Log.e(TAG, "onComplete");
		String loginState = CachePrefs.getLoginStatus(this);
		String qzoneBind = CachePrefs.getQqUid(this);
		String weiboBind = CachePrefs.getWeiboUid(this);
		Log.e("loginState", loginState);
		Log.e("qzoneBind", qzoneBind);
		Log.e("weiboBind", weiboBind);
		// Binding is needed when loginState is "1" and the QQ uid is "0", or loginState is "2" and
		// the Weibo uid is "0"; any other pair skips it.
		if ((loginState.equals("1") && qzoneBind.equals("0")) || (loginState.equals("2") && weiboBind.equals("0"))) {
			oauthUid = platform.getDb().getUserId();
			oauthToken = platform.getDb().getToken();
			expireTime = SystemUtil.formatDate(platform.getDb().getExpiresTime());
			Log.e("id", oauthUid);
			// For example, loginState "1" sets oauthType "2" and loginState "2" sets "1"; message
			// 4 then goes to the handler.
			if (loginState.equals("1")) {
				oauthType = "2";
			} else {
				oauthType = "1";
			}
			handler.sendEmptyMessage(4);
		}
		// Actions 1 and 8 store the platform user name and post message 3, action 9 posts message
		// 0, and other actions post nothing.
		switch(action){
		case 1:
		case 8:
			userName = platform.getDb().getUserName();
			handler.sendEmptyMessage(3);
			break;
		case 9:
			handler.sendEmptyMessage(0);
			break;
		}
	}

	/**
	 * 分享错误回调方法
	 */
	@Override
	public void onError(Platform platform, int action, Throwable t) {
		// Only errors for action 9 post message 1; errors for any other action are ignored.
		switch (action) {
		case 9:
			handler.sendEmptyMessage(1);
			break;
		}
	}

	/**
	 * 取消分享回调方法
	 */
	@Override
	public void onCancel(Platform platform, int action) {
		// Every cancel posts message 2, whatever the action.
		handler.sendEmptyMessage(2);
	}
}
