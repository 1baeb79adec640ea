/*
 * Handler for the negative button of the report dialog that ReportClickListener builds; it does
 * nothing, so pressing the button only closes the dialog.
 */
package com.jalvedex;

import android.content.DialogInterface;

class ReportCancelListener implements
		DialogInterface.OnClickListener {
	final ReportClickListener parent;

	ReportCancelListener(ReportClickListener comments) {
		this.parent = comments;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {

	}
}
