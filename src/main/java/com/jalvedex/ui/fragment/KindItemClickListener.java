package com.jalvedex.ui.fragment;

import android.view.View;
import android.widget.AdapterView;

import com.jalvedex.util.UIHelper;

class KindItemClickListener implements AdapterView.OnItemClickListener {


	final KindLoadHandler fragment;

	KindItemClickListener(KindLoadHandler kindLoadHandler) {
		fragment = kindLoadHandler;
	}

	@Override
	public void onItemClick(AdapterView adapter, View view, int position,
			long resid) {
		// The items index is position - 1 for every click, unlike the home list, which shifts only
		// when topList is non-empty.
		UIHelper.goPostDetails(fragment.fragment.getActivity(), fragment.fragment.items.get(position-1).getPostId(),fragment.fragment.items.get(position-1).getPostType(),fragment.fragment.items.get(position-1).getPostTitle(),"");
		
	}
}
