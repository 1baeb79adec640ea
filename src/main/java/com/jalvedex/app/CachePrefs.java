/*
 * Static getters and setters over one SharedPreferences file named kaosetting.info. It stores
 * login state, profile fields, third-party account ids, tokens, expiry times and reminder dates.
 * Each setter opens the file, puts a single key and calls commit, which writes synchronously on
 * the calling thread and whose result is ignored. Each getter returns a fixed default when the key
 * is missing, so callers get "", "0" or 1 rather than null. A setter and its getter share nothing
 * but the key string, so both must spell it the same way.
 */
package com.jalvedex.app;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;

public class CachePrefs {
    /**
     * selectStatus has no setter in this class, so this reads 1 until some other code writes the
     * key.
     */
    public static int getSelectStatus(Context context) {
        SharedPreferences sp = context.getSharedPreferences("kaosetting.info", Context.MODE_PRIVATE);
        return sp.getInt("selectStatus", 1);
    }

    /**
     * The key is spelled fristRunning both here and in getFirstRunning; changing it in only one
     * place would make the getter fall back to 1 for values already stored.
     */
    public static void setFirstRunning(Context context, int value) {
        SharedPreferences cacheIgnore = context.getSharedPreferences("kaosetting.info", Context.MODE_PRIVATE);
        Editor editor = cacheIgnore.edit();
        editor.putInt("fristRunning", value);
        editor.commit();
    }

    /**
     * Stored as a long, so a reader must use getLong on currentTime; this class has no getter for
     * it.
     */
    public static void setCurrentTime(Context context, long value) {
        SharedPreferences cacheIgnore = context.getSharedPreferences("kaosetting.info", Context.MODE_PRIVATE);
        Editor editor = cacheIgnore.edit();
        editor.putLong("currentTime", value);
        editor.commit();
    }

    /**
     * Login state is kept as a string, and getLoginStatus reads "0" if this was never called.
     */
    public static void setLoginStatus(Context context, String value) {
        SharedPreferences cacheIgnore = context.getSharedPreferences("kaosetting.info", Context.MODE_PRIVATE);
        Editor editor = cacheIgnore.edit();
        editor.putString("loginStatus", value);
        editor.commit();
    }

    /**
     * Reads fristLogin and defaults to 1 before setFirstLogin has stored anything, so a fresh
     * install reports 1.
     */
    public static int getFirstLogin(Context context) {
        SharedPreferences cacheIgnore = context.getSharedPreferences("kaosetting.info", Context.MODE_PRIVATE);
        return cacheIgnore.getInt("fristLogin", 1);
    }

    public static void setFirstLogin(Context context, int value) {
        SharedPreferences cacheIgnore = context.getSharedPreferences("kaosetting.info", Context.MODE_PRIVATE);
        Editor editor = cacheIgnore.edit();
        editor.putInt("fristLogin", value);
        editor.commit();
    }

    /**
     * Read back by getUsername, which returns "" when nothing was stored.
     */
    public static void setUsername(Context context, String value) {
        SharedPreferences cacheIgnore = context.getSharedPreferences("kaosetting.info", Context.MODE_PRIVATE);
        Editor editor = cacheIgnore.edit();
        editor.putString("username", value);
        editor.commit();
    }

    /**
     * Returns 1 when fristRunning is absent, as on a first launch before setFirstRunning writes a
     * value.
     */
    public static int getFirstRunning(Context context) {
        SharedPreferences cacheIgnore = context.getSharedPreferences("kaosetting.info", Context.MODE_PRIVATE);
        return cacheIgnore.getInt("fristRunning", 1);
    }

    /**
     * Read back by getHeadUrl, which returns "" when unset.
     */
    public static void setHeadUrl(Context context, String value) {
        SharedPreferences cacheIgnore = context.getSharedPreferences("kaosetting.info", Context.MODE_PRIVATE);
        Editor editor = cacheIgnore.edit();
        editor.putString("headUrl", value);
        editor.commit();
    }

    /**
     * Defaults to "0" rather than "", so an unset state reads the same as a stored "0".
     */
    public static String getLoginStatus(Context context) {
        SharedPreferences cacheIgnore = context.getSharedPreferences("kaosetting.info", Context.MODE_PRIVATE);
        return cacheIgnore.getString("loginStatus", "0");
    }

    /**
     * Gender is kept as a string, and getGender returns "" when unset.
     */
    public static void setGender(Context context, String value) {
        SharedPreferences cacheIgnore = context.getSharedPreferences("kaosetting.info", Context.MODE_PRIVATE);
        Editor editor = cacheIgnore.edit();
        editor.putString("gender", value);
        editor.commit();
    }

    public static String getUsername(Context context) {
        SharedPreferences cacheIgnore = context.getSharedPreferences("kaosetting.info", Context.MODE_PRIVATE);
        return cacheIgnore.getString("username", "");
    }

    /**
     * Read back by getAppToken, which returns "" when no token was stored.
     */
    public static void setAppToken(Context context, String value) {
        SharedPreferences cacheIgnore = context.getSharedPreferences("kaosetting.info", Context.MODE_PRIVATE);
        Editor editor = cacheIgnore.edit();
        editor.putString("appToken", value);
        editor.commit();
    }

    public static String getHeadUrl(Context context) {
        SharedPreferences cacheIgnore = context.getSharedPreferences("kaosetting.info", Context.MODE_PRIVATE);
        return cacheIgnore.getString("headUrl", "");
    }

    public static void setUid(Context context, String value) {
        SharedPreferences cacheIgnore = context.getSharedPreferences("kaosetting.info", Context.MODE_PRIVATE);
        Editor editor = cacheIgnore.edit();
        editor.putString("uid", value);
        editor.commit();
    }

    public static String getGender(Context context) {
        SharedPreferences cacheIgnore = context.getSharedPreferences("kaosetting.info", Context.MODE_PRIVATE);
        return cacheIgnore.getString("gender", "");
    }

    /**
     * weibo_uid is a separate key from weibo_oauth_uid, which setWeiboOauthUid writes.
     */
    public static void setWeiboUid(Context context, String value) {
        SharedPreferences cacheIgnore = context.getSharedPreferences("kaosetting.info", Context.MODE_PRIVATE);
        Editor editor = cacheIgnore.edit();
        editor.putString("weibo_uid", value);
        editor.commit();
    }

    public static String getAppToken(Context context) {
        SharedPreferences cacheIgnore = context.getSharedPreferences("kaosetting.info", Context.MODE_PRIVATE);
        return cacheIgnore.getString("appToken", "");
    }

    /**
     * qq_uid is a separate key from qq_oauth_uid, which setOauthUid writes; getQqUid reads this
     * one.
     */
    public static void setQqUid(Context context, String value) {
        SharedPreferences cacheIgnore = context.getSharedPreferences("kaosetting.info", Context.MODE_PRIVATE);
        Editor editor = cacheIgnore.edit();
        editor.putString("qq_uid", value);
        editor.commit();
    }

    /**
     * Returns "0" when unset, unlike most string getters here, which return "".
     */
    public static String getUid(Context context) {
        SharedPreferences cacheIgnore = context.getSharedPreferences("kaosetting.info", Context.MODE_PRIVATE);
        return cacheIgnore.getString("uid", "0");
    }

    /**
     * Read back by getWeiboOauthUid.
     */
    public static void setWeiboOauthUid(Context context, String value) {
        SharedPreferences cacheIgnore = context.getSharedPreferences("kaosetting.info", Context.MODE_PRIVATE);
        Editor editor = cacheIgnore.edit();
        editor.putString("weibo_oauth_uid", value);
        editor.commit();
    }

    public static String getWeiboUid(Context context) {
        SharedPreferences cacheIgnore = context.getSharedPreferences("kaosetting.info", Context.MODE_PRIVATE);
        return cacheIgnore.getString("weibo_uid", "");
    }

    /**
     * Pairs with getWeiboToken; setWeiboTokenCopy writes a different key, qq_token.
     */
    public static void setWeiboToken(Context context, String value) {
        SharedPreferences cacheIgnore = context.getSharedPreferences("kaosetting.info", Context.MODE_PRIVATE);
        Editor editor = cacheIgnore.edit();
        editor.putString("weibo_token", value);
        editor.commit();
    }

    public static String getQqUid(Context context) {
        SharedPreferences cacheIgnore = context.getSharedPreferences("kaosetting.info", Context.MODE_PRIVATE);
        return cacheIgnore.getString("qq_uid", "");
    }

    public static void setOauthUid(Context context, String value) {
        SharedPreferences cacheIgnore = context.getSharedPreferences("kaosetting.info", Context.MODE_PRIVATE);
        Editor editor = cacheIgnore.edit();
        // The QQ uid, read back by getOauthUidOrZero.
        editor.putString("qq_oauth_uid", value);
        editor.commit();
    }

    public static String getWeiboOauthUid(Context context) {
        SharedPreferences cacheIgnore = context.getSharedPreferences("kaosetting.info", Context.MODE_PRIVATE);
        // Returns "" when unset.
        return cacheIgnore.getString("weibo_oauth_uid", "");
    }

    /**
     * Writes qq_token, the key that getWeiboTokenAlt reads, not weibo_token.
     */
    public static void setWeiboTokenCopy(Context context, String value) {
        SharedPreferences cacheIgnore = context.getSharedPreferences("kaosetting.info", Context.MODE_PRIVATE);
        Editor editor = cacheIgnore.edit();
        editor.putString("qq_token", value);
        editor.commit();
    }

    /**
     * Reads weibo_token as stored by setWeiboToken and defaults to "".
     */
    public static String getWeiboToken(Context context) {
        SharedPreferences cacheIgnore = context.getSharedPreferences("kaosetting.info", Context.MODE_PRIVATE);
        return cacheIgnore.getString("weibo_token", "");
    }

    /**
     * Expiry is stored as a string. getWeiboExpireTime returns "0" when unset, so a caller that
     * parses it as a number gets 0 instead of a NumberFormatException on "".
     */
    public static void setWeiboExpireTime(Context context, String value) {
        SharedPreferences cacheIgnore = context.getSharedPreferences("kaosetting.info", Context.MODE_PRIVATE);
        Editor editor = cacheIgnore.edit();
        editor.putString("weibo_expire_time", value);
        editor.commit();
    }

    public static String getOauthUidOrZero(Context context) {
        SharedPreferences cacheIgnore = context.getSharedPreferences("kaosetting.info", Context.MODE_PRIVATE);
        // The QQ uid, with "0" as the default.
        return cacheIgnore.getString("qq_oauth_uid", "0");
    }

    /**
     * Stored as a string in the same form as the weibo expiry; getQqExpireTime also defaults to
     * "0".
     */
    public static void setQqExpireTime(Context context, String value) {
        SharedPreferences cacheIgnore = context.getSharedPreferences("kaosetting.info", Context.MODE_PRIVATE);
        Editor editor = cacheIgnore.edit();
        editor.putString("qq_expire_time", value);
        editor.commit();
    }

    public static String getWeiboTokenAlt(Context context) {
        SharedPreferences cacheIgnore = context.getSharedPreferences("kaosetting.info", Context.MODE_PRIVATE);
        // The QQ token written by setWeiboTokenCopy.
        return cacheIgnore.getString("qq_token", "");
    }

    /**
     * This method and the month, monthyear and year accessors open kaosetting.info with
     * MODE_APPEND instead of MODE_PRIVATE, under the same file name as every other accessor.
     */
    public static void setCheckActivation(Context context, String value) {
        SharedPreferences cacheIgnore = context.getSharedPreferences("kaosetting.info", Context.MODE_APPEND);
        Editor editor = cacheIgnore.edit();
        editor.putString("checkactivation", value);
        editor.commit();
    }

    public static String getWeiboExpireTime(Context context) {
        SharedPreferences cacheIgnore = context.getSharedPreferences("kaosetting.info", Context.MODE_PRIVATE);
        return cacheIgnore.getString("weibo_expire_time", "0");
    }

    /**
     * month, monthyear and year are three separate keys, each read back as "" when unset; writing
     * one leaves the other two untouched.
     */
    public static void setMonth(Context context, String value) {
        SharedPreferences cacheIgnore = context.getSharedPreferences("kaosetting.info", Context.MODE_APPEND);
        Editor editor = cacheIgnore.edit();
        editor.putString("month", value);
        editor.commit();
    }

    public static String getQqExpireTime(Context context) {
        SharedPreferences cacheIgnore = context.getSharedPreferences("kaosetting.info", Context.MODE_PRIVATE);
        return cacheIgnore.getString("qq_expire_time", "0");
    }

    public static void setMonthYear(Context context, String value) {
        SharedPreferences cacheIgnore = context.getSharedPreferences("kaosetting.info", Context.MODE_APPEND);
        Editor editor = cacheIgnore.edit();
        editor.putString("monthyear", value);
        editor.commit();
    }

    /**
     * Returns "" when activation was never recorded.
     */
    public static String getCheckActivation(Context context) {
        SharedPreferences cacheIgnore = context.getSharedPreferences("kaosetting.info", Context.MODE_APPEND);
        return cacheIgnore.getString("checkactivation", "");
    }

    public static void setYear(Context context, String value) {
        SharedPreferences cacheIgnore = context.getSharedPreferences("kaosetting.info", Context.MODE_APPEND);
        Editor editor = cacheIgnore.edit();
        editor.putString("year", value);
        editor.commit();
    }

    public static String getMonth(Context context) {
        SharedPreferences cacheIgnore = context.getSharedPreferences("kaosetting.info", Context.MODE_APPEND);
        return cacheIgnore.getString("month", "");
    }

    /**
     * cup, ctime and constellation are plain profile strings, each read back with "" as the
     * default.
     */
    public static void setCup(Context context, String value) {
        SharedPreferences cacheIgnore = context.getSharedPreferences("kaosetting.info", Context.MODE_PRIVATE);
        Editor editor = cacheIgnore.edit();
        editor.putString("cup", value);
        editor.commit();
    }

    public static String getMonthYear(Context context) {
        SharedPreferences cacheIgnore = context.getSharedPreferences("kaosetting.info", Context.MODE_APPEND);
        return cacheIgnore.getString("monthyear", "");
    }

    public static void setCtime(Context context, String value) {
        SharedPreferences cacheIgnore = context.getSharedPreferences("kaosetting.info", Context.MODE_PRIVATE);
        Editor editor = cacheIgnore.edit();
        editor.putString("ctime", value);
        editor.commit();
    }

    public static String getYear(Context context) {
        SharedPreferences cacheIgnore = context.getSharedPreferences("kaosetting.info", Context.MODE_APPEND);
        return cacheIgnore.getString("year", "");
    }

    public static void setConstellation(Context context, String value) {
        SharedPreferences cacheIgnore = context.getSharedPreferences("kaosetting.info", Context.MODE_PRIVATE);
        Editor editor = cacheIgnore.edit();
        editor.putString("constellation", value);
        editor.commit();
    }

    public static String getCtime(Context context) {
        SharedPreferences cacheIgnore = context.getSharedPreferences("kaosetting.info", Context.MODE_PRIVATE);
        return cacheIgnore.getString("ctime", "");
    }

    /**
     * The key uses the underscore form user_category_name, and getUserCategoryName must use the
     * same spelling.
     */
    public static void setUserCategoryName(Context context, String value) {
        SharedPreferences cacheIgnore = context.getSharedPreferences("kaosetting.info", Context.MODE_PRIVATE);
        Editor editor = cacheIgnore.edit();
        editor.putString("user_category_name", value);
        editor.commit();
    }

    public static String getConstellation(Context context) {
        SharedPreferences cacheIgnore = context.getSharedPreferences("kaosetting.info", Context.MODE_PRIVATE);
        return cacheIgnore.getString("constellation", "");
    }

    /**
     * Read back by getCacheUrl, which returns "" when unset.
     */
    public static void setCacheUrl(Context context, String value) {
        SharedPreferences cacheIgnore = context.getSharedPreferences("kaosetting.info", Context.MODE_PRIVATE);
        Editor editor = cacheIgnore.edit();
        editor.putString("cacheUrl", value);
        editor.commit();
    }

    public static String getUserCategoryName(Context context) {
        SharedPreferences cacheIgnore = context.getSharedPreferences("kaosetting.info", Context.MODE_PRIVATE);
        return cacheIgnore.getString("user_category_name", "");
    }

    /**
     * The push setting is kept as a string. getCheckPush returns "" before the first write, so
     * callers must treat "" as never set.
     */
    public static void setCheckPush(Context context, String value) {
        SharedPreferences cacheIgnore = context.getSharedPreferences("kaosetting.info", Context.MODE_PRIVATE);
        Editor editor = cacheIgnore.edit();
        editor.putString("checkPush", value);
        editor.commit();
    }

    public static String getCacheUrl(Context context) {
        SharedPreferences cacheIgnore = context.getSharedPreferences("kaosetting.info", Context.MODE_PRIVATE);
        return cacheIgnore.getString("cacheUrl", "");
    }

    public static String getCheckPush(Context context) {
        SharedPreferences cacheIgnore = context.getSharedPreferences("kaosetting.info", Context.MODE_PRIVATE);
        return cacheIgnore.getString("checkPush", "");
    }
}
