/*
 * Toggles the tapped item in the stage fruit grid and records that item's fruit name and letter in
 * the activity.
 */
package com.jalvedex;

import android.view.View;
import android.widget.AdapterView;

class StageItemClickListener implements android.widget.AdapterView.OnItemClickListener {
	final BeautifulStageActivity beautifulStageActivity;

	
	StageItemClickListener(BeautifulStageActivity beautifulstageactivity) {
		super();
		beautifulStageActivity=beautifulstageactivity;
	}

	public void onItemClick(AdapterView<?> adapterview, View view, int i, long l) {
		
		beautifulStageActivity.fruitAdapter.toggleItem(i);
		// fruitNames and letters are indexed by grid position, so each must have an entry for
		// every item.
		beautifulStageActivity.cupFruit=beautifulStageActivity.fruitNames[i];	
		beautifulStageActivity.cup=beautifulStageActivity.letters[i];
		
	}
	
}
