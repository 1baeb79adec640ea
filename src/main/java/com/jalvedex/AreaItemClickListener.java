/*
 * Keeps a single-choice radio list on the stage activity. A tap clears the icon of the previously
 * chosen row, marks the tapped row and stores its "radioText" label in the activity's
 * questionnaire field. The chosen row index is remembered in the activity's lastSelection.
 */
package com.jalvedex;

import android.view.View;
import android.widget.AdapterView;

import java.util.HashMap;

class AreaItemClickListener implements AdapterView.OnItemClickListener {
	final BeautifulStageActivity beautifulStageActivity;
	AreaItemClickListener(BeautifulStageActivity beautifulstageactivity) {
		super();
		beautifulStageActivity=beautifulstageactivity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		System.out.println("search_area");
		// A negative lastSelection means nothing is chosen yet, so there is no icon to clear.
		// Tapping the chosen row again skips the clear, so the row stays marked.
		if (beautifulStageActivity.lastSelection != position && beautifulStageActivity.lastSelection>= 0)
			beautifulStageActivity.updateRadioIcon(beautifulStageActivity.answerAdapter, beautifulStageActivity.lastSelection,
					false);
		beautifulStageActivity.lastSelection = position;
		beautifulStageActivity.updateRadioIcon(beautifulStageActivity.answerAdapter, position, true);
		// Each adapter item is a HashMap whose "radioText" key holds the row's label. A missing
		// key leaves questionnaire null.
		HashMap localHashMap = (HashMap)beautifulStageActivity.answerAdapter.getItem(position);
		String area = (String) localHashMap.get("radioText");
		beautifulStageActivity.questionnaire=area;
		System.out.println("Area string:"+area);
	}}
