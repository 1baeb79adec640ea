package com.jalvedex;

import android.content.DialogInterface;

// Диалог, где перечисляются причины рекламации сообщения
class ReportTypeSelectListener implements android.content.DialogInterface.OnClickListener {

	private final String[] items;

	ReportTypeSelectListener(
			ReportClickListener2 reportClickListener2,
			String[] as) {

		this.parent = reportClickListener2;
		this.items = as;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// which indexes the same array given to setItems(). reportFrom and reportAid were already
		// set before the dialog opened.
		parent.adapter.activity.reportReason = items[which];
		// 点举报后提交的原因
		parent.adapter.activity.reportPost();
	}

	final ReportClickListener2 parent;

}
