/*
 * Finishes the detail activity on click without setting a result here.
 */
package com.jalvedex;

import android.view.View;

class FinishClickListener implements View.OnClickListener {
	final BeautifuldetailActivity beautifulDetailActivity;
	FinishClickListener(BeautifuldetailActivity beautifuldetailactivity) {
		super();
		beautifulDetailActivity=beautifuldetailactivity;
	}

	@Override
	public void onClick(View view)
	{
		beautifulDetailActivity.finish();
	}

}
