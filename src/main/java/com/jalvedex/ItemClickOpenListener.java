/*
 * Opens the image pager with the activity's imagePaths. The clicked position is passed as a
 * string, so the third item sends "2".
 */
package com.jalvedex;

import android.view.View;
import android.widget.AdapterView;

import com.jalvedex.util.UIHelper;

// pager для отображения выбранной фотографии
class ItemClickOpenListener implements AdapterView.OnItemClickListener {

	ItemClickOpenListener(PostDetailsActivity postDetailsActivity) {
		this.activity = postDetailsActivity;
	}

	@Override
	public void onItemClick(AdapterView parent, View view, int position,
			long id) {
		UIHelper.goProImagePager(activity, activity.imagePaths, String.valueOf(position));
	}

	final PostDetailsActivity activity;
}
