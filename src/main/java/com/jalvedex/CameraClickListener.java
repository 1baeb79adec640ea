/*
 * Handles the camera choice in PersonalSettingsActivity's photo dialog. It closes the dialog,
 * builds a picture name from the current time and stores it in cameraFileName, then starts the
 * system camera with a fixed output file in DCIM/Camera.
 */
package com.jalvedex;

import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.view.View;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

class CameraClickListener implements View.OnClickListener {
	final PersonalSettingsActivity activity;

	CameraClickListener(PersonalSettingsActivity activity) {
		this.activity = activity;
	}

	public void onClick(View v) {
		this.activity.photoDialog.dismiss();
		this.activity.photoDialog = null;
		// The quoted IMG is literal text, so the name is IMG_ followed by fourteen digits: year,
		// month, day, hour, minute and second.
		SimpleDateFormat formatter = new SimpleDateFormat(
				"'IMG'_yyyyMMddHHmmss");
		Date curDate = new Date(System.currentTimeMillis());
		this.activity.cameraFileName = formatter.format(curDate);
		this.activity.ensureCameraDir();
		Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
		// The "output" extra is the camera intent's output location, so the full image is written
		// to DCIM/Camera/<name>.jpg on external storage.
		intent.putExtra("output", Uri.fromFile(new File(Environment
				.getExternalStorageDirectory()
				+ "/DCIM/Camera", this.activity.cameraFileName + ".jpg")));
		// Request code 2 lets the activity's result handler tell this capture apart from its other
		// requests.
		this.activity.startActivityForResult(intent, 2);
	}
}
