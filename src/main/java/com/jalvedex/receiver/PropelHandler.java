package com.jalvedex.receiver;

import android.os.Handler;
import android.os.Message;

class PropelHandler extends Handler {

	final PollingService1 service;

	PropelHandler(PollingService1 propels) {
		service = propels;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {

		case 1:
			service.requestPropel();
			break;

		default:
			break;
		}
	}

}
