/*
 * Finishes ImageGridActivity after copying the adapter's selected picture paths into the shared
 * BitmapUtils.loadingList. BitmapUtils.enabled is switched off first.
 */
package com.jalvedex;

import android.view.View;

import com.jalvedex.util.BitmapUtils;
import com.jalvedex.util.UIHelper;

import java.util.ArrayList;
import java.util.List;

class SelectDoneListener implements View.OnClickListener {
	final ImageGridActivity activity;

	SelectDoneListener(ImageGridActivity activity) {
		this.activity = activity;
	}

	public void onClick(View v) {
		List<String> pics = new ArrayList<String>();
        for(String pic : activity.adapter.selectedItems.values()){
        	pics.add(pic);
        }
		if(BitmapUtils.enabled){
			BitmapUtils.enabled = false;
		}
		for(int i=0; i<pics.size(); i++){
			// state holds the cap as a number string, and paths are added only while the list is
			// below it. With state "6" and 4 already loaded, only 2 new picks are kept.
			// Integer.valueOf throws on a non-numeric state.
			if(BitmapUtils.loadingList.size() < Integer.valueOf(this.activity.state)){
				BitmapUtils.loadingList.add(pics.get(i));
			}
		}
        this.activity.finish();
        UIHelper.applyTransition(UIHelper.ANIMATE_CLOSE, this.activity);
	}
}
