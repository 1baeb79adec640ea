/*
 * Sets the push-notification switch from a stored preference and starts or stops polling to match
 * it. An empty CheckPush value means enabled and any other value means disabled. backToHome checks
 * the switch to match, stores the preference again in the same form, and either schedules the
 * repeating PollingService1 alarm or cancels it. onCreate runs the usual initGestureDetector,
 * backToHome, initData, refresh sequence.
 */
package com.jalvedex;

import android.os.Bundle;

import com.jalvedex.app.AppApplication;
import com.jalvedex.app.CachePrefs;
import com.jalvedex.receiver.AlarmScheduler;
import com.jalvedex.receiver.PollingService1;
import com.jalvedex.ui.widget.SwitchButton;
import com.shifang.net.ResponseListener;

//推送消息设置
public class SetPushMessageActivity extends TitleActivity implements ResponseListener {
	
	SwitchButton switchButton;

	@Override
	public void initGestureDetector() {
		setTitle(R.string.person_push_message);
		showTitleBar(true);
	}

	@Override
	public void backToHome() {
		switchButton = (SwitchButton)findViewById(R.id.switch_common);
		// The listener is attached before setChecked is called below.
		switchButton.setOnCheckedChangeListener(new PushSwitchListener(this));	
		// An empty stored value counts as on. That includes the very first launch, when nothing
		// has been stored yet.
		if(CachePrefs.getCheckPush(this).length() == 0) {
			switchButton.setChecked(true);
		} else {
			switchButton.setChecked(false);
		}
		
		// The switch's current state decides everything: the logging flag, the stored preference
		// value, and whether the alarm is started or cancelled.
		if(switchButton.isChecked()) {
			AppApplication.enableLogging = true;
			CachePrefs.setCheckPush(this, "");
			AlarmScheduler.startRepeatingAlarm(this, 5, PollingService1.class,
					"com.dnkb.receiver");
		} else {
			AppApplication.enableLogging = false;
			CachePrefs.setCheckPush(this, "checkPush");
			AlarmScheduler.cancelAlarm(this, PollingService1.class,
					"com.dnkb.receiver");
		}		
	}

	@Override
	public void initData() {

	}

	@Override
	public void refresh() {

	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.pushmessage);
		initGestureDetector();
		backToHome();
		initData();
		refresh();
	}
}
