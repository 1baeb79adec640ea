/*
 * Handles the report action on one reply row of CommentAdapter. After a network check, it rejects
 * a report on the user's own content with a toast. Otherwise it records what is being reported
 * (source "reply" and the row's subtitle) on the adapter's activity and shows a list dialog of
 * reasons. Picking a reason passes control to ReportItemClickListener, which sends the report
 * through the activity's reportReply.
 */
package com.jalvedex;

import android.app.AlertDialog;
import android.view.View;

import com.jalvedex.model.CommentItem;
import com.jalvedex.util.ToastUtil;

class ReportClickListener implements View.OnClickListener {
	final CommentAdapter owner;
	private final int position;

	ReportClickListener(CommentAdapter comments, int pos) {
		owner = comments;
		position = pos;
	}

	@Override
	public void onClick(View paramView) {
		if (owner.activity.checkNetwork()) {
			if(owner.activity.loginUserId.equals(owner.activity.formUid)){
				ToastUtil.showToast(owner.activity, R.string.not_report_myself);
			}else{
				owner.activity.reportFrom = "reply";
				owner.activity.attachId = ((CommentItem) owner.activity.replyList.get(position)).getSubtitle();
				AlertDialog.Builder ab = new AlertDialog.Builder(owner.activity);
				ab.setTitle("举报");
				final String mItems[] = { "广告", "恶意灌水", "人生攻击", "欺诈", "色情",
						"违法犯罪", "其它" };
				ab.setItems(mItems,
						new ReportItemClickListener(this, mItems));
				ab.setNegativeButton("取消 ", new ReportCancelListener(this));
				ab.show();
			}

		}
	}
}
