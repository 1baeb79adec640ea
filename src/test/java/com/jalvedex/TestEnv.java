/*
 * Helpers shared by the app's Robolectric tests. server starts one AppServer for the whole JVM and
 * publishes its base URL in jalvedex.server; HttpRequest.resolve then sends every http or https
 * URL the app uses there, keeping the path and query. Replies and ShareSDK answers are posted to
 * the main looper from other threads, so waitUntil pumps that looper until a condition holds. next
 * builds the activity that an earlier one asked to start, and screenshot draws a screen to a PNG.
 * Call server before anything that sends requests; login does this itself.
 */
package com.jalvedex;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import com.jalvedex.app.CachePrefs;

import java.io.File;
import java.io.FileOutputStream;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import server.AppServer;

/** What the app's tests share: the server stand-in, waiting on replies, the next screen, screenshots. */
final class TestEnv {
    /**
     * Static and guarded by the synchronized server method, so all tests in the JVM share one
     * server.
     */
    private static AppServer server;

    /** The server stand-in, started once; the app's HTTP client is pointed at it. */
    static synchronized AppServer server() {
        try {
            // If start throws, server stays null and the next call tries again.
            if (server == null) {
                server = AppServer.start(0);
            }
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        // Set on every call, not just the first, so the property is back even if something changed
        // it after the server started.
        System.setProperty("jalvedex.server", server.baseUrl());
        return server;
    }

    /** Signs in as a user does: LoginActivity, the Wechat button, the sign-in stand-in, Oauth/login. */
    static LoginActivity login() {
        server();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.btn_wechat).performClick();
        // Any status other than "0" counts as signed in.
        waitUntil("the login", () -> !CachePrefs.getLoginStatus(login).equals("0"));
        return login;
    }

    /** Runs the main looper until the condition holds (replies arrive from other threads). */
    static void waitUntil(String what, BooleanSupplier condition) {
        // A 15 second wall-clock limit, checked once per 10 ms round.
        long end = System.currentTimeMillis() + 15000;
        // Checked before the first idle, so a condition that already holds costs only the single
        // idle at the end.
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                fail("timed out waiting for " + what);
            }
            // Runs everything queued on the main looper, including HttpRequest callbacks and
            // Platform answers posted from their threads.
            shadowOf(Looper.getMainLooper()).idle();
            try {
                // Gives worker threads time to post before the next check.
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
        // One last idle, so work posted along with the change being waited for (toasts, finish,
        // activity starts) has run before the caller asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The activity that the given one started last, created and resumed as the system would. */
    static <T extends Activity> T next(Activity from, Class<T> expected) {
        // The activity's own queue first, then the application's, for starts made through the
        // application context. Both reads remove the intent they return.
        Intent intent = shadowOf(from).getNextStartedActivity();
        if (intent == null) {
            intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        }
        // Fails when nothing was started or something other than expected was started.
        if (intent == null || !intent.getComponent().getClassName().equals(expected.getName())) {
            fail("expected " + expected.getSimpleName() + " to start, got " + intent);
        }
        ActivityController<T> controller = Robolectric.buildActivity(expected, intent);
        return controller.setup().get();
    }

    /** Writes what the activity shows to target/screens/NAME.png. */
    static void screenshot(Activity activity, String name) {
        View root = activity.getWindow().getDecorView();
        // A decor view that was never laid out is 0 wide, so it is measured and laid out at 480 by
        // 800 before it is drawn. Otherwise the bitmap would have no size to draw into.
        int width = root.getWidth() > 0 ? root.getWidth() : 480;
        int height = root.getHeight() > 0 ? root.getHeight() : 800;
        if (root.getWidth() == 0) {
            root.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
            root.layout(0, 0, width, height);
        }
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File dir = new File("target/screens");
        dir.mkdirs();
        // The file is written relative to the working directory and overwrites any earlier shot
        // with the same name.
        try (FileOutputStream out = new FileOutputStream(new File(dir, name + ".png"))) {
            // PNG is lossless, so Android ignores the quality argument of 100.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
