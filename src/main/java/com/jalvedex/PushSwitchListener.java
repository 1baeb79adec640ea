/*
 * Turns push polling on or off from a switch. Turning it on enables logging, clears the stored
 * checkPush marker and starts a repeating alarm for PollingService1 with the argument 5 and the
 * action "com.dnkb.receiver". Turning it off stores the marker, disables logging and cancels that
 * alarm.
 */
package com.jalvedex;

import android.util.Log;
import android.widget.CompoundButton;

import com.jalvedex.app.AppApplication;
import com.jalvedex.receiver.AlarmScheduler;
import com.jalvedex.receiver.PollingService1;

class PushSwitchListener implements
		android.widget.CompoundButton.OnCheckedChangeListener {
	final SetPushMessageActivity setPushActivity;
	
	PushSwitchListener(SetPushMessageActivity setpushmessageactivity) {
		super();
		setPushActivity=setpushmessageactivity;
	}

	public void onCheckedChanged(CompoundButton buttoncompoundbutton, boolean flag) {
		
		if (flag){
			
			Log.e("111","111");

			AppApplication.enableLogging=true;
			
			com.jalvedex.app.CachePrefs.setCheckPush(setPushActivity,"");
			
			AlarmScheduler.startRepeatingAlarm(setPushActivity,5,PollingService1.class,"com.dnkb.receiver");
			
		}else {
			
			com.jalvedex.app.CachePrefs.setCheckPush(setPushActivity,"checkPush");

			AppApplication.enableLogging=false;
			
			// The service class and action string match those of the start call, so keep them in
			// step to address the same alarm.
			AlarmScheduler.cancelAlarm(setPushActivity,PollingService1.class,"com.dnkb.receiver");
		
		}
	}
}
