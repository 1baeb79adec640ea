/*
 * The dialog is dismissed and detailDialog nulled, then photoState is set to 1. Only after that
 * does takePhoto run, with state 1 already set and no dialog reference left.
 */
package com.jalvedex;

import android.view.View;

// закрывает диалог и запускает съёмку фото
class ResetPageClickListener implements android.view.View.OnClickListener {

	ResetPageClickListener(
			PostDetailsActivity addPost) {
		this.activity = addPost;
	}

	@Override
	public void onClick(View v) {
		activity.detailDialog.dismiss();
		activity.detailDialog = null;
		activity.photoState = 1;
		activity.takePhoto();
	}

	final PostDetailsActivity activity;
}
