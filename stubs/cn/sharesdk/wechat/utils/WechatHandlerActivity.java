// Stand-in for the ShareSDK sign-in/share service: the screen WeChat opens in the app. It hands on
// the request the intent carries (command 3: WeChat asks for content; 4: WeChat asks the app to
// show a message, whose app data is a WXAppExtendObject's extInfo), then closes.
package cn.sharesdk.wechat.utils;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class WechatHandlerActivity extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent intent = getIntent();
		WXMediaMessage msg = new WXMediaMessage();
		if (intent.hasExtra("_wxappextendobject_extInfo")) {
			WXAppExtendObject obj = new WXAppExtendObject();
			obj.extInfo = intent.getStringExtra("_wxappextendobject_extInfo");
			msg.mediaObject = obj;
		}
		int command = intent.getIntExtra("_wxapi_command_type", 0);
		if (command == 3) {
			onGetMessageFromWXReq(msg);
		} else if (command == 4) {
			onShowMessageFromWXReq(msg);
		}
		finish();
	}

	public void onGetMessageFromWXReq(WXMediaMessage msg) {
	}

	public void onShowMessageFromWXReq(WXMediaMessage msg) {
	}
}
