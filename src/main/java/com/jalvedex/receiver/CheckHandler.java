/*
 * Runs on the looper the handler was built on and turns message 1 from CheckThread into a
 * requestCheckData call.
 */
package com.jalvedex.receiver;

import android.os.Handler;
import android.os.Message;

class CheckHandler extends Handler {

	final PollingService service;

	CheckHandler(PollingService p_service) {
		service = p_service;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {

		case 1:
			service.requestCheckData();
			break;

		default:
			break;
		}
	}

}
