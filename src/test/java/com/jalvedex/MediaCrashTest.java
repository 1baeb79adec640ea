/*
 * Robolectric tests for work that starts outside the normal tabs: the update download and
 * installer hand-off, the intro video and the crash handler. They also cover crash files left from
 * a previous run, the boot-time polling alarm, and the MainActivityTest web video page.
 * mainAsVersion fakes the installed version before MainActivity starts, so the update check sees
 * it. The crash test installs ProcessWatch as the JVM's SecurityManager to record crash-file
 * writes and deletes and to turn the process exit into an exception. It then removes it and quits
 * the crash notifier's looper so later tests are not affected.
 */
package com.jalvedex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.media.MediaPlayer;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.jalvedex.app.PicturePaths;
import com.jalvedex.receiver.PollingService1;
import com.jalvedex.ui.widget.MyVideoView;
import com.jalvedex.ui.widget.UpdateDialog;
import com.jalvedex.util.UIHelper;
import com.shifang.http.HttpRequest;

import java.io.File;
import java.io.FileInputStream;
import java.net.HttpURLConnection;
import java.net.URI;
import java.nio.file.Files;
import java.security.Permission;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;

/** The update download, the intro video, crash handling and the parts only the system starts. */
@RunWith(RobolectricTestRunner.class)
public class MediaCrashTest {
    /** The main screen of an app installed as the given version; it checks for updates at once. */
    private static MainActivity mainAsVersion(String version) {
        TestEnv.server();
        Application app = RuntimeEnvironment.getApplication();
        // The versionName must be in place before MainActivity starts, because the update check
        // reads it as the screen starts.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionName = version;
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        UIHelper.goMain(from, "1");
        return TestEnv.next(from, MainActivity.class);
    }

    private static UpdateDialog updateDialog() {
        // The server's reply arrives later, so the test waits until an UpdateDialog is the latest
        // dialog shown.
        TestEnv.waitUntil("the update dialog", () -> ShadowDialog.getLatestDialog() instanceof UpdateDialog);
        return (UpdateDialog) ShadowDialog.getLatestDialog();
    }

    @Test
    public void optionalUpdateDownloadsThePackageAndHandsItToTheInstaller() throws Exception {
        MainActivity main = mainAsVersion("0.95");
        UpdateDialog dialog = updateDialog();
        assertEquals("新版本上线啦：修复若干问题，体验更流畅。",
                ((TextView) dialog.findViewById(R.id.update_message)).getText().toString());
        assertNotNull(dialog.findViewById(R.id.update_cancel));
        // The old package is deleted so the bytes read at the end can only come from this
        // download.
        File apk = new File(PicturePaths.picPath, "jalvedex.apk");
        apk.delete();
        // Tapping install closes the dialog at once and shows the preparing toast; the download
        // goes on after that.
        dialog.findViewById(R.id.update_install).performClick();
        assertFalse(dialog.isShowing());
        assertEquals("正在准备下载，请稍候！", ShadowToast.getTextOfLatestToast());

        // peek waits for the installer intent without consuming it; getNextStartedActivity then
        // takes it.
        TestEnv.waitUntil("the installer", () -> shadowOf(main).peekNextStartedActivity() != null);
        Intent install = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertEquals(apk.getAbsolutePath(), install.getData().getPath());
        // The file's length and first byte are checked so it must hold the downloaded content, not
        // an empty or partial file.
        byte[] bytes = Files.readAllBytes(apk.toPath());
        assertEquals(22, bytes.length);
        assertEquals('P', bytes[0]);
    }

    @Test
    public void forcedUpdateOffersOnlyTheUpdate() {
        // 0.5 lies below the oldest allowed version, so only the update is offered.
        mainAsVersion("0.5");
        UpdateDialog dialog = updateDialog();
        assertNull(dialog.findViewById(R.id.update_cancel));
        assertEquals("立即更新", ((Button) dialog.findViewById(R.id.update_confirm)).getText().toString());
        assertEquals("更新提示", ((TextView) dialog.findViewById(R.id.update_title)).getText().toString());
    }

    @Test
    public void introVideoFromTheServerPlaysOnceReady() throws Exception {
        MainActivity main = mainAsVersion("1.0");
        main.findViewById(R.id.breast_tab).performClick();
        TestEnv.waitUntil("the breast tab", () -> main.findViewById(R.id.lv_breast_contant) != null);
        ListView list = main.findViewById(R.id.lv_breast_contant);
        // The first row of the breast list is built straight from the adapter, so the tile can be
        // tapped without laying the list out.
        View tiles = list.getAdapter().getView(0, null, list);
        tiles.findViewById(R.id.content_rl_cache).performClick();
        VideoPalyActivty video = TestEnv.next(main, VideoPalyActivty.class);

        MyVideoView view = video.findViewById(R.id.video_view);
        String uri = shadowOf(view).getVideoURIString();
        // The video URI is resolved and fetched over a real connection, which checks that the
        // server serves an MP4 at it.
        HttpURLConnection conn = (HttpURLConnection) URI.create(HttpRequest.resolve(uri)).toURL().openConnection();
        assertEquals(200, conn.getResponseCode());
        assertEquals("video/mp4", conn.getContentType());
        // The cover image stays visible until the player reports that the video is ready.
        assertEquals(View.VISIBLE, video.findViewById(R.id.iv_cover).getVisibility());

        // The player reports the video ready, as the host's player does once it has loaded it.
        shadowOf(view).getOnPreparedListener().onPrepared(new MediaPlayer());
        // Calling onPrepared by hand stands in for the media player; after it the cover is hidden
        // and playback has started.
        assertEquals(View.GONE, video.findViewById(R.id.iv_cover).getVisibility());
        assertTrue(view.isPlaying());
    }

    /** Stands for the OS around the process: records exits and the crash files written and deleted. */
    private static final class ProcessWatch extends SecurityManager {
        /**
         * events collects entries in the order the checks run, and report holds the crash file's
         * text read just before it is deleted.
         */
        final List<String> events = new ArrayList<>();
        String report;

        /**
         * Both permission checks are left empty so installing this manager refuses nothing; the
         * default checks could refuse operations that the test and Robolectric make.
         */
        @Override
        public void checkPermission(Permission perm) {
        }

        @Override
        public void checkPermission(Permission perm, Object context) {
        }

        @Override
        public synchronized void checkWrite(String file) {
            // Only files ending in .cr are counted, so unrelated writes in the same window leave
            // events untouched.
            if (file.endsWith(".cr")) {
                events.add("write");
            }
        }

        @Override
        public synchronized void checkDelete(String file) {
            if (file.endsWith(".cr")) {
                events.add("delete");
                Properties p = new Properties();
                try (FileInputStream in = new FileInputStream(file)) {
                    p.load(in);
                } catch (Exception e) {
                    throw new IllegalStateException(e);
                }
                // The report joins the stored stack trace with the stored version name, for
                // example "...IllegalStateException: boom... version 1.0".
                report = p.getProperty("STACK_TRACE") + " version " + p.getProperty("versionName");
            }
        }

        @Override
        public synchronized void checkExit(int status) {
            events.add("exit " + status);
            throw new SecurityException("exit");
        }
    }

    @Test
    public void uncaughtExceptionIsReportedAndTheAppExits() throws Exception {
        MainActivity main = mainAsVersion("1.0");
        // The methods are synchronized because the checks run on the crashing thread while the
        // test thread later reads the results.
        ProcessWatch watch = new ProcessWatch();
        System.setSecurityManager(watch);
        try {
            // The thread throws without a handler of its own, so the app's default
            // uncaught-exception handler receives it.
            Thread crashing = new Thread(() -> {
                throw new IllegalStateException("boom");
            });
            crashing.start();
            // The join is bounded at 20 seconds so a handler that never ends cannot hang the test.
            crashing.join(20000);
        } finally {
            // The manager is removed in finally, even when the join throws, so no later test runs
            // under it.
            System.setSecurityManager(null);
        }
        // The expected order is: write the report, delete it once it has been read, then exit with
        // status 0.
        assertEquals(List.of("write", "delete", "exit 0"), watch.events);
        assertTrue(watch.report, watch.report.contains("IllegalStateException: boom"));
        assertTrue(watch.report, watch.report.endsWith("version 1.0"));
        assertTrue(ShadowProcess.wasKilled(android.os.Process.myPid()));
        assertTrue(main.isFinishing());
        assertTrue(ShadowToast.showedToast("程序出错啦，即将退出程序"));
        // The looper of the CrashNotifyThread is quit so that thread does not outlive the test.
        for (Looper looper : ShadowLooper.getAllLoopers()) {
            if (looper.getThread().getClass().getSimpleName().equals("CrashNotifyThread")) {
                looper.quit();
            }
        }
    }

    @Test
    public void leftoverReportsAreClearedAtTheNextStart() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Only the .cr suffix marks a file as a crash report; the text file beside it must
        // survive.
        File leftover = new File(app.getFilesDir(), "crash-1700000000000.cr");
        File other = new File(app.getFilesDir(), "notes.txt");
        Files.write(leftover.toPath(), new byte[] {1});
        Files.write(other.toPath(), new byte[] {1});
        // Calling onCreate again stands in for the next start of the app.
        app.onCreate();
        assertFalse(leftover.exists());
        assertTrue(other.exists());
    }

    @Test
    public void systemStartedPartsAreDeclaredAndWork() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The boot broadcast is idled through so its receiver can schedule the polling alarm.
        app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        shadowOf(Looper.getMainLooper()).idle();
        ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
        ShadowAlarmManager.ScheduledAlarm alarm = alarms.getNextScheduledAlarm();
        assertNotNull(alarm);
        // The alarm repeats every 5000 ms and fires an intent aimed at PollingService1.
        assertEquals(5000, alarm.getIntervalMs());
        assertEquals(PollingService1.class.getName(),
                shadowOf(alarm.operation).getSavedIntent().getComponent().getClassName());

        // The web video page handles turning itself, so the system must not restart it on a turn.
        ActivityInfo declared = app.getPackageManager().getActivityInfo(new ComponentName(app, MainActivityTest.class), 0);
        // configChanges must include orientation for the system to leave the activity running when
        // it turns.
        assertTrue((declared.configChanges & ActivityInfo.CONFIG_ORIENTATION) != 0);
        MainActivityTest page = Robolectric.buildActivity(MainActivityTest.class).setup().get();
        Button button = page.findViewById(R.id.videoPlay);
        // Tapping the play button requests landscape and changes the button's text.
        button.performClick();
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, page.getRequestedOrientation());
        assertEquals("全屏不显示该按扭，点击切换竖屏", button.getText().toString());
    }

    @Test
    public void webVideoPageKeepsItsLoadErrorAndLeavesOtherKeysToTheSystem() {
        MainActivityTest page = Robolectric.buildActivity(MainActivityTest.class).setup().get();
        // Saving passwords is switched off in the page's web settings.
        assertFalse(page.webView.getSettings().getSavePassword());
        WebViewClient client = shadowOf(page.webView).getWebViewClient();
        // The error arrives before the page finishes loading. The checks then show that finishing
        // does not undo the error: the error label stays visible and the WebView stays hidden.
        client.onReceivedError(page.webView, WebViewClient.ERROR_HOST_LOOKUP, "no host", page.videoUrl);
        client.onPageFinished(page.webView, page.videoUrl);
        assertEquals(View.VISIBLE, page.leftLabel.getVisibility());
        assertEquals(View.GONE, page.webView.getVisibility());
        int volume = KeyEvent.KEYCODE_VOLUME_UP;
        // onKeyDown returns false for the volume key, so the key goes on to the system.
        assertFalse(page.onKeyDown(volume, new KeyEvent(KeyEvent.ACTION_DOWN, volume)));
    }
}
