/*
 * Dialog button handler bound to a PostDetailsActivity. Its onClick body is empty, so the button
 * starts no action here.
 */
package com.jalvedex;

import android.content.DialogInterface;

// класс для диалогового окна
class DialogNoopListener implements android.content.DialogInterface.OnClickListener {

	DialogNoopListener(PostDetailsActivity a) {
		this.activity = a;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
	}

	final PostDetailsActivity activity;
}
