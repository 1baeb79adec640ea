/*
 * Drives the app's sharing screens in Robolectric and checks three things: what reaches each
 * ShareSDK platform, the toasts shown, and the accounts bound on the server that TestEnv starts.
 * inviteFromMain replaces ShareSDK's platform map with recording Platform subclasses, clicks the
 * main screen's invite button and returns the SharePlatforms screen that opens. The tests then
 * click platform items and read the shared map. Each recorder still runs Platform.share, which
 * signs in the local account and posts onComplete to the main looper, so the app's own success
 * path runs unchanged. JUnit makes a new instance for each test, so shared starts empty every
 * time.
 */
package com.jalvedex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.widget.TextView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;

import com.jalvedex.app.CachePrefs;
import com.jalvedex.app.PicturePaths;
import com.jalvedex.util.ShareManager;
import com.jalvedex.util.UIHelper;

import java.io.File;
import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Sharing: the platform chooser, the Weibo compose screen, account binding, the WeChat callback. */
@RunWith(RobolectricTestRunner.class)
public class SharingTest {
    /** What each platform of the share stand-in was last handed, by platform name. */
    private final Map<String, Platform.ShareParams> shared = new HashMap<>();

    /** The main screen's invite button: the share texts come from Public/requestFriend. */
    private SharePlatforms inviteFromMain() throws Exception {
        // Starts the server once and sets jalvedex.server, which HttpRequest.resolve reads. This
        // has to happen before the click that fetches the share texts, or that request would go to
        // resolve's default base instead.
        TestEnv.server();
        // ShareSDK.getPlatform returns whatever the private static map already holds for a name,
        // so planting recorders here makes every getPlatform call the app makes return them. The
        // map is static, hence f.get(null).
        Field f = ShareSDK.class.getDeclaredField("platforms");
        f.setAccessible(true);
        @SuppressWarnings("unchecked")
        Map<String, Platform> platforms = (Map<String, Platform>) f.get(null);
        // Clearing first drops platforms that earlier tests created with their own listeners.
        platforms.clear();
        // Only these five names are recorded. Any other name the app asks for still gets a plain
        // Platform from getPlatform, and nothing it shares lands in shared.
        for (String name : new String[] {"SinaWeibo", "Wechat", "WechatMoments", "QQ", "QZone"}) {
            // The enhanced-for variable is effectively final, so each anonymous platform captures
            // its own name.
            platforms.put(name, new Platform(RuntimeEnvironment.getApplication(), name) {
                @Override
                public void share(ShareParams params) {
                    // Recorded before super.share, so the entry exists as soon as the click
                    // returns, before the posted onComplete runs. A second share on the same
                    // platform overwrites it, so shared keeps only the last params.
                    shared.put(name, params);
                    super.share(params);
                }
            });
        }
        // A plain activity to launch from, because goMain needs an Activity to start MainActivity.
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        UIHelper.goMain(from, "1");
        MainActivity main = TestEnv.next(from, MainActivity.class);
        // Empties the application's queue of started activities, which TestEnv.next falls back to,
        // so the wait below and the next call only see what the invite click starts.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        main.findViewById(R.id.label_publish).performClick();
        // The SharePlatforms start comes only after the share texts arrive over HTTP on another
        // thread, hence the wait on main's started-activity queue.
        TestEnv.waitUntil("the share texts", () -> shadowOf(main).peekNextStartedActivity() != null);
        return TestEnv.next(main, SharePlatforms.class);
    }

    @After
    public void dropRecordingPlatforms() {
        // Drops the recording platforms so later tests get plain ones from getPlatform. Accounts
        // stored in PlatformDb's SharedPreferences are kept.
        ShareSDK.stopSDK(RuntimeEnvironment.getApplication());
    }

    /**
     * Registers a bare package (name only) with Robolectric's package manager, so the app's check
     * for an installed client finds it.
     */
    private static void install(String pkg) {
        PackageInfo info = new PackageInfo();
        info.packageName = pkg;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = pkg;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
    }

    @Test
    public void invitationSharedToWeiboBindsWeiboAfterQqLogin() throws Exception {
        // Called before the QQ login so the user and bindings this test asserts on begin from the
        // server's reset state.
        TestEnv.server().reset();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.btn_qq).performClick();
        // The QQ sign-in answers on the main looper and the server reply comes from another
        // thread, so both need waitUntil's looper pumping.
        TestEnv.waitUntil("the QQ login", () -> CachePrefs.getLoginStatus(login).equals("2"));
        String uid = CachePrefs.getUid(login);
        assertEquals("0", CachePrefs.getWeiboUid(login));

        SharePlatforms platforms = inviteFromMain();
        platforms.findViewById(R.id.papaya_item).performClick();
        ShareEditActivity edit = TestEnv.next(platforms, ShareEditActivity.class);
        // The compose screen opened from papaya_item shows "Jalvedex" as its message title before
        // any text is typed.
        assertEquals("Jalvedex", ((TextView) edit.findViewById(R.id.tv_share_msg)).getText().toString());
        ((TextView) edit.findViewById(R.id.share_text)).setText("姐妹们看这里");
        // Sending shares through the SinaWeibo recorder. Its onComplete then leads the app to bind
        // the Weibo account to the QQ-signed-in user on the server.
        edit.findViewById(R.id.share_frind).performClick();
        TestEnv.waitUntil("the bind", () -> CachePrefs.getWeiboUid(edit).equals("1"));
        assertEquals("分享成功！", ShadowToast.getTextOfLatestToast());
        assertTrue(edit.isFinishing());
        String text = shared.get("SinaWeibo").text;
        // Only the start is checked: the typed text, then the "Jalvedex" title, then the invite
        // text that came from the server.
        assertTrue(text, text.startsWith("姐妹们看这里Jalvedex我在用Jalvedex"));
        // Any Platform named SinaWeibo reads the same "sharesdk_SinaWeibo" SharedPreferences. So
        // this user id is the one signIn stored during the share: "sinaweibo_" plus the device's
        // ANDROID_ID, or "sinaweibo_device" when that is null.
        String weiboId = ShareSDK.getPlatform(edit, SinaWeibo.NAME).getDb().getUserId();
        assertEquals(weiboId, CachePrefs.getWeiboOauthUid(edit));
        // Binding Weibo leaves the QQ uid as it was.
        assertEquals("1", CachePrefs.getQqUid(edit));

        // The server now knows the Weibo account as this user's: signing in with it finds the same user.
        LoginActivity again = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // Weibo sign-in on a new LoginActivity reuses the stored Weibo account, because signIn
        // keeps an existing user id. That makes the server match it to the user it was bound to.
        again.findViewById(R.id.btn_sina).performClick();
        TestEnv.waitUntil("the Weibo login", () -> CachePrefs.getLoginStatus(again).equals("1"));
        assertEquals(uid, CachePrefs.getUid(again));
    }

    @Test
    public void eachPlatformGetsItsOwnText() throws Exception {
        SharePlatforms platforms = inviteFromMain();
        // Nothing is installed yet, so the app toasts and returns before calling share, and shared
        // stays empty.
        platforms.findViewById(R.id.wechat_item).performClick();
        assertEquals("你没有安装该软件", ShadowToast.getTextOfLatestToast());
        assertTrue(shared.isEmpty());

        // From here each click reaches share, with the clients present in the package manager.
        install("com.tencent.mm");
        install("com.tencent.mobileqq");
        String summary = "关爱胸部健康，从Jalvedex开始。";
        int[] ids = {R.id.wechat_item, R.id.wechat_moments_item, R.id.qq_item, R.id.qzone_item};
        String[] toasts = {"分享成功!", "分享成功!", "QQ打开中，请稍候...", "QQ打开中，请稍候..."};
        for (int i = 0; i < ids.length; i++) {
            // A fresh screen for each platform, because each click finishes the screen. The texts
            // it shares stay in ShareManager's static fields, set during inviteFromMain.
            SharePlatforms screen = Robolectric.buildActivity(SharePlatforms.class).setup().get();
            screen.findViewById(ids[i]).performClick();
            // The condition is already true, so waitUntil just idles the main looper once. That
            // runs the posted onComplete, the toast and finish before the asserts.
            TestEnv.waitUntil("the answer", () -> true);
            assertTrue(screen.isFinishing());
            // The WeChat platforms report success; QQ and QZone leave it to their own apps.
            assertEquals(toasts[i], ShadowToast.getTextOfLatestToast());
        }
        assertEquals(summary, shared.get("Wechat").text);
        assertEquals("Jalvedex", shared.get("Wechat").title);
        assertEquals("Jalvedex：关爱胸部健康", shared.get("WechatMoments").title);
        assertEquals(summary, shared.get("WechatMoments").text);
        assertEquals(summary, shared.get("QQ").text);
        assertEquals(summary, shared.get("QZone").text);
        assertEquals("推荐给你", shared.get("QZone").comment);
        // QZone is also handed an image URL from the server, ending in the logo path.
        assertTrue(shared.get("QZone").imageUrl.endsWith("/images/logo.png"));

        // A share with no text or image of its own sends the placeholder and the app's icon.
        ShareManager.qqText = "";
        ShareManager.qqImageUrl = "";
        // Creates the picture folder so the app can write its icon file there. Without it,
        // imagePath would name no file.
        new File(PicturePaths.picPath).mkdirs();
        // No waitUntil is needed: share records its params during the click itself, before the
        // posted answer runs.
        Robolectric.buildActivity(SharePlatforms.class).setup().get().findViewById(R.id.qq_item).performClick();
        assertEquals("（空）", shared.get("QQ").text);
        assertTrue(new File(shared.get("QQ").imagePath).isFile());
    }

    @Test
    public void composeScreenOpensForAPlatformWithoutATitleOfItsOwn() {
        // Sets the static ShareManager fields directly rather than through inviteFromMain, so no
        // server texts or recording platforms are involved. With share type 4, the message title
        // stays empty.
        ShareManager.shareType = 4;
        ShareManager.qqComment = "推荐给你";
        ShareManager.qqImageUrl = "";
        ShareEditActivity edit = Robolectric.buildActivity(ShareEditActivity.class).setup().get();
        assertEquals("", ((TextView) edit.findViewById(R.id.tv_share_msg)).getText().toString());
    }

    @Test
    public void wechatCallbackIsDeclaredAndHandlesWhatItIsHanded() throws Exception {
        // Ensures the server is up and jalvedex.server is set before the WeChat entry screen is
        // created.
        TestEnv.server();
        ComponentName name = new ComponentName("com.jalvedex", "com.jalvedex.wxapi.WXEntryActivity");
        ActivityInfo info = RuntimeEnvironment.getApplication().getPackageManager().getActivityInfo(name, 0);
        // The manifest has to export WXEntryActivity, since WeChat starts it from another app.
        assertTrue(info.exported);

        // Command 4 makes WechatHandlerActivity's onCreate wrap extInfo in a WXAppExtendObject and
        // call onShowMessageFromWXReq. The app shows that extInfo as a toast, and the base
        // onCreate then calls finish.
        Intent show = new Intent().setComponent(name).putExtra("_wxapi_command_type", 4)
                .putExtra("_wxappextendobject_extInfo", "post=12");
        Activity shown = Robolectric.buildActivity(com.jalvedex.wxapi.WXEntryActivity.class, show).setup().get();
        assertEquals("post=12", ShadowToast.getTextOfLatestToast());
        assertTrue(shown.isFinishing());

        // Command 3 with no extInfo goes to onGetMessageFromWXReq, which makes the app start
        // Welcome.
        Intent get = new Intent().setComponent(name).putExtra("_wxapi_command_type", 3);
        Activity asked = Robolectric.buildActivity(com.jalvedex.wxapi.WXEntryActivity.class, get).setup().get();
        // getNextStartedActivity removes the intent from the queue as it reads it.
        Intent launch = shadowOf(asked).getNextStartedActivity();
        assertNotNull(launch);
        assertEquals(Welcome.class.getName(), launch.getComponent().getClassName());
    }
}
