/*
 * Drives one launch end to end under Robolectric. It starts the server, builds Welcome, waits for
 * the splash image, advances the main looper past the splash delay, then follows each newly
 * started activity and clicks through the intro. The steps must run in this order, because each
 * one reads the activity that the step before it started.
 */
package com.jalvedex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.ImageView;

import com.jalvedex.app.CachePrefs;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/**
 * Starts the app as the launcher does (Welcome) against the server stand-in and goes on by itself
 * through its start: splash, the intro of a first run, then the main screen. Each screen it
 * reaches is written to target/screens/. `mvn test -Dtest=AppRun` runs it alone.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppRun {
    @Test
    public void startsFromTheLauncher() {
        // Called before the activity is built, so the server is in place when Welcome starts.
        TestEnv.server();
        Welcome welcome = Robolectric.buildActivity(Welcome.class).setup().get();
        // Waits for both: a cache url stored in prefs and a drawable on the splash view, so the
        // screenshot shows the loaded image.
        TestEnv.waitUntil("the splash image", () -> !CachePrefs.getCacheUrl(welcome).isEmpty()
                && ((ImageView) welcome.findViewById(R.id.iv_splash)).getDrawable() != null);
        TestEnv.screenshot(welcome, "01-welcome");

        // The Robolectric main looper is paused; 3.6 s of simulated time lets Welcome's delayed
        // main-thread work run and start the next screen.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3600));
        AbstructActivity intro = TestEnv.next(welcome, AbstructActivity.class);
        TestEnv.screenshot(intro, "02-intro");

        intro.findViewById(R.id.btn_close).performClick();
        // Closing the intro must leave the first-run flag stored as 0.
        assertEquals(0, CachePrefs.getFirstRunning(RuntimeEnvironment.getApplication()));
        MainActivity main = TestEnv.next(intro, MainActivity.class);
        assertFalse(main.isFinishing());
        TestEnv.screenshot(main, "03-main");
    }
}
