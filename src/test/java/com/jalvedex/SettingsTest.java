/*
 * Robolectric tests that drive the settings screens against a local test server: the person
 * center, personal info editing, feedback, the push switch, the self-check reminder and the help
 * web pages. Each test signs in fresh and then taps views or turns wheel dialogs. Because replies
 * arrive asynchronously, tests poll with TestEnv.waitUntil. They then check what the screen shows
 * and what server.lastCall says the app last sent to an endpoint. Helpers post straight to the
 * server to seed what an earlier session would have saved. Other helpers read the shadow alarm and
 * notification managers to see which services were scheduled or which notifications were shown.
 */
package com.jalvedex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.jalvedex.app.AppApplication;
import com.jalvedex.app.CachePrefs;
import com.jalvedex.model.UserProfile;
import com.jalvedex.receiver.PollingService;
import com.jalvedex.receiver.PollingService1;
import com.jalvedex.ui.wheel.widget.WheelView1;
import com.jalvedex.ui.widget.SwitchButton;
import com.jalvedex.util.DateHelper;

import java.io.File;
import java.io.FileOutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import server.AppServer;

/** Person center, personal info, feedback, push, self-check reminder, web pages. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
    /**
     * Shared test server. It is reset before every test, so lastCall only ever reports requests
     * made by the current test.
     */
    private AppServer server;

    @Before
    public void signIn() {
        server = TestEnv.server();
        // The reset comes before the sign-in, so the login and everything after it run against a
        // server with no data left over from earlier tests.
        server.reset();
        // Stores gender "1" where the app looks for it; the profile test expects the info line to
        // begin with 男, which depends on this value being present before the screen loads.
        RuntimeEnvironment.getApplication().getSharedPreferences("sharesdk_Wechat", 0).edit()
                .putString("userGender", "1").commit();
        TestEnv.login();
        // Drops any activity the sign-in started, so getNextStartedActivity and TestEnv.next in a
        // test see only activities that test itself opened.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
    }

    private static String text(Activity a, int id) {
        // A missing id makes findViewById return null, so this throws a NullPointerException
        // instead of returning an empty string.
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static WheelView1 wheel(Dialog d, int id) {
        return (WheelView1) d.findViewById(id);
    }

    private static SetCentralActivity center() {
        SetCentralActivity center = Robolectric.buildActivity(SetCentralActivity.class).setup().get();
        // The info line stays empty until the first profile reply has been applied, so a non-empty
        // value marks that reply as arrived.
        TestEnv.waitUntil("the profile", () -> !text(center, R.id.tv_info).isEmpty());
        // onCreate and onResume each ask for the profile: let the second reply land too.
        long asked = System.currentTimeMillis();
        // Used as a plain delay of at least 500 ms, counted from the first reply; otherwise a late
        // second reply could overwrite views a test has already changed.
        TestEnv.waitUntil("the second profile reply", () -> System.currentTimeMillis() - asked > 500);
        return center;
    }

    private static PersonalSettingsActivity personalInfo() {
        SetCentralActivity center = center();
        // The row with id ll_intrest is the one that opens the personal info screen.
        center.findViewById(R.id.ll_intrest).performClick();
        return TestEnv.next(center, PersonalSettingsActivity.class);
    }


    @Test
    public void personCenterShowsTheProfileFromTheServer() throws Exception {
        // Seeds a birthday and a questionnaire answer as if saved earlier, so the profile reply
        // carries 学生 for the info line.
        post("User/douserQuest", "birthday=1990-03-05&questionnaire=学生");
        ActivityController<SetCentralActivity> open = Robolectric.buildActivity(SetCentralActivity.class).setup();
        SetCentralActivity center = open.get();
        TestEnv.waitUntil("the profile", () -> !text(center, R.id.tv_info).isEmpty());
        assertEquals(CachePrefs.getUsername(center), text(center, R.id.tv_name));
        // The profile request must carry the uid of the signed-in user.
        assertEquals(CachePrefs.getUid(center), server.lastCall("User/usershow").get("uid"));
        // Pausing and resuming runs the lifecycle path that fetches the profile again; the line
        // must still start with the gender, two spaces, then the answer.
        open.pause().resume();
        assertTrue(text(center, R.id.tv_info).startsWith("男  学生"));
    }

    @Test
    public void bodyMeasurementsSaveSendsWhatWasEntered() throws Exception {
        // Seeds cup B with measurements 80 and 70, so the sizes dialog opens already showing 80cm.
        post("User/userstature", "cup=B&onthechest=80&underbust=70");
        SetCentralActivity center = center();
        center.findViewById(R.id.ll_cup).performClick();
        Dialog sizes = ShadowDialog.getLatestDialog();
        // Runs the UI work the dialog posted to the main looper before its band label is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("80cm", ((TextView) sizes.findViewById(R.id.band_coll)).getText().toString());
        sizes.findViewById(R.id.cup_screen).performClick();
        Dialog picker = ShadowDialog.getLatestDialog();
        // The wheels are zero-based lists. Band 88 is index 88 − 62 = 26, because that wheel
        // starts at 62. Underbust 75 is index 75 − 52 = 23, because that wheel starts at 52. Cup
        // index 3 is the entry the save sends as C.
        wheel(picker, R.id.cup).setCurrentItem(3);
        wheel(picker, R.id.band).setCurrentItem(88 - 62);
        wheel(picker, R.id.underbust).setCurrentItem(75 - 52);
        picker.findViewById(R.id.set).performClick();
        sizes.findViewById(R.id.btn_cup_upload).performClick();
        // The sizes dialog closes only once the save reply is handled, so its closing marks the
        // request as done.
        TestEnv.waitUntil("the save", () -> !sizes.isShowing());
        Map<String, String> sent = server.lastCall("User/userstature");
        assertEquals("C", sent.get("cup"));
        assertEquals("88", sent.get("onthechest"));
        assertEquals("75", sent.get("underbust"));
        // The person center shows the value with a space ("88 cm"), unlike the dialog's "80cm".
        assertEquals("88 cm", text(center, R.id.tv_onthechest));
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void inviteFriendsOpensTheSharePlatforms() {
        SetCentralActivity center = center();
        center.findViewById(R.id.ll_friend).performClick();
        // The share screen starts only after asynchronous work, so the test waits until any
        // activity has been started and then requires it to be SharePlatforms.
        TestEnv.waitUntil("the share texts", () -> shadowOf(center).peekNextStartedActivity() != null);
        TestEnv.next(center, SharePlatforms.class);
    }

    @Test
    public void clearCacheEmptiesTheImageCache() throws Exception {
        SetCentralActivity center = center();
        // Universal Image Loader's disk cache directory is where the clear action must delete
        // files.
        File dir = com.nostra13.universalimageloader.core.ImageLoader.getInstance().getDiskCache().getDirectory();
        File cached = new File(dir, "x");
        try (FileOutputStream out = new FileOutputStream(cached)) {
            // 2048 bytes make the cache non-empty, so the label has something to drop to 0.0M.
            out.write(new byte[2048]);
        }
        center.findViewById(R.id.ll_clear).performClick();
        // Checked straight after the click with no wait, so the clearing must finish on the click
        // path itself.
        assertFalse(cached.exists());
        assertEquals("清理缓存(0.0M)", text(center, R.id.tv_clearsize));
        assertEquals("缓存已清理", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void logoutClearsTheSessionAndOpensTheMeTab() {
        SetCentralActivity center = center();
        center.findViewById(R.id.btn_quit).performClick();
        // Logout must write "0" for both the login status and the uid, and empty the static
        // UserProfile.cup, before it opens the main screen.
        assertEquals("0", CachePrefs.getLoginStatus(center));
        assertEquals("0", CachePrefs.getUid(center));
        assertEquals("", UserProfile.cup);
        Intent main = shadowOf(center).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        // The tab index travels as the string "3", not as an int extra.
        assertEquals("3", main.getStringExtra("mCurrentTabIndex"));
    }


    @Test
    public void birthdayAndPlaceAreSavedFromTheWheels() {
        PersonalSettingsActivity info = personalInfo();
        info.findViewById(R.id.birthday_row).performClick();
        Dialog birthday = ShadowDialog.getLatestDialog();
        // The year wheel starts at 1960, so index 30 is 1990. Month index 2 is March and day index
        // 4 is the 5th, which gives 1990-03-05, and the sign shown for that date is 双鱼座.
        wheel(birthday, R.id.years).setCurrentItem(1990 - 1960);
        wheel(birthday, R.id.months).setCurrentItem(2);
        wheel(birthday, R.id.days).setCurrentItem(4);
        birthday.findViewById(R.id.btnSure).performClick();
        TestEnv.waitUntil("the sign", () -> text(info, R.id.constellation_text).equals("双鱼座"));
        // The birthday is sent as soon as the dialog is confirmed, before the screen's save button
        // is tapped.
        assertEquals("1990-03-05", server.lastCall("User/birAndCon").get("birthday"));

        info.findViewById(R.id.address_row).performClick();
        Dialog area = ShadowDialog.getLatestDialog();
        // Province and city both at index 1. The place text must not contain "null", which would
        // mean one part failed to resolve.
        wheel(area, R.id.province).setCurrentItem(1);
        wheel(area, R.id.city).setCurrentItem(1);
        area.findViewById(R.id.btn_cv_confirm).performClick();
        String place = text(info, R.id.location_text);
        assertFalse(place.contains("null"));
        // The location is only sent on this save tap, and the screen finishes after the reply, so
        // finishing marks the request as done.
        info.findViewById(R.id.avatar_save_text).performClick();
        TestEnv.waitUntil("the save", info::isFinishing);
        assertEquals(place, server.lastCall("User/locationTel").get("location"));
    }

    @Test
    public void avatarFromTheAlbumIsCroppedAndUploaded() {
        PersonalSettingsActivity info = personalInfo();
        info.findViewById(R.id.avatar_row).performClick();
        // Choosing the album must start an ACTION_PICK intent. Its result is fed back by hand,
        // because Robolectric only records started activities and does not run them.
        ShadowDialog.getLatestDialog().findViewById(R.id.avatar_open_album).performClick();
        Intent pick = shadowOf(info).getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        // A picked image must lead straight to a crop request, not to an upload.
        shadowOf(info).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/1")));
        Intent crop = shadowOf(info).getNextStartedActivity();
        assertEquals("com.android.camera.action.CROP", crop.getAction());
        String before = CachePrefs.getHeadUrl(info);
        Bitmap face = Bitmap.createBitmap(150, 150, Bitmap.Config.ARGB_8888);
        // The crop result carries the bitmap in the "data" extra. The stored head URL changes only
        // after the upload reply, and it must point at the test server.
        shadowOf(info).receiveResult(crop, Activity.RESULT_OK, new Intent().putExtra("data", face));
        TestEnv.waitUntil("the upload", () -> !CachePrefs.getHeadUrl(info).equals(before));
        assertTrue(CachePrefs.getHeadUrl(info).startsWith(server.baseUrl()));
    }

    @Test
    public void avatarCroppedWithoutStorageLeavesTheScreenUp() {
        PersonalSettingsActivity info = personalInfo();
        // Points external storage at a path that does not exist, so writing the cropped image to
        // it can fail.
        org.robolectric.shadows.ShadowEnvironment.setExternalStorageDirectory(java.nio.file.Paths.get("/nonexistent/sdcard"));
        // startCrop is called directly, skipping the album dialog, to reach the crop result path
        // quickly.
        info.startCrop(Uri.parse("content://media/1"));
        Bitmap face = Bitmap.createBitmap(150, 150, Bitmap.Config.ARGB_8888);
        shadowOf(info).receiveResult(shadowOf(info).getNextStartedActivity(), Activity.RESULT_OK, new Intent().putExtra("data", face));
        // Even when the image cannot be stored, the personal info screen must stay open.
        assertFalse(info.isFinishing());
    }

    @Test
    public void avatarCroppedOnThePersonCenterIsUploaded() {
        SetCentralActivity center = center();
        String before = CachePrefs.getHeadUrl(center);
        // The person center has its own crop path; its result must also upload and change the
        // stored head URL.
        center.cropImage(Uri.parse("content://media/1"));
        Bitmap face = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888);
        shadowOf(center).receiveResult(shadowOf(center).getNextStartedActivity(), Activity.RESULT_OK, new Intent().putExtra("data", face));
        TestEnv.waitUntil("the upload", () -> !CachePrefs.getHeadUrl(center).equals(before));
    }

    @Test
    public void editedNameIsSavedAndShown() {
        PersonalSettingsActivity info = personalInfo();
        info.findViewById(R.id.nickname_row).performClick();
        // Peeked rather than taken, so the same intent can later be used to deliver the edit
        // screen's result back to this screen.
        Intent open = shadowOf(info).peekNextStartedActivity();
        EditNameActivity edit = TestEnv.next(info, EditNameActivity.class);
        ((EditText) edit.findViewById(R.id.edit_name)).setText("小木瓜");
        edit.findViewById(R.id.right).performClick();
        TestEnv.waitUntil("the save", edit::isFinishing);
        assertEquals("小木瓜", server.lastCall("User/username").get("uname"));
        // Robolectric does not hand results back between activities by itself, so the edit
        // screen's result code and intent are delivered by hand. Only after that does the stored
        // username change.
        shadowOf(info).receiveResult(open, shadowOf(edit).getResultCode(), shadowOf(edit).getResultIntent());
        assertEquals("小木瓜", CachePrefs.getUsername(info));
    }

    @Test
    public void nameMustBeGivenAndShort() {
        // Opened directly with the old name as the userName extra, so no profile load is needed.
        Intent open = new Intent(RuntimeEnvironment.getApplication(), EditNameActivity.class).putExtra("userName", "木瓜");
        EditNameActivity edit = Robolectric.buildActivity(EditNameActivity.class, open).setup().get();
        edit.findViewById(R.id.clear).performClick();
        edit.findViewById(R.id.right).performClick();
        assertEquals("昵称不能为空", ShadowToast.getTextOfLatestToast());
        ((EditText) edit.findViewById(R.id.edit_name)).setText("一二三四五六七八九十一");
        edit.findViewById(R.id.right).performClick();
        assertEquals(edit.getString(R.string.edit_name_toast_toLong), ShadowToast.getTextOfLatestToast());
        assertFalse(edit.isFinishing());
        // lastCall is null here, because neither rejected name reached the server.
        assertNull(server.lastCall("User/username"));
    }


    @Test
    public void feedbackIsSent() {
        SetCentralActivity center = center();
        // The row with id ll_address is the one that opens the feedback screen.
        center.findViewById(R.id.ll_address).performClick();
        FeedBackActivity feedback = TestEnv.next(center, FeedBackActivity.class);
        ((EditText) feedback.findViewById(R.id.et_feedback_content)).setText("很好用");
        ((EditText) feedback.findViewById(R.id.et_contact)).setText("qq 10000");
        feedback.findViewById(R.id.iv_right).performClick();
        TestEnv.waitUntil("the reply", feedback::isFinishing);
        assertEquals("很好用", server.lastCall("User/douserSuggest").get("content"));
        assertEquals("qq 10000", server.lastCall("User/douserSuggest").get("contact"));
        assertEquals("反馈成功，谢谢您的意见", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void feedbackAsksBeforeDiscardingAndNeedsContent() {
        // Opened with nothing entered, so the send tap must stop at the empty-content toast.
        FeedBackActivity feedback = Robolectric.buildActivity(FeedBackActivity.class).setup().get();
        feedback.findViewById(R.id.iv_right).performClick();
        assertEquals("请输入反馈内容", ShadowToast.getTextOfLatestToast());
        ((EditText) feedback.findViewById(R.id.et_contact)).setText("qq 10000");
        feedback.findViewById(R.id.iv_left).performClick();
        Dialog ask = ShadowDialog.getLatestDialog();
        assertTrue(ask.isShowing());
        // button_yes only closes the dialog and keeps the screen with its text.
        ask.findViewById(R.id.button_yes).performClick();
        assertFalse(ask.isShowing());
        assertFalse(feedback.isFinishing());
        feedback.findViewById(R.id.iv_left).performClick();
        // The second back tap is answered through the same dialog object, whose button_no,
        // labelled 确认, is the one that discards the feedback and finishes the screen.
        assertEquals("确认", ((TextView) ask.findViewById(R.id.button_no)).getText().toString());
        ask.findViewById(R.id.button_no).performClick();
        assertTrue(feedback.isFinishing());
        assertNull(server.lastCall("User/douserSuggest"));
    }


    /** The service intent of the alarm scheduled for this service, or null. */
    private static Intent alarmFor(Class<?> service) {
        AlarmManager am = (AlarmManager) RuntimeEnvironment.getApplication().getSystemService(Context.ALARM_SERVICE);
        // The first scheduled alarm whose pending intent targets the given service class wins; the
        // component class name is compared as a string.
        for (ShadowAlarmManager.ScheduledAlarm a : shadowOf(am).getScheduledAlarms()) {
            Intent i = shadowOf(a.operation).getSavedIntent();
            if (i.getComponent().getClassName().equals(service.getName())) {
                return i;
            }
        }
        return null;
    }

    @Test
    public void pushSwitchMakesRoomForALabelSetLater() {
        SetPushMessageActivity push = Robolectric.buildActivity(SetPushMessageActivity.class).setup().get();
        SwitchButton on = (SwitchButton) push.findViewById(R.id.switch_common);
        // UNSPECIFIED lets the switch measure to its natural width, so a longer label set after
        // the first layout must make it wider.
        int unbounded = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        on.measure(unbounded, unbounded);
        int width = on.getMeasuredWidth();
        on.setTextOn("推送已开启，每天早上八点提醒你做一次自检");
        on.measure(unbounded, unbounded);
        assertTrue(on.getMeasuredWidth() > width);
    }

    @Test
    public void pushSwitchKeepsItsStateAcrossRestarts() {
        SetCentralActivity center = center();
        center.findViewById(R.id.ll_share).performClick();
        SetPushMessageActivity push = TestEnv.next(center, SetPushMessageActivity.class);
        SwitchButton on = (SwitchButton) push.findViewById(R.id.switch_common);
        // On a first open the switch starts on, and the PollingService1 alarm is already
        // scheduled.
        assertTrue(on.isChecked() && alarmFor(PollingService1.class) != null);
        on.performClick();
        // Turning it off stores the marker "checkPush" and cancels the alarm.
        assertEquals("checkPush", CachePrefs.getCheckPush(push));
        assertNull(alarmFor(PollingService1.class));

        AppApplication.enableLogging = true; // as at a new process start
        // This new screen must take its off state from CachePrefs and must not schedule the alarm
        // again.
        SetPushMessageActivity again = Robolectric.buildActivity(SetPushMessageActivity.class).setup().get();
        SwitchButton off = (SwitchButton) again.findViewById(R.id.switch_common);
        assertFalse(off.isChecked());
        assertNull(alarmFor(PollingService1.class));
        off.performClick();
        // Turning it back on clears the marker to "" and schedules the alarm again.
        assertEquals("", CachePrefs.getCheckPush(again));
        assertTrue(alarmFor(PollingService1.class) != null);
    }

    @Test
    public void pushPollingShowsANotificationThatOpensThePost() {
        Robolectric.buildActivity(SetPushMessageActivity.class).setup();
        Intent tick = alarmFor(PollingService1.class);
        // The service is built from the scheduled alarm's own intent, so it runs with exactly what
        // the alarm would deliver.
        ServiceController<PollingService1> service = Robolectric.buildService(PollingService1.class, tick).create();
        for (int i = 0; i < 5; i++) {
            // Five start commands with ids 0 to 4. The test only needs at least one notification
            // to appear from these runs.
            service.startCommand(0, i);
        }
        Context app = RuntimeEnvironment.getApplication();
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        TestEnv.waitUntil("the notification", () -> shadowOf(nm).size() > 0);
        // The poll request must carry the signed-in uid.
        assertEquals(CachePrefs.getUid(app), server.lastCall("Client/androidpropel").get("uid"));
        Notification n = shadowOf(nm).getAllNotifications().get(0);
        Intent open = shadowOf(n.contentIntent).getSavedIntent();
        assertEquals(PostDetailsActivity.class.getName(), open.getComponent().getClassName());
        // Tapping the notification must open PostDetailsActivity with a non-empty post_id.
        assertFalse(open.getStringExtra("post_id").isEmpty());
    }


    private static SelfTestRemindActivity reminder() {
        SelfTestRemindActivity r = Robolectric.buildActivity(SelfTestRemindActivity.class).setup().get();
        // The reminder rows appear only after the screen's asynchronous load, so the repeat row
        // showing up marks the screen as ready.
        TestEnv.waitUntil("the rows", () -> r.findViewById(R.id.setting_item_repeat_ll) != null);
        return r;
    }

    /** Saves through the reminder dialog; row is the periodic or the monthly row. */
    private static SelfTestRemindActivity save(int row, Calendar date, int hour, int cycle) {
        SelfTestRemindActivity r = reminder();
        // Turns the reminder on first if it is not already on. It then waits both for the stored
        // flag to become "1" and for the loading bar to hide, because the rows are rebuilt after
        // the switch.
        if (!CachePrefs.getCheckActivation(r).equals("1")) {
            ((SwitchButton) r.findViewById(R.id.user_toggle_key)).performClick();
            TestEnv.waitUntil("the switch", () -> CachePrefs.getCheckActivation(r).equals("1"));
            TestEnv.waitUntil("the rows", () -> r.loadingBar.getVisibility() == View.GONE);
        }
        r.findViewById(row).performClick();
        Dialog d = ShadowDialog.getLatestDialog();
        // Wheel offsets: the year wheel starts at 2010; the month index is Calendar's zero-based
        // month; days and hours start at 1; the cycle wheel starts at 21. For example, a cycle of
        // 28 is index 7.
        wheel(d, R.id.wheel_item_year1).setCurrentItem(date.get(Calendar.YEAR) - 2010);
        wheel(d, R.id.wheel_item_month1).setCurrentItem(date.get(Calendar.MONTH));
        wheel(d, R.id.wheel_item_day1).setCurrentItem(date.get(Calendar.DAY_OF_MONTH) - 1);
        wheel(d, R.id.wheel_item_hour1).setCurrentItem(hour - 1);
        wheel(d, R.id.wheel_item_repeat_cycle1).setCurrentItem(cycle - 21);
        d.findViewById(R.id.wheel_item_time_save).performClick();
        // Any later code can rely on the save reply having arrived once this toast is shown.
        TestEnv.waitUntil("the save", () -> "保存成功".equals(ShadowToast.getTextOfLatestToast()));
        return r;
    }

    private static Calendar daysFromToday(int days) {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DATE, days);
        return c;
    }

    private static String monthDay(Calendar c) {
        // The pattern pads with zeros, so 5 March prints as 03月05号.
        return new SimpleDateFormat("MM月dd号").format(c.getTime());
    }

    @Test
    public void periodicReminderIsSavedAndReadBackWithItsNextDate() {
        Calendar start = daysFromToday(-48);
        // 40 days past the first reminder (start + 8): the period is 28 + 7 = 35, so start + 2 * 35.
        Calendar next = (Calendar) start.clone();
        next.add(Calendar.DATE, 70);
        // The row with id setting_item_monthly_ll saves the periodic kind: checktype "0" together
        // with the cycle.
        SelfTestRemindActivity r = save(R.id.setting_item_monthly_ll, start, 9, 28);
        assertTrue(text(r, R.id.setting_item_repeat_hint_tv).startsWith("自检提醒日为：" + monthDay(next)));
        Map<String, String> sent = server.lastCall("User/myselfcheckdate");
        assertEquals("0", sent.get("checktype"));
        assertEquals("28", sent.get("checkcycle"));
        // The hour is sent without a leading zero, as 9:00:00.
        assertEquals("9:00:00", sent.get("checktime"));

        SelfTestRemindActivity back = reminder();
        // Read back as month, day and hour without zero padding, for example 3月5日9时, unlike the
        // padded hint above.
        assertEquals((start.get(Calendar.MONTH) + 1) + "月" + start.get(Calendar.DAY_OF_MONTH) + "日9时",
                text(back, R.id.setting_item_monthly_date_tv));
        assertEquals("28", text(back, R.id.setting_item_repeat_tv));
        assertTrue(text(back, R.id.setting_item_repeat_hint_tv).startsWith("自检提醒日为：" + monthDay(next)));
        // A saved reminder must leave an alarm scheduled for PollingService.
        assertTrue(alarmFor(PollingService.class) != null);
    }

    @Test
    public void periodicReminderNotYetDueShowsTheFirstDate() {
        Calendar start = daysFromToday(0);
        SelfTestRemindActivity r = save(R.id.setting_item_monthly_ll, start, 9, 30);
        // With a start of today, the first reminder falls 8 days later, and no period has passed
        // yet, so the hint shows that first date.
        start.add(Calendar.DATE, 8);
        assertTrue(text(r, R.id.setting_item_repeat_hint_tv).startsWith("自检提醒日为：" + monthDay(start)));
        assertEquals("30", text(r, R.id.setting_item_repeat_tv));
    }

    @Test
    public void monthlyReminderIsSavedAndReadBack() {
        Calendar day = Calendar.getInstance();
        day.set(Calendar.DAY_OF_MONTH, 15);
        // The row with id setting_item_repeat_ll saves the monthly kind. Cycle 21 is wheel index
        // 0, but for this kind the cycle is sent empty.
        save(R.id.setting_item_repeat_ll, day, 20, 21);
        Map<String, String> sent = server.lastCall("User/myselfcheckdate");
        assertEquals("1", sent.get("checktype"));
        assertEquals("", sent.get("checkcycle"));
        assertEquals("20:00:00", sent.get("checktime"));

        SelfTestRemindActivity back = reminder();
        assertEquals("每月15日", text(back, R.id.setting_item_repeat_date_tv));
        assertEquals("20", text(back, R.id.setting_item_repeat_time_tv));
        // After a monthly save the periodic row shows 未设置.
        assertEquals("未设置", text(back, R.id.setting_item_monthly_date_tv));
    }

    @Test
    public void activatedReminderOpensOffline() {
        Context app = RuntimeEnvironment.getApplication();
        CachePrefs.setCheckActivation(app, "1");
        // No active network, yet a screen with the stored activation flag must still build its
        // rows and show 未设置.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        SelfTestRemindActivity r = reminder();
        assertEquals("未设置", text(r, R.id.setting_item_repeat_date_tv));
    }

    @Test
    public void reminderWithNoneSavedShowsItsRowsAndSwitchesOff() throws Exception {
        // Seeds an active reminder due this month, so the first load fills the monthly row with
        // 每月….
        post("User/checkactivation", "checkactivation=1");
        remindNow("1", DateHelper.getToday());
        CachePrefs.setCheckActivation(RuntimeEnvironment.getApplication(), "1");
        SelfTestRemindActivity r = reminder();
        assertTrue(text(r, R.id.setting_item_repeat_date_tv).startsWith("每月"));
        // Delivers a reply with request code 2 whose reminder fields are all null straight to the
        // screen; the rows must then fall back to 未设置 instead of failing.
        r.onResponse(2, "{\"resCode\":\"1\",\"body\":{\"checktype\":null,\"myselfcheckdate\":null,\"checktime\":null}}"
                .getBytes(StandardCharsets.UTF_8));
        TestEnv.waitUntil("the rows", () -> r.findViewById(R.id.setting_item_repeat_date_tv) != null
                && text(r, R.id.setting_item_repeat_date_tv).equals("未设置"));
        r.findViewById(R.id.user_toggle_key).performClick();
        // Switching off after that reply must still reach the server with checkactivation 0.
        TestEnv.waitUntil("the switch off", () -> "0".equals(server.lastCall("User/checkactivation").get("checkactivation")));
    }

    @Test
    public void reminderSwitchedOffAndOnAgainStaysOn() throws Exception {
        SelfTestRemindActivity r = save(R.id.setting_item_repeat_ll, Calendar.getInstance(), 20, 21);
        SwitchButton toggle = (SwitchButton) r.findViewById(R.id.user_toggle_key);
        toggle.performClick();
        // the second tap comes before the reply to the first
        for (int i = 0; i < 1500 && !"0".equals(server.lastCall("User/checkactivation").get("checkactivation")); i++) {
            Thread.sleep(10);
        }
        toggle.performClick();
        TestEnv.waitUntil("the switch on", () -> "1".equals(server.lastCall("User/checkactivation").get("checkactivation")));
        // Whatever order the replies arrive in, the switch must end up on, and the server's last
        // value must be 1.
        assertTrue(toggle.isChecked());
    }

    @Test
    public void reminderRowsKeepTheirLayoutsWhenScrolled() {
        android.widget.ListView list = reminder().listView;
        // a screen too short for all three rows
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(120, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 120);
        for (int i = 0; i < 20; i++) {
            // 20 steps of 10 px scroll the list by 200 px.
            list.scrollListBy(10);
        }
        // The child for position 2 must still hold the repeat row's layout after reuse; a reused
        // view of another row kind would not have that id.
        assertTrue(list.getChildAt(2 - list.getFirstVisiblePosition()).findViewById(R.id.setting_item_repeat_ll) != null);
    }

    /** Calls the server as the signed-in user, to set up what an earlier session saved. */
    private void post(String api, String form) throws Exception {
        // The request goes to the test server's /api/ path, followed by the endpoint name.
        HttpURLConnection c = (HttpURLConnection) new URL(server.baseUrl() + "/api/" + api).openConnection();
        c.setDoOutput(true);
        String session = "sesskey=" + CachePrefs.getAppToken(RuntimeEnvironment.getApplication()) + "&";
        // With doOutput set, writing the body sends the request as a POST. The session key is sent
        // first, followed by the caller's form fields as given.
        c.getOutputStream().write((session + form).getBytes(StandardCharsets.UTF_8));
        // Reading the whole reply also waits for the server to finish. Any reply without resCode
        // "1" fails the test at once.
        assertTrue(new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8).contains("\"resCode\":\"1\""));
    }

    /** Sets the reminder on the server as the app's save does, for the current hour. */
    private void remindNow(String type, String date) throws Exception {
        // Only the hour part of the current time is kept, so the reminder is due at the start of
        // this hour.
        String hour = DateHelper.getCurrentTime().split(":")[0];
        post("User/myselfcheckdate", "checktype=" + type + "&myselfcheckdate=" + date + "&checktime=" + hour
                + ":00:00&checkcycle=28");
    }

    /** Runs the reminder service as its alarm does; it must show one notification. */
    private static void runReminderService() {
        Context app = RuntimeEnvironment.getApplication();
        AppApplication.isNetworkAvailable = true; // set when the reminder switch is on
        Intent tick = new Intent(app, PollingService.class).setAction("com.dnkb.receiver");
        // One start command only, unlike the push polling test.
        Robolectric.buildService(PollingService.class, tick).create().startCommand(0, 1);
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // Exactly one notification must appear, and tapping it must open the reminder screen.
        TestEnv.waitUntil("the notification", () -> shadowOf(nm).size() == 1);
        Notification n = shadowOf(nm).getAllNotifications().get(0);
        assertEquals(SelfTestRemindActivity.class.getName(),
                shadowOf(n.contentIntent).getSavedIntent().getComponent().getClassName());
    }

    @Test
    public void reminderServiceNotifiesOnThePeriodicDayAndMovesTheDateOn() throws Exception {
        // a 28-day cycle (period 35) set 70 days ago is due today: start + 2 * 35
        remindNow("0", DateHelper.addDays(DateHelper.getToday(), -70));
        runReminderService();
        // The seeding post sends no uid, so a uid in the last call marks the service's own update
        // as having arrived.
        TestEnv.waitUntil("the next date", () -> server.lastCall("User/myselfcheckdate").get("uid") != null);
        Map<String, String> sent = server.lastCall("User/myselfcheckdate");
        // The next date sent is today + 28 − 1 − 8 = today + 19 days, at the current hour.
        assertEquals(DateHelper.addDays(DateHelper.getToday(), 28 - 1 - 8), sent.get("myselfcheckdate"));
        assertEquals(DateHelper.getCurrentTime().split(":")[0] + ":00:00", sent.get("checktime"));
    }

    @Test
    public void reminderServiceNotifiesOnTheMonthlyDay() throws Exception {
        remindNow("1", DateHelper.getToday());
        runReminderService();
        // On the monthly day the service stores the current month, which is the middle field of
        // today's date.
        assertEquals(DateHelper.getToday().split("-")[1], CachePrefs.getMonth(RuntimeEnvironment.getApplication()));
    }


    @Test
    public void webPagesLoadUnderTheirTitles() {
        // from "1" selects the first self-examination title. The url extra is loaded as given.
        Intent open = new Intent(RuntimeEnvironment.getApplication(), BreastDetailActivity.class)
                .putExtra("from", "1").putExtra("url", server.baseUrl() + "/html/content_5.html");
        BreastDetailActivity page = Robolectric.buildActivity(BreastDetailActivity.class, open).setup().get();
        WebView web = (WebView) page.findViewById(R.id.web_view);
        assertEquals(server.baseUrl() + "/html/content_5.html", shadowOf(web).getLastLoadedUrl());
        assertEquals(page.getString(R.string.text_breast_self_examination_test_option1), text(page, R.id.title_text));

        SetCentralActivity center = center();
        // The row with id ll_body opens the about screen, and its right_text opens the disclaimer
        // page titled 免责声明.
        center.findViewById(R.id.ll_body).performClick();
        AboutActivty about = TestEnv.next(center, AboutActivty.class);
        about.findViewById(R.id.right_text).performClick();
        assertEquals("免责声明", text(TestEnv.next(about, AboutFreeStatementActivity.class), R.id.title_text));
    }
}
