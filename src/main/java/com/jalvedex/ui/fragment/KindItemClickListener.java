/*
 * Opens the detail screen for the post behind a tapped row of the kind list, using the fragment's
 * items reached through the load handler.
 */
package com.jalvedex.ui.fragment;

import android.view.View;
import android.widget.AdapterView;

import com.jalvedex.util.UIHelper;

class KindItemClickListener implements AdapterView.OnItemClickListener {


	final KindLoadHandler handler;

	KindItemClickListener(KindLoadHandler kindLoadHandler) {
		handler = kindLoadHandler;
	}

	@Override
	public void onItemClick(AdapterView adapter, View view, int position,
			long resid) {
		// Position is reduced by one before indexing items, so the row at position 1 opens
		// items.get(0).
		UIHelper.goPostDetails(handler.fragment.getActivity(), handler.fragment.items.get(position-1).getPostId(),handler.fragment.items.get(position-1).getPostType(),handler.fragment.items.get(position-1).getPostTitle(),"");
		
	}
}
