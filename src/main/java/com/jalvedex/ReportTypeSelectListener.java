/*
 * Reply-report handler. It sets only reportReason from the picked item, then calls reportPost on
 * the activity reached through the parent listener's adapter. Unlike ReportPostItemListener, it
 * leaves reportFrom and reportAid untouched.
 */
package com.jalvedex;

import android.content.DialogInterface;

// Диалог, где перечисляются причины рекламации сообщения
class ReportTypeSelectListener implements android.content.DialogInterface.OnClickListener {

	private final String[] items;

	ReportTypeSelectListener(
			PostReplyReportClickListener reportListener,
			String[] as) {

		this.parent = reportListener;
		this.items = as;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		parent.adapter.activity.reportReason = items[which];
		// 点举报后提交的原因
		parent.adapter.activity.reportPost();
	}

	final PostReplyReportClickListener parent;

}
