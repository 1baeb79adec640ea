/*
 * Lets the detail activity act as a single-choice picker. A tap moves the radio mark to the tapped
 * row, then returns its "radioText" label as the "attribute" extra with RESULT_OK and finishes.
 * clickCount holds the index of the last marked row.
 */
package com.jalvedex;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import java.util.HashMap;

class AttributeItemClickListener implements AdapterView.OnItemClickListener {
	final BeautifuldetailActivity beautifulDetailActivity;

	AttributeItemClickListener(BeautifuldetailActivity beautifuldetailactivity) {
		super();
		beautifulDetailActivity=beautifuldetailactivity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view,
			int position, long id) {
		
		System.out.println("search_area");
		// A negative clickCount means no row is marked yet. The old mark is cleared before the new
		// one is set, so only one row shows as chosen.
		if (beautifulDetailActivity.clickCount != position
				&& beautifulDetailActivity.clickCount >= 0)
			beautifulDetailActivity.updateRadioIcon(beautifulDetailActivity.adapter,
					beautifulDetailActivity.clickCount, false);
		beautifulDetailActivity.clickCount = position;
		beautifulDetailActivity.updateRadioIcon(beautifulDetailActivity.adapter, position,
				true);
		// The adapter items are HashMaps, and the label is read from their "radioText" key.
		HashMap localHashMap = (HashMap) beautifulDetailActivity.adapter
				.getItem(position);
		String area = (String) localHashMap.get("radioText");
		Intent localIntent = new Intent();
		localIntent.putExtra("attribute", area);
		beautifulDetailActivity.setResult(Activity.RESULT_OK, localIntent);
		beautifulDetailActivity.finish();
	
		
	}
}
