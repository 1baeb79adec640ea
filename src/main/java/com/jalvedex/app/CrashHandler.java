/*
 * Process-wide uncaught exception handler, kept as a lazily created singleton. init stores the
 * context and replaces the default handler. On a crash, handleException starts a notify thread,
 * fills the shared crashInfo with package and Build fields, and writes them with the stack trace
 * to a .cr file in the files directory. It then deletes every .cr file there, after which
 * uncaughtException kills the process.
 */
package com.jalvedex.app;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;
import android.os.Build;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.io.Writer;
import java.lang.Thread.UncaughtExceptionHandler;
import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.Properties;
import java.util.TreeSet;

public class CrashHandler implements UncaughtExceptionHandler {

  private static CrashHandler instance;
  Context context;

  private UncaughtExceptionHandler defaultHandler;
  /**
   * Shared across calls by collectDeviceInfo and saveCrashReport, so keys from earlier collection
   * stay until they are overwritten.
   */
  private Properties crashInfo = new Properties();

  private CrashHandler() {
  }

  public static CrashHandler getInstance() {
    if (instance == null) {
      instance = new CrashHandler();
    }
    return instance;
  }

  private void removeReport(File file) {
  }

  private boolean handleException(Throwable ex) {
    if (ex != null) {
      ex.getLocalizedMessage();
      new CrashNotifyThread(this).start();
      // Device info is collected before saving so the file holds it alongside the trace;
      // sendCrashReports then deletes that file along with any older .cr files.
      collectDeviceInfo(context);
      saveCrashReport(ex);
      sendCrashReports(context);
    }
    return true;
  }

  /**
   * Returns the written name, for example crash-12345.cr when currentTimeMillis is 12345, or null
   * if writing fails.
   */
  private String saveCrashReport(Throwable ex) {
    String timestamp = null;
    Writer result = new StringWriter();
    PrintWriter printWriter = new PrintWriter(result);
    ex.printStackTrace(printWriter);

    Throwable cause = ex.getCause();
    // Appends each cause's trace after the top-level one, walking getCause until it returns null.
    while (cause != null) {
      cause.printStackTrace(printWriter);
      cause = cause.getCause();
    }
    String stacktrace = result.toString();
    printWriter.close();
    crashInfo.put("STACK_TRACE", stacktrace);

    try {
      timestamp = "crash-" + System.currentTimeMillis() + ".cr";
      FileOutputStream crashFile = context.openFileOutput(timestamp, Context.MODE_PRIVATE);
      crashInfo.store(crashFile, "");
      crashFile.flush();
      crashFile.close();
    } catch (Exception e) {
      Log.e("CrashHandler", "an error occured while writing report file...", e);
      timestamp = null;
    }
    return timestamp;
  }

  /**
   * Names are sorted so deletion runs in name order; each file goes to removeReport and is then
   * deleted, and nothing happens when no .cr file exists.
   */
  private void sendCrashReports(Context context) {
    String[] crFiles = listCrashReports(context);
    if ((crFiles != null) && (crFiles.length > 0)) {
      TreeSet<String> sortedFiles = new TreeSet<String>();
      sortedFiles.addAll(Arrays.asList(crFiles));

      for (String fileName : sortedFiles) {
        File cr = new File(context.getFilesDir(), fileName);
        removeReport(cr);
        cr.delete();
      }
    }
  }

  private String[] listCrashReports(Context context) {
    return context.getFilesDir().list(new CrashReportFilter(this));
  }

  /**
   * Must be called before sendPreviousReports or any crash, since both read the context stored
   * here.
   */
  public void init(final Context context) {
    this.context = context;
    defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
    Thread.setDefaultUncaughtExceptionHandler(this);
  }

  public void sendPreviousReports() {
    sendCrashReports(context);
  }

  public void collectDeviceInfo(final Context context) {
    try {
      PackageManager packageManager = context.getPackageManager();
      PackageInfo packageInfo = packageManager.getPackageInfo(context.getPackageName(),
          PackageManager.GET_ACTIVITIES);
      if (packageInfo != null) {
        String versionName =
            packageInfo.versionName == null ? "not set" : packageInfo.versionName;
        crashInfo.put("versionName", versionName);
        crashInfo.put("versionCode", String.valueOf(packageInfo.versionCode));
      }
    } catch (NameNotFoundException e) {
      Log.e("CrashHandler", "Error while collect package info", e);
    }

    // Reads every static field of Build through reflection; each field has its own try so one
    // failure does not stop the rest.
    Field[] buildFields = Build.class.getDeclaredFields();
    for (Field field : buildFields) {
      try {
        field.setAccessible(true);
        crashInfo.put(field.getName(), String.valueOf(field.get(null)));
        Log.d("CrashHandler", field.getName() + " : " + field.get(null));
      } catch (Exception e) {
        Log.e("CrashHandler", "Error while collect crash info", e);
      }
    }
  }

  @Override
  public void uncaughtException(Thread thread, Throwable ex) {
    // handleException returns true for every input, so this branch runs. The 3000 ms sleep gives
    // the notify thread time to show its toast before the process is killed.
    if (handleException(ex) || (defaultHandler == null)) {
      try {
        Thread.sleep(3000);
      } catch (InterruptedException e) {
      }
      android.os.Process.killProcess(android.os.Process.myPid());
      System.exit(0);
    } else {
      defaultHandler.uncaughtException(thread, ex);
    }
  }
}
