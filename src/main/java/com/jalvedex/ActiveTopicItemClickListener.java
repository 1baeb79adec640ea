/*
 * Returns the tapped topic's text to the calling activity as the "title" extra with RESULT_OK,
 * then closes the topic list with the close transition.
 */
package com.jalvedex;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.jalvedex.util.UIHelper;

class ActiveTopicItemClickListener implements
		AdapterView.OnItemClickListener {
	final ActiveTopicActivity activeTopicActivity;
	
	ActiveTopicItemClickListener(ActiveTopicActivity activetopicactivity) {
		super();
		activeTopicActivity=activetopicactivity;
	}

	public void onItemClick(AdapterView adapterview, View view, int position, long id) {
		Intent resultIntent = new Intent();
	 	// position indexes items directly, so the list must show items in the same order as that
	 	// list.
	 	resultIntent.putExtra("title",activeTopicActivity.items.get(position).getText());
		activeTopicActivity.setResult(Activity.RESULT_OK, resultIntent);
		activeTopicActivity.finish();
		UIHelper.applyTransition(UIHelper.ANIMATE_CLOSE, activeTopicActivity);
	}

}
