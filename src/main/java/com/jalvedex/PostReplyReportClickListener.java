/*
 * Opens the report dialog for one reply. It marks the report as coming from a reply and stores the
 * reply's id on the activity. It then shows the list of reasons, whose pick
 * ReportTypeSelectListener handles, and a cancel button handled by CancelClickListener.
 */
package com.jalvedex;

import android.app.AlertDialog;
import android.view.View;

import com.jalvedex.model.CommentItem;

// прослушиватель нажатия на кнопку жалобы, показывающий создание диалогового окна
class PostReplyReportClickListener implements android.view.View.OnClickListener {

	private final int position;

	PostReplyReportClickListener(PostReplyAdapter postReplyAdapter, int position) {
		this.adapter = postReplyAdapter;
		this.position = position;
	}

	/**
	 * 点击举报，弹出AlertDialog选项
	 */
	@Override
	public void onClick(View v) {
		// Without a network connection the click does nothing.
		if (adapter.activity.checkNetwork()) {
			// Both report fields are set before the dialog shows, so they are in place before any
			// reason can be picked.
			adapter.activity.reportFrom = "reply";
			// The reported id is the comment's subtitle, read from activity.replies rather than
			// replyList.
			adapter.activity.reportAid = ((CommentItem) adapter.activity.replies
					.get(position)).getSubtitle();
			AlertDialog.Builder builder = new AlertDialog.Builder(
					adapter.activity);
			builder.setTitle("举报");
			// The same array goes to the item listener, so which maps back to these labels.
			final String[] choices = { "广告", "恶意灌水", "人生攻击", "欺诈", "色情",
					"违法犯罪", "其它" };
			builder.setItems(choices,
					new ReportTypeSelectListener(this, choices));
			builder.setNegativeButton("取消 ",
					new CancelClickListener(this));
			builder.show();
		}
	}

	final PostReplyAdapter adapter;
}
