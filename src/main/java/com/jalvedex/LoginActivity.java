/*
 * Lets the user sign in with a Weibo, QQ Zone or WeChat account, then logs in to the app's own
 * server with that identity. A tap on a platform button clears the shared canClick guard and
 * starts authorization. onComplete copies the platform's user id, token, name, gender, avatar and
 * expiry into fields and posts an empty message, so handleMessage calls loginToServer on the main
 * thread. onResponse then stores the returned profile and linked accounts in CachePrefs and moves
 * to the next screen; on failure it re-enables the buttons. onCancel and onError release the guard
 * so another attempt can start.
 */
package com.jalvedex;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.framework.utils.UIHandler;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;

import com.jalvedex.app.AppApplication;
import com.jalvedex.app.CachePrefs;
import com.jalvedex.model.AppSettings;
import com.jalvedex.receiver.AlarmScheduler;
import com.jalvedex.receiver.PollingService;
import com.jalvedex.util.LoginChecker;
import com.jalvedex.util.ShareManager;
import com.jalvedex.util.SystemUtil;
import com.jalvedex.util.UIHelper;
import com.shifang.net.HttpRequest;
import com.shifang.net.ResponseListener;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Acts as its own listener for four callback kinds: handler messages, button taps, platform
 * authorization results and HTTP responses.
 */
public class LoginActivity extends BaseActivity implements
        android.os.Handler.Callback, View.OnClickListener, PlatformActionListener,
        ResponseListener {
    /**
     * Created in initHandler with this activity as its callback, so every message it carries ends
     * in handleMessage.
     */
    private Handler handler;
    /**
     * The fields from here through expireTime are written by onComplete and read by loginToServer
     * as request parameters, so they hold the values of the most recent authorization.
     */
    private String userId;
    private String token, oauthType, nickName, gender, avatarUrl,
            expireTime;
    private Button closeButton, sinaButton, qqButton, wechatButton;
    public static String logTag = LoginActivity.class.getSimpleName();
    private long lastClickTime = 0;
    /**
     * This is one guard shared by all three platform buttons. It is cleared on a tap and set again
     * on cancel, on error, or on any response to request 1.
     */
    private boolean canClick = true;

    /**
     * When the platform already has a valid session with a user id, the SDK lookup is skipped and
     * the stored account goes straight to onComplete. Otherwise showUser reports back through
     * onComplete, onError or onCancel.
     */
    private void authorize(Platform plat) {
        if (plat.isValid()) {
            String userId = plat.getDb().getUserId();
            if (!TextUtils.isEmpty(userId)) {
                // The map argument is null here, which is harmless because onComplete reads every
                // value from platform.getDb() and never from the map.
                onComplete(plat, 0, null);
                return;
            }
        }
        plat.setPlatformActionListener(this);
        plat.SSOSetting(true);
        // The listener must be set before showUser, because the profile lookup reports back only
        // through it.
        plat.showUser(null);
    }

    private void sendAuthResult(String result, String userId, HashMap res) {
        Message msg = new Message();
        msg.what = 2;
        msg.obj = result;
        UIHandler.sendMessage(msg, this);
    }

    /**
     * Request id 1 is what onResponse matches on. The progress dialog shown here is dismissed only
     * in onResponse.
     */
    private void loginToServer() {
        // Each parameter comes from a field set in onComplete, so this must run after onComplete;
        // handleMessage is its only caller.
        HttpRequest r = HttpRequest.create(this, "https://app.example/api/Oauth/login");
        r.addParam("oauth_token", token);
        r.addParam("oauth_uid", userId);
        r.addParam("nick_name", nickName);
        r.addParam("oauth_type", oauthType);
        r.addParam("expire_time", expireTime);
        r.addParam("sex", gender);
        r.addParam("avatar", avatarUrl);
        r.send(1, this);
        r.execute();
        showProgress("登录中,请稍候...");
    }

    public void initHandler() {
        // A Handler built this way uses the looper of the creating thread, and initHandler runs
        // from onCreate, so handleMessage always runs on the main thread, whatever thread
        // onComplete was called on.
        handler = new Handler(this);

    }

    @Override
    public void onProgress(int percent, int totalTransferred) {

    }

    @Override
    public void onResponse(int requestID, byte[] data) {
        String jsonStr;
        try {
            // Null data makes this constructor throw, and the catch below treats that like any
            // other failed login.
            jsonStr = new String(data, "utf-8");
            JSONObject obj = new JSONObject(jsonStr);
            String resCode = obj.getString("resCode");
            // A resCode that is not an integer throws NumberFormatException, which also ends in
            // the catch.
            int res = Integer.parseInt(resCode);
            // Only request id 1 is handled; a reply with any other id is parsed and then ignored.
            if (requestID == 1) {
                // The guard is released before the result code is checked, so both a success and a
                // server refusal allow another tap.
                canClick = true;
                if(res == 1){
                    // Each getString below throws if its key is absent, sending the whole reply to
                    // the catch; isNull is checked only for fields that may be missing, and those
                    // become empty strings.
                    JSONObject con = (JSONObject) obj.get("body");
                    CachePrefs.setUid(this, con.getString("uid"));
                    CachePrefs.setHeadUrl(this, con.getString("avatar"));
                    String constellation = con.isNull("constellation")?"":con.getString("constellation") ;
                    String userCategoryName = con.isNull("user_category_name")?"":con.getString("user_category_name");
                    CachePrefs.setConstellation(this, constellation);
                    CachePrefs.setUserCategoryName(this, userCategoryName);
                    CachePrefs.setHeadUrl(this, con.getString("avatar"));
                    CachePrefs.setUsername(this, con.getString("uname"));
                    CachePrefs.setGender(this, con.getString("sex"));
                    CachePrefs.setAppToken(this, con.getString("sesskey"));
                    String activation = con.getString("checkactivation");
                    CachePrefs.setCheckActivation(this, activation);
                    CachePrefs.setCup(this,con.getString("cup") );
                    CachePrefs.setCtime(this,con.getString("ctime"));

                    // Only an activation value of exactly "1" starts the repeating polling alarm;
                    // any other value, including an empty one, skips it.
                    if (activation.equals("1")) {
                        AlarmScheduler.startRepeatingAlarm(this, AppApplication.maxConnections,
                                PollingService.class, "com.dnkb.receiver");
                    }
                    // Only the first entry of the oauth array is read, and an empty array throws
                    // into the catch. That entry's oauth_type picks the branch: "1" is stored
                    // under the Weibo keys, and any other value under the QQ keys.
                    JSONArray array = con.getJSONArray("oauth");
                    JSONObject oauth = (JSONObject) array.get(0);
                    String statu = oauth.getString("oauth_type");
                    CachePrefs.setLoginStatus(this, statu);
                    String auth_uid = oauth.getString("oauth_uid");
                    String auth_token = oauth.getString("oauth_token");
                    String expire_time = oauth.getString("expire_time");
                    if (statu.equals("1")) {
                        CachePrefs.setWeiboUid(this, TextUtils.isEmpty(auth_uid) ? "" : auth_uid);
                        CachePrefs.setWeiboOauthUid(this, TextUtils.isEmpty(auth_uid) ? "" : auth_uid);
                        CachePrefs.setWeiboToken(this, TextUtils.isEmpty(auth_token) ? "" : auth_token);
                        CachePrefs.setWeiboExpireTime(this, TextUtils.isEmpty(expire_time) ? "" : expire_time);
                        // This check reads back the value just stored from auth_uid, so the
                        // account is saved only when the server sent "1" there.
                        if (CachePrefs.getWeiboUid(this).equals("1")) {
                            ShareManager.getInstance(this).saveSinaAccount(CachePrefs.getWeiboOauthUid(this), CachePrefs.getWeiboToken(this), CachePrefs.getWeiboExpireTime(this));
                        }
                    } else {
                        CachePrefs.setQqUid(this, TextUtils.isEmpty(auth_uid) ? "" : auth_uid);
                        CachePrefs.setOauthUid(this, TextUtils.isEmpty(auth_uid) ? "" : auth_uid);
                        CachePrefs.setWeiboTokenCopy(this, TextUtils.isEmpty(auth_token) ? "" : auth_token);
                        CachePrefs.setQqExpireTime(this, TextUtils.isEmpty(expire_time) ? "" : expire_time);
                        if (CachePrefs.getQqUid(this).equals("1")) {
                            ShareManager.getInstance(this).saveQZoneAccount(CachePrefs.getOauthUidOrZero(this), CachePrefs.getWeiboTokenAlt(this), CachePrefs.getQqExpireTime(this));
                        }
                    }
                    // The top-level weibo and qq fields written from here replace the values
                    // stored from the oauth entry above, and the two account saves below use the
                    // new values.
                    CachePrefs.setWeiboUid(this, con.getString("weibo_uid"));
                    CachePrefs.setQqUid(this, con.getString("qq_uid"));
                    // A null or missing is_doQuest becomes an empty string, which takes the else
                    // branch below.
                    String is_doQuest =  con.isNull("is_doQuest")?"":con.getString("is_doQuest");
                    CachePrefs.setOauthUid(this, con.isNull("qq_oauth_uid")?"":con.getString("qq_oauth_uid"));
                    CachePrefs.setWeiboOauthUid(this, con.isNull("weibo_oauth_uid")?"":con.getString("weibo_oauth_uid"));
                    CachePrefs.setWeiboTokenCopy(this, con.isNull("qq_token")?"":con.getString("qq_token"));
                    CachePrefs.setWeiboToken(this, con.isNull("weibo_token")?"":con.getString("weibo_token"));
                    CachePrefs.setWeiboExpireTime(this, con.isNull("weibo_expire_time")?"":con.getString("weibo_expire_time"));
                    CachePrefs.setQqExpireTime(this, con.isNull("qq_expire_time")?"":con.getString("qq_expire_time"));
                    CachePrefs.setQqExpireTime(this, con.isNull("qq_expire_time")?"":con.getString("qq_expire_time"));
                    if (CachePrefs.getQqUid(this).equals("1")) {
                        ShareManager.getInstance(this).saveQZoneAccount(CachePrefs.getOauthUidOrZero(this), CachePrefs.getWeiboTokenAlt(this), CachePrefs.getQqExpireTime(this));
                    }
                    if (CachePrefs.getWeiboUid(this).equals("1")) {
                        ShareManager.getInstance(this).saveSinaAccount(CachePrefs.getWeiboOauthUid(this), CachePrefs.getWeiboToken(this), CachePrefs.getWeiboExpireTime(this));
                    }
                    this.dismissProgress();
                    qqButton.setClickable(true);
                    wechatButton.setClickable(true);
                    sinaButton.setClickable(true);
                    // Example: is_doQuest "0" opens BeautifulStageActivity and closes this screen.
                    // "1" or an empty string sets first-login to 2, which makes
                    // Main2Activity.switchTab build a new home fragment; it then either opens the
                    // main screen with "3" or just finishes, depending on
                    // AppSettings.visibleCount.
                    if (is_doQuest.equals("0")) {
                        Intent intent = new Intent(getApplicationContext(), BeautifulStageActivity.class);
                        startActivity(intent);
                        finish();
                        UIHelper.applyTransition(UIHelper.ANIMATE_CLOSE, this);
                    } else {
                        CachePrefs.setFirstLogin(this, 2);
                        if (AppSettings.visibleCount == 1) {
                            UIHelper.goMain(LoginActivity.this, "3");
                        } else {
                            finish();
                        }
                        UIHelper.applyTransition(UIHelper.ANIMATE_CLOSE, this);
                    }
                }else {
                    this.dismissProgress();
                    // A refused login drops every account held by ShareManager before the failure
                    // toast, so no partly linked account is left behind.
                    ShareManager.getInstance(this).removeAllAccounts();
                    showToast("登录失败！");
                    qqButton.setClickable(true);
                    wechatButton.setClickable(true);
                    sinaButton.setClickable(true);
                }

            }
        } catch (Exception e) {
            // Malformed JSON or a missing required field ends here: the login failed.
            e.printStackTrace();
            this.dismissProgress();
            showToast("登录失败！");
            qqButton.setClickable(true);
            wechatButton.setClickable(true);
            sinaButton.setClickable(true);
            canClick = true;
        }
    }

    public void findViews() {
        wechatButton = (Button) findViewById(R.id.btn_wechat);
        sinaButton = (Button) findViewById(R.id.btn_sina);
        qqButton = (Button) findViewById(R.id.btn_qq);
        closeButton = (Button) findViewById(R.id.btn_close);
    }

    public void initData() {

    }

    public void setListeners() {
        sinaButton.setOnClickListener(this);
        qqButton.setOnClickListener(this);
        closeButton.setOnClickListener(this);
        wechatButton.setOnClickListener(this);
    }

    /**
     * Order matters: findViews binds the buttons that setListeners uses, and the handler exists
     * before any tap can start an authorization.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        initHandler();
        findViews();
        initData();
        setListeners();
    }

    @Override
    public boolean handleMessage(Message msg) {
        // The message content is ignored, so any message, including the empty one from onComplete,
        // starts the server login. Returning false lets the Handler's own handleMessage run as
        // well.
        loginToServer();
        return false;
    }

    @Override
    public void onCancel(Platform platform, int action) {
        // The guard was cleared for whichever button started the attempt, so all three buttons and
        // the guard are reset, the same way onError does it.
        sinaButton.setClickable(true);
        qqButton.setClickable(true);
        wechatButton.setClickable(true);
        canClick = true;
    }

    @Override
    public void onClick(View v) {
        // Each platform button needs both a network connection and a free guard, so a second tap
        // while an attempt is pending does nothing. Sina and QQ are handed to ShareManager, while
        // WeChat initializes ShareSDK and goes through this class's authorize.
        switch (v.getId()) {
            case R.id.btn_sina:
                if (com.jalvedex.util.LoginChecker.isNetworkAvailable(this) && canClick) {
                    canClick = false;
                    sinaButton.setClickable(false);
                    ShareManager.getInstance(this).authorize(
                            this, SinaWeibo.NAME);
                }
                break;
            case R.id.btn_qq:
                if (com.jalvedex.util.LoginChecker.isNetworkAvailable(this) && canClick) {
                    canClick = false;
                    qqButton.setClickable(false);
                    ShareManager.getInstance(this).authorize(this, QZone.NAME);
                }
                break;
            case R.id.btn_wechat:
                if (com.jalvedex.util.LoginChecker.isNetworkAvailable(this) && canClick) {
                    canClick = false;
                    wechatButton.setClickable(false);
                    ShareSDK.initSDK(LoginActivity.this);
                    authorize(new Wechat(LoginActivity.this));
                }
                break;
            // Closing needs neither the guard nor a network, so it works even while an
            // authorization is pending.
            case R.id.btn_close:
                finish();
                UIHelper.applyTransition(UIHelper.ANIMATE_CLOSE, this);
                break;
        }
    }

    @Override
    public void onComplete(Platform platform, int action, HashMap hashMap) {
        // Runs for each platform and reads every value from platform.getDb(), because the map is
        // null when authorize skipped the lookup.
        Log.e(logTag, "complete-" + platform.getName());
        userId = platform.getDb().getUserId();
        token = platform.getDb().getToken();
        nickName = platform.getDb().getUserName();
        gender = platform.getDb().getUserGender();
        // The platform name picks oauthType: QZone gives "2", Wechat "3" and any other name "1".
        if (platform.getName().equals("QZone")) {
            CachePrefs.setQqExpireTime(this, expireTime);
            oauthType = "2";
            // Gender is mapped only for QZone and the fallback branch: "m" becomes "1", "f"
            // becomes "2" and anything else "0". The WeChat branch sends the SDK value unchanged.
            if (gender.equals("m")) {
                gender = "1";
            } else if (gender.equals("f")) {
                gender = "2";
            } else {
                gender = "0";
            }
            avatarUrl = platform.getDb().getUserIcon();
            expireTime = SystemUtil.formatDate(platform.getDb().getExpiresTime());
        } else if (platform.getName().equals("Wechat")) {
            oauthType = "3";
            avatarUrl = platform.getDb().getUserIcon();
            expireTime = SystemUtil.formatDate(platform.getDb().getExpiresTime());
            Log.e("avatar",avatarUrl);
        } else {
            CachePrefs.setWeiboExpireTime(this, expireTime);
            oauthType = "1";
            if (gender.equals("m")) {
                gender = "1";
            } else if (gender.equals("f")) {
                gender = "2";
            } else {
                gender = "0";
            }
            avatarUrl = platform.getDb().getUserIcon();
            expireTime = SystemUtil.formatDate(platform.getDb().getExpiresTime());
            Log.e(logTag, avatarUrl);
        }

        // Posting through the handler, instead of calling loginToServer here, moves the request
        // and its progress dialog onto the main thread.
        handler.sendEmptyMessage(0);
    }

    @Override
    public void onError(Platform platform, int action, Throwable throwable) {
        // The user can retry after an error; no message is shown, and only the stack trace is
        // printed.
        sinaButton.setClickable(true);
        qqButton.setClickable(true);
        wechatButton.setClickable(true);
        canClick = true;
        throwable.printStackTrace();
    }
}
