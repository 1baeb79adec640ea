// Stand-in for the ShareSDK sign-in/share service: how a platform answers the app. The action
// is 8 for showUser and 9 for share.
package cn.sharesdk.framework;

import java.util.HashMap;

public interface PlatformActionListener {
	void onComplete(Platform platform, int action, HashMap<String, Object> res);

	void onError(Platform platform, int action, Throwable t);

	void onCancel(Platform platform, int action);
}
