/*
 * Runs on a crash: it shows a long toast saying the app hit an error and will exit, stops
 * ShareSDK, and asks the activity stack to exit and to finish Welcome.
 */
package com.jalvedex.app;

import android.os.Looper;
import android.widget.Toast;

import cn.sharesdk.framework.ShareSDK;

import com.jalvedex.Welcome;

class CrashNotifyThread extends Thread {
    final CrashHandler crashHandler;

    CrashNotifyThread(CrashHandler crashHandler) {
        super();
        this.crashHandler = crashHandler;
    }

    @Override
    public void run() {
        // Toast needs a Looper on its thread; loop() then blocks so the thread keeps processing
        // until the process dies.
        Looper.prepare();
        Toast.makeText(crashHandler.context, "程序出错啦，即将退出程序", Toast.LENGTH_LONG).show();
        ShareSDK.stopSDK(crashHandler.context);
        AppActivityStack.getInstance().appExit(crashHandler.context);
        AppActivityStack.getInstance().finishActivity(Welcome.class);
        Looper.loop();
    }

}
