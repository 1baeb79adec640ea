/*
 * Hosts the app's main screen: four bottom tabs, each backed by a fragment in R.id.main_ly, and a
 * title bar whose panels change with the selected tab. onCreate sets up the fragment manager and
 * calls initViews, which binds the views, selects the starting tab through onClick and sends the
 * version check. A tab click sets the title-bar panels and the current tab number, then switchTab
 * hides every fragment and shows or adds the chosen one. onResponse tells two requests apart by
 * id: 1 is the version check, which may show an update dialog, and 4 fetches share texts, which
 * fill ShareManager's static fields before the share screen opens. Two back presses within two
 * seconds leave the app.
 */
package com.jalvedex;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.sharesdk.framework.ShareSDK;

import com.jalvedex.app.AppActivityStack;
import com.jalvedex.app.AppApplication;
import com.jalvedex.app.CachePrefs;
import com.jalvedex.common.TabHolder;
import com.jalvedex.model.UserProfile;
import com.jalvedex.ui.fragment.BreastFragment;
import com.jalvedex.ui.fragment.HomeFragment;
import com.jalvedex.ui.fragment.KindFragment;
import com.jalvedex.ui.fragment.MyFragment;
import com.jalvedex.ui.widget.UpdateDialog;
import com.jalvedex.util.RequestParamsUtil;
import com.jalvedex.util.ShareManager;
import com.jalvedex.util.ToastUtil;
import com.jalvedex.util.UIHelper;
import com.shifang.net.HttpRequest;
import com.shifang.net.ResponseListener;

import org.json.JSONObject;

public class Main2Activity extends BaseActivity implements View.OnClickListener,
        ResponseListener {

    /**
     * Title-bar panels. Each tab click makes at most one of them visible, and topPanel is hidden
     * by every tab.
     */
    private View homePanel, breastPanel, kindPanel, topPanel,
            myPanel;
    private View breastTab, myTab, kindTab, homeTab;
    private TextView cancelText, submitText, titleText, myTabText,
            rightActionText, leftActionText;
    private RelativeLayout titleBar;
    private ImageView breastIcon, myIcon, kindIcon, homeIcon,
            logoImage;

    /**
     * Time of the last back press that showed the exit toast. Starting at 0 means the first press
     * shows the toast.
     */
    private long lastBackPressTime = 0;
    /**
     * Set by checkUpdate from the package info and sent as the version parameter; it keeps its
     * earlier value if the lookup fails.
     */
    public String versionName;

    /**
     * Each tab fragment is created on first use and then kept. Hiding it instead of removing it
     * preserves its state between tab switches.
     */
    private HomeFragment homeFragment;
    private BreastFragment breastFragment;
    private KindFragment kindFragment;
    private MyFragment myFragment;
    FragmentManager fragmentManager;


    /**
     *  当前选中的栏目
     */
    private int previousTab = 1, currentTab = 1;

    /**
     * 隐藏所有的Fragment。
     */
    private void hideAllFragments(FragmentTransaction fragmentTransaction) {
        // Fragments are created lazily, so any of them may still be null and is skipped.
        if (homeFragment != null) {
            fragmentTransaction.hide(homeFragment);
        }
        if (kindFragment != null) {
            fragmentTransaction.hide(kindFragment);
        }
        if (myFragment != null) {
            fragmentTransaction.hide(myFragment);
        }
        if (breastFragment != null) {
            fragmentTransaction.hide(breastFragment);
        }
    }
    private void checkUpdate() {
        /* 获取版本号。 */
        try {
            // On NameNotFoundException, versionName keeps its earlier value, null on a first call,
            // and the request below is still sent.
            versionName = getPackageManager().getPackageInfo(
                    getPackageName(), 0).versionName.toString();
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        // 创建并初始化检查更新的http请求参数。
        HttpRequest r = HttpRequest.create(this, "https://app.example/api/Client/checkUpdate");
        r.addParam("version", versionName);
        RequestParamsUtil.addCommonParams(r, this);
        // Id 1 routes the reply to the update branch of onResponse.
        r.send(1, this);
        r.execute();
    }

    private void requestFriendInfo() {
        HttpRequest r = HttpRequest.create(this, "https://app.example/api/Public/requestFriend");
        // Id 4 selects the share-text branch of onResponse. No parameters are added here.
        r.send(4, this);
        r.execute();
    }

    public void initViews() {
        homeIcon = (ImageView) findViewById(R.id.btn_home);
        kindIcon = (ImageView) findViewById(R.id.btn_share);
        myIcon = (ImageView) findViewById(R.id.btn_people);
        breastIcon = (ImageView) findViewById(R.id.btn_breast);
        homeTab = findViewById(R.id.home_tab);
        kindTab = findViewById(R.id.kind_tab);
        myTab = findViewById(R.id.people_tab);
        breastTab = findViewById(R.id.breast_tab);
        titleText = (TextView) findViewById(R.id.label_title);
        logoImage = (ImageView) findViewById(R.id.img_logo);
        titleBar = (RelativeLayout) findViewById(R.id.title_panel);
        myPanel = findViewById(R.id.center_panel);
        kindPanel = findViewById(R.id.tab_share);
        cancelText = (TextView) findViewById(R.id.label_cancel);
        breastPanel = findViewById(R.id.nipple_panel);
        rightActionText = (TextView) findViewById(R.id.label_action);
        myTabText = (TextView) findViewById(R.id.label_personal_center);
        // Static fields on TabHolder keep references to these two views, so code outside this
        // activity can reach them.
        TabHolder.panel = kindPanel;
        TabHolder.label = cancelText;
        topPanel = findViewById(R.id.publish_send_top_panel);
        leftActionText = (TextView) findViewById(R.id.img_selectpic);
        homePanel = findViewById(R.id.label_publish);
        submitText = (TextView) findViewById(R.id.label_submit);
        // Only the four tabs are given this activity as their click listener here.
        homeTab.setOnClickListener(this);
        kindTab.setOnClickListener(this);
        myTab.setOnClickListener(this);
        breastTab.setOnClickListener(this);
        // switchTab needs the icons bound above, because its resetTabIcons call resets all four of
        // them. Tab index "3" (after a login or logout) opens the "me" tab, any other the home tab.
        onClick("3".equals(getIntent().getStringExtra("mCurrentTabIndex")) ? myTab : homeTab);
        // The version check is sent every time this screen is created.
        checkUpdate();

    }

    public void switchTab(int type) {
      // One transaction per call: the icons are reset, every existing fragment is hidden, then
      // only the chosen one is shown or added, and commit applies the result. Example:
      // switchTab(2) when myFragment exists shows it and hides the rest; an index outside 0 to 3
      // resets the icons and leaves every fragment hidden.
      FragmentTransaction transaction = fragmentManager.beginTransaction();
        resetTabIcons();
        hideAllFragments(transaction);
        switch (type) {
            // 更换“首页”Tab的图标
            case 0:
                homeIcon.setImageResource(R.drawable.btn_home_selected);

                // A first-login value of 2, which LoginActivity writes after a successful login,
                // forces a new HomeFragment. The value is then set to 0, so later switches reuse
                // that fragment.
                if (homeFragment == null || 2 == CachePrefs.getFirstLogin(this)) {// 找不到，就立即new一个
                    homeFragment = new HomeFragment();
                    transaction.add(R.id.main_ly, homeFragment);
                    CachePrefs.setFirstLogin(this,0);
                } else {// 找到了，就直接拿来用
                    transaction.show(homeFragment);
                }
                break;
            // 更换“话题秀”Tab的图标
            case 1:
                kindIcon.setImageResource(R.drawable.btn_share_selected);

                if (kindFragment == null) {
                    kindFragment = new KindFragment();
                    transaction.add(R.id.main_ly, kindFragment);
                } else {
                    transaction.show(kindFragment);
                }
                break;
            // 更换“我的”Tab的图标
            case 2:
                myIcon.setImageResource(R.drawable.btn_people_selected);

                if (myFragment == null) {
                    myFragment = new MyFragment();
                    transaction.add(R.id.main_ly, myFragment);
                } else {
                    transaction.show(myFragment);
                }
                break;
            // 更换BreastFragment对应Tab的图标
            case 3:
                breastIcon.setImageResource(R.drawable.btn_breast_selected);

                if (breastFragment == null) {
                    breastFragment = new BreastFragment();
                    transaction.add(R.id.main_ly, breastFragment);
                } else {
                    transaction.show(breastFragment);
                }
                break;
        }

        transaction.commit();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // This must be set before initViews runs, because its switchTab(0) begins a
        // transaction on this manager.
        fragmentManager = getSupportFragmentManager();
        setGestureEnabled(false);
        initViews();

    }
    @Override
    public void onProgress(int arg0, int arg1) {
    }
    @Override
    public void onResponse(int requestID, byte[] data) {
        // The body object is read before the id is checked. For either id, a reply without a body
        // object throws and is dropped silently by the catch.
        String jsonStr;
        try {
            jsonStr = new String(data, "utf-8");
            JSONObject obj = new JSONObject(jsonStr);
            JSONObject con = (JSONObject) obj.get("body");
            String resCode = obj.getString("resCode");
            int res = Integer.parseInt(resCode);
            if (1 == requestID) {
                // Codes 2 and -2 do the same work in this method: they save version, url and
                // message into AppApplication's static fields and show UpdateDialog. Only the code
                // stored in UserProfile.status tells them apart. Null fields become empty strings.
                if (2 == res) {// 提示新版本
                    String version = con.isNull("version") ? "" : con.getString("version");
                    String url = con.isNull("url") ? "" : con.getString("url");
                    String msg = con.isNull("message") ? "" : con.getString("message");
                    AppApplication.baseUrl = url;
                    AppApplication.appKey = version;
                    AppApplication.userAgent = msg;
                    UserProfile.status = res;
                    UpdateDialog dialog = new UpdateDialog(this, "更新提示", url, msg);
                    dialog.show();
                } else if (-2 == res) {// 强制更新
                    String version = con.isNull("version") ? "" : con.getString("version");
                    String url = con.isNull("url") ? "" : con.getString("url");
                    String msg = con.isNull("message") ? "" : con.getString("message");
                    UserProfile.status = res;
                    AppApplication.baseUrl = url;
                    AppApplication.userAgent = msg;
                    AppApplication.appKey = version;
                    UpdateDialog dialog = new UpdateDialog(this, "更新提示", url, msg);
                    dialog.show();
                } else {
                    // Any other code shows resMsg read from the body, whereas request 4 reads
                    // resMsg from the top level.
                    ToastUtil.showToast(this, con.getString("resMsg"));
                }
            } else if (requestID == 4) {
                // All five platform objects and nearly all of their keys are required, so a
                // missing one throws. goSharePlatforms at the end is reached only when every field
                // has been set.
                if (1 == res) {
                    JSONObject content = obj.getJSONObject("body");
                    JSONObject sina = content.getJSONObject("weibo");
                    ShareManager.sinaContent = sina.getString("content").toString();
                    ShareManager.sinaTitle = sina.getString("title").toString();
                    // The Weibo image is the only value allowed to be null; it becomes an empty
                    // string.
                    ShareManager.sinaImageUrl = sina.isNull("image") ? "" : sina.getString("image");
                    JSONObject qzone = content.getJSONObject("qq_zone");
                    ShareManager.qzoneTitle = qzone.getString("title");
                    ShareManager.qzoneTitleUrl = qzone.getString("url");
                    ShareManager.qzoneSite = qzone.getString("site");
                    ShareManager.qzoneSiteUrl = qzone.getString("fromUrl");
                    ShareManager.qzoneComment = qzone.getString("comment");
                    ShareManager.qzoneText = qzone.getString("summary");
                    ShareManager.qzoneImageUrl = qzone.getString("image");

                    JSONObject friend = content.getJSONObject("qq_friend");
                    ShareManager.qqTitle = friend.getString("title");
                    ShareManager.qqTitleUrl = friend.getString("url");
                    ShareManager.sinaUrl = friend.getString("site");
                    ShareManager.sinaText = friend.getString("fromUrl");
                    ShareManager.qqComment = friend.getString("comment");
                    ShareManager.qqText = friend.getString("summary");
                    ShareManager.qqImageUrl = friend.getString("image");
                    JSONObject wechat = content.getJSONObject("weixin_friend");
                    ShareManager.wechatTitle = wechat.getString("title");
                    ShareManager.wechatUrl = wechat.getString("url");
                    ShareManager.wechatComment = wechat.getString("site");
                    ShareManager.wechatSite = wechat.getString("fromUrl");
                    ShareManager.wechatSiteUrl = wechat.getString("comment");
                    ShareManager.wechatText = wechat.getString("summary");
                    ShareManager.wechatImageUrl = wechat.getString("image");
                    JSONObject pengyouquan = content.getJSONObject("weixin_zone");
                    ShareManager.momentsTitle = pengyouquan.getString("title");
                    ShareManager.momentsUrl = pengyouquan.getString("url");
                    ShareManager.momentsComment = pengyouquan.getString("site");
                    ShareManager.momentsSite = pengyouquan.getString("fromUrl");
                    ShareManager.momentsSiteUrl = pengyouquan.getString("comment");
                    ShareManager.momentsText = pengyouquan.getString("summary");
                    ShareManager.momentsImageUrl = pengyouquan.getString("image");
                    UIHelper.goSharePlatforms(this);
                } else {
                    ToastUtil.showToast(this, obj.getString("resMsg"));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void resetTabIcons() {
        // All four icons go back to their unselected images; switchTab then marks one of them as
        // selected.
        homeIcon.setImageResource(R.drawable.btn_home_unselected);
        kindIcon.setImageResource(R.drawable.btn_share);
        myIcon.setImageResource(R.drawable.btn_people_unselected);
        breastIcon.setImageResource(R.drawable.btn_breast_unselected);
    }

    @Override
    public void onClick(View v) {
        // The four tab cases set the title bar, record the tab number and call switchTab. The
        // remaining cases act on title-bar views.
        switch (v.getId()) {
        case R.id.home_tab:
            myPanel.setVisibility(View.GONE);
            homePanel.setVisibility(View.VISIBLE);
            kindPanel.setVisibility(View.GONE);
            breastPanel.setVisibility(View.GONE);
            topPanel.setVisibility(View.GONE);
            previousTab = currentTab;
            // Home is tab 1 and shows the logo instead of a title text.
            currentTab = 1;
            titleText.setText("");// 设置标题
            logoImage.setVisibility(View.VISIBLE);
            switchTab(0);
            break;
        case R.id.kind_tab:
            switchTab(1);
            myPanel.setVisibility(View.GONE);
            kindPanel.setVisibility(View.VISIBLE);
            breastPanel.setVisibility(View.GONE);
            topPanel.setVisibility(View.GONE);
            homePanel.setVisibility(View.GONE);
            previousTab = currentTab;
            currentTab = 2;
            titleText.setText(R.string.topic_show);
            logoImage.setVisibility(View.GONE);
            break;
        case R.id.people_tab:
            switchTab(2);
            myPanel.setVisibility(View.VISIBLE);
            myTabText.setBackgroundResource(R.drawable.number_icon);// 底部tab改变图标
            kindPanel.setVisibility(View.GONE);
            breastPanel.setVisibility(View.GONE);
            topPanel.setVisibility(View.GONE);
            homePanel.setVisibility(View.GONE);
            previousTab = currentTab;
            currentTab = 3;
            titleText.setText(R.string.center);// 设置标题
            logoImage.setVisibility(View.GONE);
            break;
        case R.id.breast_tab:
            switchTab(3);
            myPanel.setVisibility(View.GONE);
            kindPanel.setVisibility(View.GONE);
            breastPanel.setVisibility(View.VISIBLE);
            topPanel.setVisibility(View.GONE);
            homePanel.setVisibility(View.GONE);
            previousTab = currentTab;
            currentTab = 4;
            titleText.setText(R.string.secret_preson);// 设置标题
            logoImage.setVisibility(View.GONE);
            break;

        case R.id.tab_share:
            UIHelper.goPostMessageList(Main2Activity.this);
            break;
        case R.id.label_cancel:
            // The cancel label opens the self-test reminder on every tab except home.
            if (currentTab != 1) {
                UIHelper.goSelfTestRemind(Main2Activity.this);
            }
            break;
        case R.id.nipple_panel:
            if (checkNetworkAndLogin()) {
                UIHelper.goSelfTestRemind(Main2Activity.this);
            }
            break;

        case R.id.center_panel:
            UIHelper.goSetCentral(Main2Activity.this);
            break;
        case R.id.publish_send_top_panel:
            UIHelper.goSetCentral(Main2Activity.this);
            break;
        case R.id.label_publish:
            // The share texts are fetched again on each tap, and only when a network is available.
            if (checkNetwork()) {
                requestFriendInfo();
            }
            break;
        }
    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean retval;
        // Only the back key's ACTION_DOWN is handled here; its other actions and every other key
        // go to the superclass.
        if (keyCode == KeyEvent.KEYCODE_BACK
                && event.getAction() == KeyEvent.ACTION_DOWN) {

            // Example: a press at 10000 ms with the stored time 0 shows the toast and stores
            // 10000. A press at 11500 gives a gap of 1500, not above 2000, so the app exits. A
            // press at 12500 instead gives 2500 and shows the toast again; a gap of exactly 2000
            // exits.
            if (System.currentTimeMillis() - lastBackPressTime > 2000) {
                ToastUtil.showToast(Main2Activity.this, "再按一次退出程序");
                lastBackPressTime = System.currentTimeMillis();
            } else {
                // The exit path stops ShareSDK, finishes PostDetailsActivity on the activity
                // stack, exits the app through AppActivityStack and finishes this screen.
                ShareSDK.stopSDK(this);
                AppActivityStack.getInstance().finishActivity(PostDetailsActivity.class);
                AppActivityStack.getInstance().exitApp(this);
                finish();
            }
            // Returning true consumes the back key, so the first press does not close the screen.
            retval = true;
        } else {
            retval = super.onKeyDown(keyCode, event);
        }

        return retval;
    }
}
