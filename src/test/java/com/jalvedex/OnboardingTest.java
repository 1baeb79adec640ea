/*
 * Drives the app's first screens end to end under Robolectric: the splash (Welcome) routing on the
 * stored login status and first-run flag, the intro pager, the questionnaire in
 * BeautifulStageActivity with its attribute picker and birthday wheels, and social sign-in through
 * LoginActivity. Each test builds activities, clicks their real views, follows started intents
 * with TestEnv.next and polls background work with TestEnv.waitUntil. All screens share state
 * through CachePrefs and the ShareSDK platform databases on the one application context, which is
 * why ShareSDK is stopped before each test. Tests that need a fixed or failing reply point the
 * jalvedex.server property at answering() or at a dead port, stop that server in a finally block,
 * and rely on the @After hook to call TestEnv.server() again.
 */
package com.jalvedex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Looper;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.TextView;

import cn.sharesdk.framework.PlatformDb;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;

import com.jalvedex.app.CachePrefs;
import com.jalvedex.ui.wheel.widget.WheelView1;
import com.jalvedex.ui.widget.MyViewPager;
import com.jalvedex.util.ShareManager;
import com.sun.net.httpserver.HttpServer;

import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.GregorianCalendar;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPowerManager;
import org.robolectric.shadows.ShadowToast;

/** Splash, intro, onboarding questionnaire and social sign-in, as a user goes through them. */
@RunWith(RobolectricTestRunner.class)
public class OnboardingTest {
    /**
     * The Robolectric application is the context every CachePrefs and ShareSDK call here writes
     * to, so a value stored through it is exactly what the activities under test read back.
     */
    private static Context app() {
        return RuntimeEnvironment.getApplication();
    }

    /**
     * Runs before each test; stopping ShareSDK first keeps user ids and tokens put into platform
     * databases by an earlier test from reaching this one, then TestEnv.server() is called for the
     * test server.
     */
    @Before
    public void newProcess() {
        // A new process: no platform left over from an earlier test's application.
        ShareSDK.stopSDK(app());
        TestEnv.server();
    }

    /**
     * Runs after each test, including those that pointed jalvedex.server at a throwaway HttpServer
     * or an unreachable port, so that the next test begins with TestEnv.server() called again.
     */
    @After
    public void backToTheServer() {
        TestEnv.server();
    }

    @Test
    public void splashRoutesToMainWhenItsAnimationEnds() {
        // Status "3" with a constellation already stored and the first-run flag at 0 must route
        // the splash straight to MainActivity rather than to the questionnaire.
        CachePrefs.setLoginStatus(app(), "3");
        CachePrefs.setConstellation(app(), "金牛座");
        CachePrefs.setFirstRunning(app(), 0);
        Welcome welcome = Robolectric.buildActivity(Welcome.class).setup().get();
        // The splash stores its image URL in CachePrefs once fetched; waiting for a non-empty
        // value ensures that fetch is done before the clock is moved on.
        TestEnv.waitUntil("the splash image", () -> !CachePrefs.getCacheUrl(welcome).isEmpty());
        // Idling the main looper for 3600 ms runs the delayed work that ends the splash animation;
        // splashEnd uses the same span.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3600));
        TestEnv.next(welcome, MainActivity.class);
        // After routing, the splash finishes itself.
        assertTrue(welcome.isFinishing());
    }

    @Test
    public void splashRoutesOnLoginStateAndFirstRun() {
        // Logged in without a constellation: the questionnaire, even on a first run.
        CachePrefs.setLoginStatus(app(), "3");
        // Each splashEnd call builds a fresh Welcome, so it reads the prefs as they stand at that
        // moment; here only the login status has been set.
        TestEnv.next(splashEnd(), BeautifulStageActivity.class);
        // Logged out after the first run: the main screen.
        CachePrefs.setLoginStatus(app(), "0");
        CachePrefs.setFirstRunning(app(), 0);
        // Status "0" with the first-run flag cleared gives the main screen, not the intro.
        TestEnv.next(splashEnd(), MainActivity.class);
    }

    @Test
    public void introPagesMoveTheDotAndItsButtonEndsTheFirstRun() {
        // Setup alone is enough to build the pager and its indicator dots in indicatorViews.
        AbstructActivity intro = Robolectric.buildActivity(AbstructActivity.class).setup().get();
        ((MyViewPager) intro.findViewById(R.id.pager)).setCurrentItem(2);
        // Moving to page 2 gives its dot the focus drawable; the check compares ConstantState
        // because each getDrawable call returns a new Drawable, while drawables from one resource
        // share their constant state.
        assertSame(app().getDrawable(R.drawable.banner_dian_focus).getConstantState(),
                intro.indicatorViews[2].getBackground().getConstantState());
        // Dot 0, no longer current, shows the blur drawable.
        assertSame(app().getDrawable(R.drawable.banner_dian_blur).getConstantState(),
                intro.indicatorViews[0].getBackground().getConstantState());

        // The close button leaves the intro for MainActivity and also clears the first run, which
        // the splash check that follows proves.
        intro.findViewById(R.id.btn_close).performClick();
        TestEnv.next(intro, MainActivity.class);
        // The next start skips the intro.
        TestEnv.next(splashEnd(), MainActivity.class);
    }

    @Test
    public void questionnaireStoresTheAnswersOnTheServerAndOpensMain() throws Exception {
        // A fresh id from System.nanoTime makes a user the server has not seen, so it has no
        // constellation yet and the login goes on to the questionnaire.
        LoginActivity login = signIn("wechat_quest_" + System.nanoTime());
        BeautifulStageActivity stage = TestEnv.next(login, BeautifulStageActivity.class);
        AdapterView<?> answers = stage.findViewById(R.id.listview);
        // The questionnaire arrives from the server in the background; the adapter stays null
        // until it does.
        TestEnv.waitUntil("the questionnaire", () -> answers.getAdapter() != null);
        // The seeded questionnaire offers six answer rows.
        assertEquals(6, answers.getAdapter().getCount());
        assertEquals("你现在处于哪个阶段呢？", ((TextView) stage.findViewById(R.id.questionnaire)).getText().toString());

        // Submit is pressed before each field is filled: every press must toast the first missing
        // field, and the fields are then filled in that same order, so each toast names the field
        // the next step fills.
        submitShows(stage, "亲爱的您还木有填昵称哦");
        stage.findViewById(R.id.attribute).performClick();
        // The attribute button starts BeautifuldetailActivity for a result; Robolectric records
        // the intent without launching it, so the picker is built by hand from that intent.
        ShadowActivity.IntentForResult pick = shadowOf(stage).getNextStartedActivityForResult();
        BeautifuldetailActivity detail = Robolectric.buildActivity(BeautifuldetailActivity.class, pick.intent).setup().get();
        AdapterView<?> attributes = detail.findViewById(R.id.listview);
        // Tapping row 1 returns it as the result and finishes the picker.
        attributes.performItemClick(null, 1, 1);
        assertTrue(detail.isFinishing());
        // The picker's result code and intent are handed back to the stage as onActivityResult
        // would receive them; the button then shows R.string.answer2.
        shadowOf(stage).receiveResult(pick.intent, shadowOf(detail).getResultCode(), shadowOf(detail).getResultIntent());
        String attribute = app().getString(R.string.answer2);
        assertEquals(attribute, ((Button) stage.findViewById(R.id.attribute)).getText().toString());

        submitShows(stage, "亲爱的您还木有填生日哦");
        stage.findViewById(R.id.birthday).performClick();
        // The birthday button opens a dialog holding the three wheels, the newest dialog shown.
        Dialog wheels = ShadowDialog.getLatestDialog();
        ((WheelView1) wheels.findViewById(R.id.year)).setCurrentItem(1990 - 1960);
        ((WheelView1) wheels.findViewById(R.id.month)).setCurrentItem(4);
        ((WheelView1) wheels.findViewById(R.id.day)).setCurrentItem(9);
        wheels.findViewById(R.id.confirm).performClick();
        // The wheel indices are zero based and the year wheel starts at 1960: year index 1990 -
        // 1960 = 30 gives 1990, month index 4 gives 05 and day index 9 gives 10, so "1990-05-10".
        assertEquals("1990-05-10", ((Button) stage.findViewById(R.id.birthday)).getText().toString());

        submitShows(stage, "亲爱的您还木有填美丽心愿哦");
        ((AdapterView<?>) stage.findViewById(R.id.fruits)).performItemClick(null, 3, 3);
        // With the fruit at position 3 picked, only the questionnaire answer is still missing.
        submitShows(stage, "亲爱的您还木有填美丽小问卷哦");
        answers.performItemClick(null, 0, 0);

        // With every field set the submit goes to the server instead of toasting.
        stage.findViewById(R.id.submit).performClick();
        // The reply is stored asynchronously, so the test waits for a constellation to appear in
        // CachePrefs.
        TestEnv.waitUntil("the answers stored", () -> !CachePrefs.getConstellation(stage).isEmpty());
        // The constellation comes back for the May 10 birthday, and the category is the one of
        // answer row 0.
        assertEquals("金牛座", CachePrefs.getConstellation(stage));
        assertEquals("学生党", CachePrefs.getUserCategoryName(stage));
        TestEnv.next(stage, MainActivity.class);

        // The profile is read back from the server with the app's own token, proving the answers
        // were stored there and not only locally.
        JSONObject me = serverBody("User/usershow", CachePrefs.getAppToken(stage));
        assertEquals("1990-05-10", me.getString("birthday"));
        // The fruit picked at position 3 is stored as cup "D".
        assertEquals("D", me.getString("cup"));
    }

    @Test
    public void aFailedQuestionnaireLoadShowsWhyAndNoRows() throws Exception {
        // Every call gets resCode "0" with a message; the stage must toast that message and leave
        // the list without an adapter.
        HttpServer refusing = answering("{\"resCode\":\"0\",\"resMsg\":\"问卷暂时无法获取\",\"body\":{}}");
        try {
            BeautifulStageActivity stage = Robolectric.buildActivity(BeautifulStageActivity.class).setup().get();
            TestEnv.waitUntil("the refusal", () -> "问卷暂时无法获取".equals(ShadowToast.getTextOfLatestToast()));
            assertNull(((AdapterView<?>) stage.findViewById(R.id.listview)).getAdapter());
        } finally {
            // Stopping the server leaves jalvedex.server pointing at a port nobody listens on,
            // which is what the second half relies on for a connection failure.
            refusing.stop(0);
        }
        // Nothing answers at all now.
        BeautifulStageActivity stage = Robolectric.buildActivity(BeautifulStageActivity.class).setup().get();
        // On a failed connection the expected toast is the app's own network_exception string, not
        // any server message.
        String failed = app().getString(R.string.network_exception);
        TestEnv.waitUntil("the network failure", () -> failed.equals(ShadowToast.getTextOfLatestToast()));
        assertNull(((AdapterView<?>) stage.findViewById(R.id.listview)).getAdapter());
    }

    @Test
    public void signInStoresTheProfileRestoresTheAccountAndGoesBack() {
        // A returning QQ user: the seed's second user, whose questionnaire is done.
        ShareSDK.getPlatform(app(), QZone.NAME).getDb().putUserId("seed-2");
        // The QZone database already holds "seed-2", so the QQ button signs in as that known user.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.btn_qq).performClick();
        // A returning user with a finished questionnaire is sent back: the login screen just
        // finishes and starts nothing, as the null next activity below confirms.
        TestEnv.waitUntil("the login", login::isFinishing);

        assertEquals("2", CachePrefs.getLoginStatus(login));
        assertEquals("2", CachePrefs.getUid(login));
        assertFalse(CachePrefs.getAppToken(login).isEmpty());
        // The head URL is the server's base URL plus the seed avatar path, so the stored value
        // depends on where the test server runs.
        assertEquals(TestEnv.server().baseUrl() + "/data/seed/avatar_2.jpg", CachePrefs.getHeadUrl(login));
        assertEquals("小桃子", CachePrefs.getUsername(login));
        assertEquals("2", CachePrefs.getGender(login));
        assertEquals("天蝎座", CachePrefs.getConstellation(login));
        // The first-login flag is stored as 2 for a user whose profile is complete.
        assertEquals(2, CachePrefs.getFirstLogin(login));
        assertNull(shadowOf(login).getNextStartedActivity());
        // The QQ account the server knows is restored for sharing.
        assertTrue(ShareManager.getInstance(login).isAuthorized(QZone.NAME));
        assertEquals("seed-2", ShareSDK.getPlatform(app(), QZone.NAME).getDb().getUserId());
    }

    @Test
    public void weiboSignInKeepsAnAfternoonTokenExpiry() throws Exception {
        // ShareManager keeps a private static instance; setting it to null by reflection makes the
        // next getInstance build it from the current ShareSDK state.
        Field shared = ShareManager.class.getDeclaredField("instance");
        shared.setAccessible(true);
        shared.set(null, null); // as at a new process start
        PlatformDb weibo = ShareSDK.getPlatform(app(), SinaWeibo.NAME).getDb();
        weibo.putUserId("weibo_pm_" + System.nanoTime());
        weibo.putToken("pm-token");
        // GregorianCalendar months are zero based, so 5 is June, at 15:30 local time; putExpiresIn
        // stores these absolute millis.
        long expiry = new GregorianCalendar(2031, 5, 1, 15, 30, 0).getTimeInMillis();
        weibo.putExpiresIn(expiry);
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.btn_sina).performClick();
        TestEnv.waitUntil("the login", login::isFinishing);
        // After sign-in the Weibo expiry must come back as exactly the same millisecond value.
        assertEquals(expiry, ShareSDK.getPlatform(app(), SinaWeibo.NAME).getDb().getExpiresTime());
    }

    @Test
    public void aStoredSessionSignsInAndARejectedLoginDropsIt() throws Exception {
        // Id and token are both in the Wechat db, so the button signs in with the stored session;
        // the new id makes a fresh user, hence status "3" and the questionnaire next.
        PlatformDb wechat = ShareSDK.getPlatform(app(), Wechat.NAME).getDb();
        wechat.putUserId("wechat_stored_" + System.nanoTime());
        wechat.putToken("stored-token");
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.btn_wechat).performClick();
        TestEnv.waitUntil("the login", login::isFinishing);
        assertEquals("3", CachePrefs.getLoginStatus(login));
        TestEnv.next(login, BeautifulStageActivity.class);

        // Every call is refused with resCode "0"; the expected toast differs from resMsg by its
        // final mark, so it is the app's own failure text.
        HttpServer refusing = answering("{\"resCode\":\"0\",\"resMsg\":\"登录失败\",\"body\":{}}");
        try {
            LoginActivity again = Robolectric.buildActivity(LoginActivity.class).setup().get();
            again.findViewById(R.id.btn_wechat).performClick();
            TestEnv.waitUntil("the refusal", () -> "登录失败！".equals(ShadowToast.getTextOfLatestToast()));
            assertFalse(again.isFinishing());
            // A refused login drops the stored Wechat session so the platform is no longer valid,
            // and the button is clickable again for another try.
            assertFalse(ShareSDK.getPlatform(app(), Wechat.NAME).isValid());
            assertTrue(again.findViewById(R.id.btn_wechat).isClickable());
        } finally {
            refusing.stop(0);
        }
    }

    @Test
    public void aShortAnswerListShowsItsRowsAndAFailedSubmitCanBeRetried() throws Exception {
        // A fixed three-answer questionnaire, so row counts and positions are known.
        HttpServer three = answering("{\"resCode\":\"1\",\"body\":{\"questionnaire\":\"你现在处于哪个阶段呢？\","
                + "\"answer\":[{\"title\":\"学生党\"},{\"title\":\"上班族\"},{\"title\":\"辣妈\"}]}}");
        try {
            BeautifulStageActivity stage = Robolectric.buildActivity(BeautifulStageActivity.class).setup().get();
            AdapterView<?> answers = stage.findViewById(R.id.listview);
            TestEnv.waitUntil("the answers", () -> answers.getAdapter() != null);
            assertEquals(3, answers.getAdapter().getCount());
            // A new pick puts the off icon back on the row picked before.
            answers.performItemClick(null, 2, 2);
            // Adapter items are maps whose "radioIcon" holds a drawable id; after picking row 2
            // the earlier pick, row 0, is back to button_off.
            assertEquals(R.drawable.button_off, ((java.util.Map<?, ?>) answers.getAdapter().getItem(0)).get("radioIcon"));

            stage.findViewById(R.id.attribute).performClick();
            ShadowActivity.IntentForResult pick = shadowOf(stage).getNextStartedActivityForResult();
            BeautifuldetailActivity detail = Robolectric.buildActivity(BeautifuldetailActivity.class, pick.intent).setup().get();
            AdapterView<?> attributes = detail.findViewById(R.id.listview);
            attributes.performItemClick(null, 1, 1);
            // The attribute picker keeps the same rule: picking row 1 turns row 0 off.
            assertEquals(R.drawable.button_off, ((java.util.Map<?, ?>) attributes.getAdapter().getItem(0)).get("radioIcon"));
            shadowOf(stage).receiveResult(pick.intent, shadowOf(detail).getResultCode(), shadowOf(detail).getResultIntent());
            // The birthday field is set directly, skipping the wheel dialog the previous test
            // covers.
            stage.birthday = "1990-05-10";
            ((AdapterView<?>) stage.findViewById(R.id.fruits)).performItemClick(null, 3, 3);

            // Nothing answers the submit: the button works again for a retry.
            System.setProperty("jalvedex.server", "http://127.0.0.1:1");
            // Port 1 on loopback is not expected to accept connections, so the submit fails at the
            // network.
            stage.findViewById(R.id.submit).performClick();
            String failed = app().getString(R.string.network_exception);
            TestEnv.waitUntil("the network failure", () -> failed.equals(ShadowToast.getTextOfLatestToast()));
            // After the failure the submit button is clickable again so the user can retry.
            assertTrue(stage.findViewById(R.id.submit).isClickable());
        } finally {
            // The property set above still names port 1; the @After hook sets things back.
            three.stop(0);
        }
    }

    @Test
    public void loginHoldsTheWakeLockOnlyWhileShownAndABadReplyLetsTheUserRetry() throws Exception {
        // setup() takes the activity through create, start and resume.
        ActivityController<LoginActivity> open = Robolectric.buildActivity(LoginActivity.class).setup();
        // A pause and resume cycle must take a wake lock when the screen returns.
        open.pause().resume();
        assertTrue(ShadowPowerManager.getLatestWakeLock().isHeld());
        // Pausing releases it, so the lock is held only while the screen is shown.
        open.pause();
        assertFalse(ShadowPowerManager.getLatestWakeLock().isHeld());
        // Resumed again so the login clicks below run on a screen in front.
        open.resume();

        // resCode "1" with an empty body is a success code carrying no login fields, which must
        // still end as a failed login.
        HttpServer bad = answering("{\"resCode\":\"1\",\"body\":{}}");
        try {
            LoginActivity login = open.get();
            login.findViewById(R.id.btn_wechat).performClick();
            TestEnv.waitUntil("the failure", () -> "登录失败！".equals(ShadowToast.getTextOfLatestToast()));
            // The progress dialog is dismissed on failure, not left over the screen.
            assertFalse(ShadowDialog.getLatestDialog().isShowing());
            assertTrue(login.findViewById(R.id.btn_wechat).isClickable());
        } finally {
            bad.stop(0);
        }
    }

    /** Starts the splash and lets its animation end. */
    private static Welcome splashEnd() {
        Welcome welcome = Robolectric.buildActivity(Welcome.class).setup().get();
        // Same 3600 ms span as the first test, long enough for the splash animation's delayed work
        // to run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3600));
        return welcome;
    }

    /** Signs in through the login screen with a Wechat account of the given id, as yet without a token. */
    private static LoginActivity signIn(String wechatId) {
        // Only a user id is put, no token, so the app goes through its own authorization for this
        // account.
        ShareSDK.getPlatform(app(), Wechat.NAME).getDb().putUserId(wechatId);
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.btn_wechat).performClick();
        // Waits for any status but "0", that is, a completed login; the next activity is left for
        // the caller to follow with TestEnv.next.
        TestEnv.waitUntil("the login", () -> !CachePrefs.getLoginStatus(login).equals("0"));
        return login;
    }

    /**
     * Validation toasts appear at once on the main thread, so no wait is needed between the click
     * and the check.
     */
    private static void submitShows(Activity stage, String toast) {
        stage.findViewById(R.id.submit).performClick();
        assertEquals(toast, ShadowToast.getTextOfLatestToast());
    }

    /** A server in place of the app's that gives every call the same reply. */
    private static HttpServer answering(String reply) throws Exception {
        // Port 0 picks a free loopback port; a backlog of 0 leaves the queue length to the system
        // default.
        HttpServer s = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        // Every path gets the same 200 reply with its exact byte length, then the exchange is
        // closed.
        s.createContext("/", ex -> {
            byte[] b = reply.getBytes(StandardCharsets.UTF_8);
            ex.sendResponseHeaders(200, b.length);
            ex.getResponseBody().write(b);
            ex.close();
        });
        s.start();
        // From here the app calls this server; the caller must stop it, and the property stays set
        // until the @After hook.
        System.setProperty("jalvedex.server", "http://127.0.0.1:" + s.getAddress().getPort());
        return s;
    }

    /**
     * Reads a GET API with the sesskey in the query and returns the reply's "body" object.
     */
    private static JSONObject serverBody(String api, String sesskey) throws Exception {
        try (InputStream in = new URL(TestEnv.server().baseUrl() + "/api/" + api + "?sesskey=" + sesskey).openStream()) {
            return new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getJSONObject("body");
        }
    }
}
