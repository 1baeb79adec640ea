/*
 * Turns the picked index into a post report. which selects the reason from choices, reportFrom is
 * set to "post", and reportAid is set to the activity's postId before reportPost is called.
 */
package com.jalvedex;

import android.content.DialogInterface;

// выбор причины жалобы на пост
class ReportPostItemListener implements android.content.DialogInterface.OnClickListener {

	private final String[] choices;

	ReportPostItemListener(
			PostDetailsActivity postDetailsActivity, String[] s) {
		this.activity = postDetailsActivity;

		this.choices = s;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// which must be a valid index into choices, or an ArrayIndexOutOfBoundsException is
		// thrown.
		activity.reportReason = choices[which];
		activity.reportFrom = "post";
		activity.reportAid = activity.postId;
		activity.reportPost();
	}

	final PostDetailsActivity activity;
}
