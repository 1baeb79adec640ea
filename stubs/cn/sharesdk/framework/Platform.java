// Stand-in for the ShareSDK sign-in/share service: one sign-in/share platform. showUser signs in
// the local account of this device (or fills in a restored one) and share posts nowhere; both
// answer later, on the main thread, through the listener the app set.
package cn.sharesdk.framework;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.text.TextUtils;

import java.util.HashMap;
import java.util.UUID;

public class Platform {
	public static final int SHARE_WEBPAGE = 1;
	private static final int ACTION_USER = 8;
	private static final int ACTION_SHARE = 9;
	/** How long a token of the local account lasts. */
	private static final long TOKEN_LIFETIME = 30L * 24 * 60 * 60 * 1000;
	private static final Handler mainHandler = new Handler(Looper.getMainLooper());

	private final Context context;
	private final String name;
	private final PlatformDb db;
	private PlatformActionListener listener;

	public Platform(Context context, String name) {
		this.context = context.getApplicationContext();
		this.name = name;
		this.db = new PlatformDb(this.context, name);
	}

	public String getName() {
		return name;
	}

	public PlatformDb getDb() {
		return db;
	}

	public boolean isValid() {
		return !TextUtils.isEmpty(db.getUserId()) && !TextUtils.isEmpty(db.getToken());
	}

	public void setPlatformActionListener(PlatformActionListener listener) {
		this.listener = listener;
	}

	/** No platform client is installed to hand the sign-in over to, so this changes nothing. */
	public void SSOSetting(boolean disabled) {
	}

	public void removeAccount() {
		db.clear();
	}

	/** Answers with the signed-in account's profile (id, nickname, icon). */
	public void showUser(String account) {
		signIn();
		HashMap<String, Object> res = new HashMap<String, Object>();
		res.put("id", db.getUserId());
		res.put("nickname", db.getUserName());
		res.put("icon", db.getUserIcon());
		answer(ACTION_USER, res);
	}

	public void share(ShareParams params) {
		// params is never read here: the call always signs in the local account and answers with
		// an empty map. The real ShareSDK delivers the content to the platform.
		signIn();
		answer(ACTION_SHARE, new HashMap<String, Object>());
	}

	/**
	 * The local account: its user id stays the same for this device and platform, a new token is
	 * issued when there is none, and the name and icon are made from the id and the app's icon.
	 */
	private void signIn() {
		if (TextUtils.isEmpty(db.getUserId())) {
			String device = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
			db.putUserId(name.toLowerCase() + "_" + (device == null ? "device" : device));
		}
		if (TextUtils.isEmpty(db.getToken())) {
			db.putToken(UUID.randomUUID().toString());
			db.putExpiresIn(System.currentTimeMillis() + TOKEN_LIFETIME);
		}
		if (TextUtils.isEmpty(db.getUserName())) {
			String id = db.getUserId();
			db.put("userName", name + "_" + id.substring(Math.max(0, id.length() - 6)));
			db.put("userIcon", "drawable://" + context.getApplicationInfo().icon);
		}
	}

	private void answer(final int action, final HashMap<String, Object> res) {
		final PlatformActionListener l = listener;
		if (l != null) {
			// Only onComplete is ever posted, so a listener's onError and onCancel are never
			// reached. The real SDK calls them when an action fails or is cancelled.
			mainHandler.post(() -> l.onComplete(this, action, res));
		}
	}

	/** What a share carries; each platform reads the fields it uses. */
	public static class ShareParams {
		public String text, imagePath, imageUrl, title, url, titleUrl, site, siteUrl, comment;
		public int shareType;
		public Bitmap imageData;

		public void setImageData(Bitmap imageData) {
			this.imageData = imageData;
		}
	}
}
