/*
 * Mirrors the agree check box into the stage activity. When the box is checked it sets
 * protocolAccepted and gives the submit button the btn_8 background; otherwise it clears the flag
 * and uses btn_8b.
 */
package com.jalvedex;

import android.view.View;

class BackgroundToggleListener implements View.OnClickListener {

	final BeautifulStageActivity beautifulStageActivity;
	BackgroundToggleListener(BeautifulStageActivity beautifulstageactivity)
	{
		super();
		beautifulStageActivity=beautifulstageactivity;
	}
	@Override
	public void onClick(View view) {
		
		if(beautifulStageActivity.agreeCheckBox.isChecked()){
			beautifulStageActivity.protocolAccepted=true;
			beautifulStageActivity.submitButton.setBackgroundResource(R.drawable.btn_8);
		}
		else
		{
			beautifulStageActivity.submitButton.setBackgroundResource(R.drawable.btn_8b);
			beautifulStageActivity.protocolAccepted=false;
			
		}
			
	}

}
