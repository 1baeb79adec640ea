package com.jalvedex;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The resources that aapt builds from src/main/res load in the app's package. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ResourcesTest {
    @Test
    public void appNameLoads() {
        Application app = RuntimeEnvironment.getApplication();
        assertEquals("com.jalvedex", app.getPackageName());
        assertEquals("Jalvedex", app.getString(R.string.app_name));
    }
}
