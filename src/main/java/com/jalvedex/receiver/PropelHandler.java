/*
 * Handles message 1 from PropelThread on the handler's looper by calling requestPropel on the
 * owning PollingService1.
 */
package com.jalvedex.receiver;

import android.os.Handler;
import android.os.Message;

class PropelHandler extends Handler {

	final PollingService1 service;

	PropelHandler(PollingService1 service) {
		this.service = service;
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
