/*
 * Sets up app-wide state when the process starts. onCreate installs the crash handler, clears
 * crash report files left from earlier runs, configures the shared image loader, and then
 * publishes this object as the singleton. The static fields hold flags that the static block sets
 * to defaults, while the instance fields track activities, a cache and a request map for the
 * running process.
 */
package com.jalvedex.app;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.LruCache;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.utils.StorageUtils;

import java.io.File;
import java.util.LinkedHashMap;
import java.util.Map;

public class AppApplication extends Application {
    public static boolean debugMode;
    public static String baseUrl;
    public static String appKey;
    public static String userAgent;
    public static int retryCount;
    public static int threadPoolSize;
    /**
     * Self-check reminder mode picked in SelfTestRemindActivity: 1 periodic, 2 monthly.
     */
    public static int settingType;
    public static int maxConnections;
    public static boolean isNetworkAvailable;
    public static boolean enableLogging;
    private Activity topActivity;
    private Activity previousActivity;
    private DisplayMetrics displayMetrics;
    private LruCache memoryCache;
    public boolean isForeground;
    private Map pendingRequests;
    private Handler mainHandler;
    public boolean isInitialized;
    private static AppApplication mainInstance;
    private static AppApplication appInstance;

    /**
     * Returns null until onCreate has run, since appInstance is assigned only there.
     */
    public static AppApplication getInstance() {
        return appInstance;
    }

    /**
     * Builds one global ImageLoader setup with three worker threads and a 480x800 cap on cached
     * decoded images. It keeps one cached size per image, names disk files by MD5 hash and loads
     * in LIFO order, so the newest request is served first. The disk cache sits under the app's
     * own papaya/Cache directory. This must run before any ImageLoader display call.
     */
    public static void initImageLoader(Context context) {
        File cacheDir = StorageUtils.getOwnCacheDirectory(context, "papaya" + File.separator + "Cache");
        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(context).threadPriority(3).memoryCacheExtraOptions(480, 800).threadPoolSize(3).denyCacheImageMultipleSizesInMemory()
                .diskCacheFileNameGenerator(new com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator()).diskCacheSize(50 * 1024 * 1024)
                .tasksProcessingOrder(com.nostra13.universalimageloader.core.assist.QueueProcessingType.LIFO).diskCacheFileCount(200)
                .diskCache(new com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiskCache(cacheDir)).writeDebugLogs()
                .build();
        ImageLoader.getInstance().init(config);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // The crash handler is set up first so that failures in the later steps are already
        // caught; init must come before sendPreviousReports, which uses the context that init
        // stores.
        CrashHandler crashHandler = CrashHandler.getInstance();
        crashHandler.init(getApplicationContext());
        crashHandler.sendPreviousReports();
        initImageLoader(getApplicationContext());
        mainInstance = this;
        appInstance = this;
    }

    public AppApplication() {
        this.topActivity = null;
        this.previousActivity = null;
        this.displayMetrics = null;
        this.memoryCache = null;
        this.isForeground = false;
        // LinkedHashMap keeps pending requests in insertion order when iterated.
        this.pendingRequests = new LinkedHashMap();
        this.mainHandler = new Handler();
        this.isInitialized = false;
    }

    static {
        // Defaults applied once at class load: debug and logging on, network assumed unavailable,
        // one pool thread and ten connections.
        debugMode = true;
        baseUrl = "";
        appKey = "";
        userAgent = "";
        retryCount = 0;
        threadPoolSize = 1;
        settingType = 1;
        maxConnections = 10;
        isNetworkAvailable = false;
        enableLogging = true;
    }
}
