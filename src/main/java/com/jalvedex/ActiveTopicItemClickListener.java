package com.jalvedex;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.jalvedex.model.Label;
import com.jalvedex.util.UIHelper;

/**
 * Returns the tapped label's text to the caller.
 */
class ActiveTopicItemClickListener implements
		AdapterView.OnItemClickListener {
	final ActiveTopicActivity activeTopicActivity;
	
	ActiveTopicItemClickListener(ActiveTopicActivity activetopicactivity) {
		super();
		activeTopicActivity=activetopicactivity;
	}

	public void onItemClick(AdapterView adapterview, View view, int i, long l) {
		Intent selectattributeintent = new Intent();
	 	selectattributeintent.putExtra("title",((Label)(activeTopicActivity.items).get(i)).getText());
		// -1 is Activity.RESULT_OK. The text is sent under the key "title".
		activeTopicActivity.setResult(-1, selectattributeintent);
		activeTopicActivity.finish();
		// Transition type 2 is applied after finish.
		UIHelper.applyTransition(UIHelper.ANIMATE_CLOSE, activeTopicActivity);
	}

}
