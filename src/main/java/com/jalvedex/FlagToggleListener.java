/*
 * Copies the decline check box's checked state into the stage activity's shareOnSubmit flag on
 * each click, so the flag follows the box.
 */
package com.jalvedex;

import android.view.View;

class FlagToggleListener implements View.OnClickListener {

	final BeautifulStageActivity beautifulStageActivity;
	FlagToggleListener(BeautifulStageActivity beautifulstageactivity)
	{
		super();
		beautifulStageActivity=beautifulstageactivity;
	}
	@Override
	public void onClick(View view) {
		if(beautifulStageActivity.declineCheckBox.isChecked())
			beautifulStageActivity.shareOnSubmit=true;	
		else
			beautifulStageActivity.shareOnSubmit=false;

	}

}
