/*
 * Routes taps on the photo grid. The trailing add cell opens the activity's action sheet. Any
 * other cell opens PhotoActivity with the tapped index in the "ID" extra, followed by the forward
 * transition.
 */
package com.jalvedex;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;

import com.jalvedex.util.BitmapUtils;
import com.jalvedex.util.UIHelper;

class PhotoGridItemClickListener implements OnItemClickListener {
	final PostMeaasgeActivity activity;
	PhotoGridItemClickListener(final PostMeaasgeActivity activity) {
		this.activity = activity;
	}
	@Override
	public void onItemClick(final AdapterView<?> parent, final View view, final int position, final long id) {
		// This matches PhotoGridAdapter, which places the add cell at index cacheList.size().
		if (position == BitmapUtils.cacheList.size()) {
			activity.showActionSheet();
		} else {
			final Intent intent = new Intent(activity, PhotoActivity.class);
			intent.putExtra("ID", position);
			activity.startActivity(intent);
			UIHelper.applyTransition(UIHelper.ANIMATE_FORWARD, activity);
		}
	}

}
