// Stand-in for the ShareSDK sign-in/share service: a platform's stored account (user id, token,
// expiry time in ms, user name, icon, gender), kept in the app's SharedPreferences.
package cn.sharesdk.framework;

import android.content.Context;
import android.content.SharedPreferences;

public class PlatformDb {
	private final SharedPreferences prefs;

	PlatformDb(Context context, String platformName) {
		prefs = context.getSharedPreferences("sharesdk_" + platformName, Context.MODE_PRIVATE);
	}

	public String getUserId() {
		return prefs.getString("userId", "");
	}

	public String getToken() {
		return prefs.getString("token", "");
	}

	public long getExpiresTime() {
		return prefs.getLong("expiresTime", 0);
	}

	public String getUserName() {
		return prefs.getString("userName", "");
	}

	public String getUserIcon() {
		return prefs.getString("userIcon", "");
	}

	/** "" (unknown) unless set: a local account has no profile gender. */
	public String getUserGender() {
		return prefs.getString("userGender", "");
	}

	public void putUserId(String userId) {
		put("userId", userId);
	}

	public void putToken(String token) {
		put("token", token);
	}

	/** Stores the time the token runs out, as read back by getExpiresTime. */
	public void putExpiresIn(long expiresTime) {
		prefs.edit().putLong("expiresTime", expiresTime).commit();
	}

	void put(String key, String value) {
		prefs.edit().putString(key, value).commit();
	}

	void clear() {
		prefs.edit().clear().commit();
	}
}
