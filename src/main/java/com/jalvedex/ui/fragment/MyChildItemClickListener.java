/*
 * Opens post details for a tapped row, passing that row's post_id, weiba_id and post_uid from
 * dataList and an empty fourth argument.
 */
package com.jalvedex.ui.fragment;

import android.view.View;
import android.widget.AdapterView;

import com.jalvedex.model.DetailInfo;
import com.jalvedex.util.UIHelper;

class MyChildItemClickListener implements AdapterView.OnItemClickListener {
	final MyChildHandler handler;
	
	MyChildItemClickListener(MyChildHandler myChildHandler) {
		handler = myChildHandler;
	}

	@Override
	public void onItemClick(AdapterView parent, View view, int position,
			long id) {
		// Position 0 is the header view, so row n maps to dataList index n - 1; for example,
		// position 3 reads item 2.
		if (position != 0) {
			UIHelper.goPostDetails(handler.fragment.getActivity(),
					((DetailInfo) handler.fragment.dataList.get(position - 1)).getTextA(),
					((DetailInfo) handler.fragment.dataList.get(position - 1)).getTextB(),
					((DetailInfo) handler.fragment.dataList.get(position - 1)).getTextC(), "");
		}
	}
}
