// Stand-in for the ShareSDK sign-in/share service: the entry point. A platform is handed out by
// name and kept until stopSDK; its account lives on this device and nothing is ever sent out.
package cn.sharesdk.framework;

import android.content.Context;

import java.util.HashMap;

public class ShareSDK {
	private static final HashMap<String, Platform> platforms = new HashMap<String, Platform>();

	/** Nothing to set up: the platforms need no keys or network. */
	public static void initSDK(Context context) {
	}

	public static synchronized Platform getPlatform(Context context, String name) {
		Platform platform = platforms.get(name);
		if (platform == null) {
			platform = new Platform(context, name);
			platforms.put(name, platform);
		}
		return platform;
	}

	/** Drops the platforms (and their listeners); stored accounts stay. */
	public static synchronized void stopSDK(Context context) {
		platforms.clear();
	}
}
