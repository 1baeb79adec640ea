/*
 * Closes detailDialog but leaves the field set, unlike ResetPageClickListener, which also nulls
 * it.
 */
package com.jalvedex;

import android.view.View;

// класс диалогового окна прослушивания
class PostDialogDismissListener implements android.view.View.OnClickListener {

	PostDialogDismissListener(PostDetailsActivity addPost) {
		this.activity = addPost;
	}

	@Override
	public void onClick(View v) {
		activity.detailDialog.dismiss();
	}

	final PostDetailsActivity activity;
}
