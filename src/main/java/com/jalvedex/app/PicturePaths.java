/*
 * Holds a picture directory path on external storage and two APK download addresses as static
 * constants.
 */
package com.jalvedex.app;

import android.os.Environment;

public class PicturePaths {
    /**
     * Evaluated once at class load; the trailing slash lets file names be appended directly.
     */
    public static String picPath = Environment.getExternalStorageDirectory() + "/papaya/pic/";
    public static String apkDownloadUrl = "http://dldir1.qq.com/foxmail/weixin520android380.apk";
    public static String apkBackupUrl = "http://120.33.50.42/softfile.3g.qq.com/msoft/179/1105/91281/qq_4.6.1.2110_android.apk?mkey=531419e0cd148629&f=2284&p=.apk";
}
