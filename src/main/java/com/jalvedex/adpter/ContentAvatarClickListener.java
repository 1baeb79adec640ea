/*
 * Handles a tap on one row's avatar in ContentListAdapter. It reads the row's ProfileInfo at click
 * time and passes its fields to the detail screen through UIHelper.goListDetail.
 */
package com.jalvedex.adpter;

import android.view.View;

import com.jalvedex.model.ProfileInfo;
import com.jalvedex.util.UIHelper;

/**
 * Opens the detail screen with fields of the tapped item.
 */
class ContentAvatarClickListener implements View.OnClickListener {

	final ContentListAdapter adapter;
	private final int position;

	/**
	 * position is the bind-time index into adapter.items and must still be in range when tapped.
	 */
	ContentAvatarClickListener(ContentListAdapter adapter, int position) {

		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public void onClick(View v) {

		String message = ((ProfileInfo) adapter.items.get(position)).getTextQ();
		String upperB = ((ProfileInfo) adapter.items.get(position))
				.getTextUpperB();
		// Local names do not follow the getters: textQ holds getTextV and textS holds getTextM, so
		// match by getter when editing the call.
		String textQ = ((ProfileInfo) adapter.items.get(position)).getTextV();
		String textS = ((ProfileInfo) adapter.items.get(position)).getTextM();
		String textF = ((ProfileInfo) adapter.items.get(position)).getTextJ();
		String textt = ((ProfileInfo) adapter.items.get(position)).getTextW();
		String textv = ((ProfileInfo) adapter.items.get(position)).getTextH();
		String textu = ((ProfileInfo) adapter.items.get(position)).getTextG();
		String textA = ((ProfileInfo) adapter.items.get(position)).getTextF();
		String textB = ((ProfileInfo) adapter.items.get(position)).getTextI();
		// Arguments go in this order, so reordering them sends fields to the wrong parameters.
		UIHelper.goListDetail(adapter.activity, upperB, textQ, textt, textv,
				textu, textS, textA, textB);
	}
}
