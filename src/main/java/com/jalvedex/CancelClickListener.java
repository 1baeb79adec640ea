package com.jalvedex;

import android.content.DialogInterface;

// кнопка отмены диалога жалобы, ничего не делает
class CancelClickListener implements android.content.DialogInterface.OnClickListener {

	CancelClickListener(
			ReportClickListener2 reportClickListener2) {

		this.parent = reportClickListener2;
	}

	/**
	 * Does nothing. AlertDialog dismisses itself after a negative button click.
	 */
	@Override
	public void onClick(DialogInterface dialog, int which) {

	}

	final ReportClickListener2 parent;

}
