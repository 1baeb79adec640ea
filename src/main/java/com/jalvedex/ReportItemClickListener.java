/*
 * Stores the reason at the tapped index of the same array the dialog shows on the activity, then
 * calls reportReply to send the report.
 */
package com.jalvedex;

import android.content.DialogInterface;

class ReportItemClickListener implements
		DialogInterface.OnClickListener {
	final ReportClickListener parent;
	private final String[] reasons;
	ReportItemClickListener(ReportClickListener comments, String[] items) {
		this.parent = comments;
		reasons = items;

	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		parent.owner.activity.reportReason = reasons[which];
		parent.owner.activity.reportReply();
	}
}
