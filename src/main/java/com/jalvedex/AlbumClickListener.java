/*
 * Handles the album choice in the photo dialog: it closes PersonalSettingsActivity's photoDialog
 * first, then opens a picker over external images.
 */
package com.jalvedex;

import android.content.Intent;
import android.provider.MediaStore;
import android.view.View;

/**
 * Picks a picture from the album. The result comes back to onActivityResult as request 1, whose
 * data URI is cropped.
 */
class AlbumClickListener implements View.OnClickListener {
	final PersonalSettingsActivity activity;

	AlbumClickListener(PersonalSettingsActivity activity) {
		this.activity = activity;
	}

	public void onClick(View v) {
		this.activity.photoDialog.dismiss();
		Intent intent = new Intent(Intent.ACTION_PICK);
		intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
		this.activity.startActivityForResult(intent, 1);
	}
}
