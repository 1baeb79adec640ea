/*
 * Holds the PostReplyReportClickListener passed in as parent. onClick has an empty body, so
 * pressing the button runs no code of its own.
 */
package com.jalvedex;

import android.content.DialogInterface;

// кнопка отмены диалога жалобы, ничего не делает
class CancelClickListener implements android.content.DialogInterface.OnClickListener {

	CancelClickListener(
			PostReplyReportClickListener reportListener) {

		this.parent = reportListener;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {

	}

	final PostReplyReportClickListener parent;

}
