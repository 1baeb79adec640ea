/*
 * Wraps ShareSDK for sharing to one platform at a time and for platform account handling. A caller
 * sets the static shareType and the matching static text, title, URL and image fields, then calls
 * share(). share() builds that platform's ShareParams, falls back to the bundled share_icon2
 * picture when no image URL is set, and hands the params to the platform with the caller's
 * listener. The single instance keeps the Context it was first created with, and the account
 * methods use it to read and write ShareSDK's per-platform store.
 */
package com.jalvedex.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.util.Log;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.tencent.weibo.TencentWeibo;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.jalvedex.R;
import com.jalvedex.app.CachePrefs;
import com.jalvedex.app.PicturePaths;

public class ShareManager {

    /**
     * Shared by every getInstance call and created on the first one.
     */
    private static ShareManager instance = null;

    private Context context;

    public static String appName = "QuickShare";

    private ShareManager(Context c) {
        context = c;
    }

    /**
     * ShareSDK.initSDK runs on every call, but the instance is built only once. Later contexts
     * reach initSDK but do not replace the stored field.
     */
    public static ShareManager getInstance(Context context) {
        ShareSDK.initSDK(context);

        if (instance == null) {
            instance = new ShareManager(context);
            return instance;
        } else {
            return instance;
        }
    }

    /**
     * Only SinaWeibo, QZone and Wechat lose their stored authorization; other platforms keep
     * theirs.
     */
    public void removeAllAccounts() {
        ShareSDK.getPlatform(context, SinaWeibo.NAME).removeAccount();
        ShareSDK.getPlatform(context, QZone.NAME).removeAccount();
        ShareSDK.getPlatform(context, Wechat.NAME).removeAccount();
    }

//     1：新浪微博 2：微信好友 3：微信朋友圈  4：qq   5：qq空间  6：腾讯微博
    public static int shareType = 0;

    //------------------------------------新浪微博分享部分------------------------------------
    public static String sinaText;

    public static String sinaTitle;

    /**
     * When this is empty or null, share() posts the bundled icon from shareIconPath instead.
     */
    public static String sinaImageUrl;
    public static String sinaUrl;

    /**
     * This is the only Weibo text that share() sends. share() calls toString() on it, so it must
     * be set before a type-1 share.
     */
    public static String sinaContent;

    //------------------------------------微信好友分享部分------------------------------------
    public static String wechatText;
    public static String wechatTitle;
    public static String wechatUrl;
    public static String wechatComment;
    public static String wechatSite;
    public static String wechatSiteUrl;
    /**
     * When this is empty or null, Wechat shares get the bundled icon decoded as bitmap data, with
     * no file written.
     */
    public static String wechatImageUrl;
    //------------------------------------微信朋友圈部分------------------------------------
    public static String momentsText;
    public static String momentsTitle;
    public static String momentsUrl;
    public static String momentsComment;
    public static String momentsSite;
    public static String momentsSiteUrl;
    /**
     * Same fallback as wechatImageUrl, for Moments shares.
     */
    public static String momentsImageUrl;
    //------------------------------------qq部分------------------------------------
    public static String qqText;
    public static String qqTitle;
    public static String qqTitleUrl;
    /**
     * When this is empty or null, share() saves the bundled icon and sends its local path.
     */
    public static String qqImageUrl;

    public static String qqComment;
    //------------------------------------QZone部分------------------------------------
    public static String qzoneTitle;
    public static String qzoneTitleUrl;
    public static String qzoneText;
    /**
     * Same local-icon fallback as qqImageUrl, for QZone shares.
     */
    public static String qzoneImageUrl;
    public static String qzoneSite, qzoneSiteUrl;
    public static String qzoneComment;
    //------------------------------------TencentWeibo部分------------------------------------
    public static String tencentText;

    /**
     * share() passes this local file as imagePath for Weibo, QQ and QZone, right after calling
     * saveShareIcon().
     */
    public static String shareIconPath = PicturePaths.picPath + "share_icon2.jpg";
	/**
	 * Decodes and saves the bundled icon only when AvatarRefresher reports share_icon2.jpg
	 * missing. Any failure is printed and swallowed, so share() still goes on with shareIconPath.
	 */
	private void saveShareIcon(){
        try {
            if (!AvatarRefresher.isFileExist("share_icon2.jpg")) {
                Bitmap icon = BitmapFactory.decodeResource(context.getResources(), R
                        .drawable.share_icon2);
                AvatarRefresher.saveBitmap(icon, "share_icon2");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
    /**
     * Reads shareType and that platform's static fields, so they must be set before the call. Each
     * case fetches the platform, attaches the listener and fills its own ShareParams subclass; one
     * share() call after the switch sends them.
     */
    public void share(PlatformActionListener platformActionListener) {

        Platform.ShareParams shareParams = null;
        Platform plat = null;

        switch (ShareManager.shareType) {
            case 1://1：新浪微博
                // Weibo posts sinaContent as text plus either a remote image URL or the local icon
                // path, never both.
                shareParams = new SinaWeibo.ShareParams();
                plat = ShareSDK.getPlatform(context, SinaWeibo.NAME);

                plat.setPlatformActionListener(platformActionListener);

                ((SinaWeibo.ShareParams) shareParams).text = sinaContent.toString();
                Log.e("share_sina_content.toString()", sinaContent.toString());

                if (TextUtils.isEmpty(ShareManager.sinaImageUrl)) {
                    saveShareIcon();
                    ((SinaWeibo.ShareParams) shareParams).imagePath = shareIconPath;
                } else {
                    ((SinaWeibo.ShareParams) shareParams).imageUrl = ShareManager.sinaImageUrl;
                }


                break;
            case 2://2：微信好友
                // Wechat and Moments send a web-page card: title, URL, text and an image.
                shareParams = new Wechat.ShareParams();
                plat = ShareSDK.getPlatform(context, Wechat.NAME);
                plat.setPlatformActionListener(platformActionListener);

                ((Wechat.ShareParams) shareParams).shareType = Platform.SHARE_WEBPAGE;
                ((Wechat.ShareParams) shareParams).title = ShareManager.wechatTitle;
                ((Wechat.ShareParams) shareParams).url = ShareManager.wechatUrl;
                if (TextUtils.isEmpty(ShareManager.wechatImageUrl)) {
                    Bitmap icon = BitmapFactory.decodeResource(context.getResources(), R
                            .drawable.share_icon2);
                    ((Wechat.ShareParams) shareParams).setImageData(icon);
                } else {
                    ((Wechat.ShareParams) shareParams).imageUrl = ShareManager.wechatImageUrl;
                }
                ((Wechat.ShareParams) shareParams).text = ShareManager.wechatText;
                break;
            case 3://3：微信朋友圈

                shareParams = new WechatMoments.ShareParams();
                plat = ShareSDK.getPlatform(context, WechatMoments.NAME);
                plat.setPlatformActionListener(platformActionListener);

                ((WechatMoments.ShareParams) shareParams).shareType = Platform.SHARE_WEBPAGE;
                ((WechatMoments.ShareParams) shareParams).title = ShareManager.momentsTitle;
                ((WechatMoments.ShareParams) shareParams).url = ShareManager.momentsUrl;
                if (TextUtils.isEmpty(ShareManager.momentsImageUrl)) {
                    Bitmap icon = BitmapFactory.decodeResource(context.getResources(), R
                            .drawable.share_icon2);
                    ((WechatMoments.ShareParams) shareParams).setImageData(icon);
                } else {
                    ((WechatMoments.ShareParams) shareParams).imageUrl = ShareManager
                            .momentsImageUrl;
                }

                ((WechatMoments.ShareParams) shareParams).text = ShareManager.momentsText;

                break;
            case 4://4：qq  
                plat = ShareSDK.getPlatform(context, QQ.NAME);
                plat.setPlatformActionListener(platformActionListener);


                QQ.ShareParams qqparams = new QQ.ShareParams();
                shareParams = qqparams;
                qqparams.title = ShareManager.qqTitle;
                qqparams.titleUrl = ShareManager.qqTitleUrl;
                if (TextUtils.isEmpty(ShareManager.qqImageUrl)) {

                    saveShareIcon();
                    qqparams.imagePath = shareIconPath;
                } else {
                    qqparams.imageUrl = ShareManager.qqImageUrl;
                }


                // QQ gets a placeholder text when qqText is empty or null, so the text sent is
                // never empty.
                if (TextUtils.isEmpty(ShareManager.qqText)) {
                    qqparams.text = "（空）";
                } else {
                    qqparams.text = ShareManager.qqText;
                }

                break;


            case 5://5：qq空间

                plat = ShareSDK.getPlatform(context, QZone.NAME);
                plat.setPlatformActionListener(platformActionListener);

                QZone.ShareParams qzoneparams = new QZone.ShareParams();
                shareParams = qzoneparams;
                qzoneparams.title = ShareManager.qzoneTitle;
                qzoneparams.titleUrl = ShareManager.qzoneTitleUrl;

                // QZone is the only case that also sends site, siteUrl and comment.
                qzoneparams.site = ShareManager.qzoneSite;
                qzoneparams.siteUrl = ShareManager.qzoneSiteUrl;
                qzoneparams.comment = ShareManager.qzoneComment;


                if (TextUtils.isEmpty(ShareManager.qzoneImageUrl)) {
                    saveShareIcon();
                    qzoneparams.imagePath = shareIconPath;
                } else {
                    qzoneparams.imageUrl = ShareManager.qzoneImageUrl;
                }

                if (TextUtils.isEmpty(ShareManager.qzoneText)) {
                    qzoneparams.text = "（空）";
                } else {
                    qzoneparams.text = ShareManager.qzoneText;
                }

                break;
            case 6://6：腾讯微博

                plat = ShareSDK.getPlatform(context, TencentWeibo.NAME);
                plat.setPlatformActionListener(platformActionListener);

                TencentWeibo.ShareParams TencentWeiboparams = new TencentWeibo.ShareParams();
                shareParams = TencentWeiboparams;
                // Tencent Weibo receives the text alone, with no image or link.
                TencentWeiboparams.text = ShareManager.tencentText;

                break;
            default:
                break;
        }

        // The outcome is reported through the listener attached in the chosen case.
        plat.share(shareParams);

    }

    /**
     * Attaches the listener and calls showUser(null), which asks ShareSDK for the current
     * account's own profile and sends the result to the listener. SinaWeibo alone gets
     * SSOSetting(false) first.
     */
    public void authorize(PlatformActionListener platformActionListener, String platName) {

        Log.d("QuickShare", "开始注册...");

        Platform platform = ShareSDK.getPlatform(context, platName);

        if (platName.equals(SinaWeibo.NAME))
            platform.SSOSetting(false);

        platform.setPlatformActionListener(platformActionListener);

        platform.showUser(null);

    }

    /**
     * Writes the given uid and token into SinaWeibo's ShareSDK account store, where later platform
     * calls read them.
     */
    public void saveSinaAccount(String uid, String token, String expireIn) {
        Platform plat;
        plat = ShareSDK.getPlatform(context, SinaWeibo.NAME);
        plat.getDb().putUserId(uid);
        plat.getDb().putToken(token);
        // The expiry comes from CachePrefs, parsed as "yyyy-MM-dd HH:mm:ss".
        plat.getDb().putExpiresIn(SystemUtil.parseDate(CachePrefs.getWeiboExpireTime(context)));

    }

    /**
     * True when ShareSDK holds a valid authorization for the named platform.
     */
    public boolean isAuthorized(String name) {
        return ShareSDK.getPlatform(context, name).isValid();
    }

    /**
     * Returns the stored user name only while the authorization is valid, otherwise an empty
     * string.
     */
    public String getUserName(String name) {
        String userName = "";
        if (ShareSDK.getPlatform(context, name).isValid()) {
            userName = ShareSDK.getPlatform(context, name).getDb().getUserName();
        } else {
            userName = "";
        }

        return userName;
    }

    /**
     * Stores the uid and token for QZone in the same way as saveSinaAccount.
     */
    public void saveQZoneAccount(String uid, String token, String expireIn) {
        Platform plat;
        plat = ShareSDK.getPlatform(context, QZone.NAME);
        plat.getDb().putUserId(uid);
        plat.getDb().putToken(token);


    }
}
