/*
 * On a list tap, sets the comment input hint to "@" plus replyTo and then runs the activity's back
 * action. Both steps are skipped while inputMethodManager is null.
 */
package com.jalvedex;

import android.view.View;
import android.widget.AdapterView;

class HintItemClickListener implements AdapterView.OnItemClickListener{
	final CommentDetailsActivity commentDetailsActivity;
	HintItemClickListener(CommentDetailsActivity commentdetailsactivity) {
		super();
		commentDetailsActivity=commentdetailsactivity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,	long id) {
		if(commentDetailsActivity.inputMethodManager != null) {
			commentDetailsActivity.inputEdit.setHint("@"+commentDetailsActivity.replyTo);
			commentDetailsActivity.onBackPressed();
		}
	}

}
