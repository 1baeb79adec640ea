/*
 * Cancel handler for SelfTestRemindActivity's reminder dialog; a tap only dismisses the activity's
 * dialog field.
 */
package com.jalvedex;

import android.view.View;

class RemindDialogCancelListener implements View.OnClickListener {
	final SelfTestRemindActivity selfTestActivity;
	/**
	 * Closes the reminder dialog without storing anything, so the wheel choices are discarded.
	 */
	RemindDialogCancelListener(SelfTestRemindActivity selftestremindactivity) {
		super();
		selfTestActivity=selftestremindactivity;
	}

	public void onClick(View view) {
	
		selfTestActivity.dialog.dismiss();
	}

}
