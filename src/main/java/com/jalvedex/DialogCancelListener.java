/*
 * Closes the stage activity's date dialog on click, without reading or saving any wheel values.
 */
package com.jalvedex;

import android.view.View;

class DialogCancelListener implements View.OnClickListener {
	
	final BeautifulStageActivity beautifulStageActivity;
	DialogCancelListener(BeautifulStageActivity beautifulstageactivity) {
		super();
		beautifulStageActivity=beautifulstageactivity;
	}
	public void onClick(View view) {
		beautifulStageActivity.dateDialog.dismiss();
		
	}
}
