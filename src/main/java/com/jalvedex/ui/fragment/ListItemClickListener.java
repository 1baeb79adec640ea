package com.jalvedex.ui.fragment;

import android.util.Log;
import android.view.View;
import android.widget.AdapterView;

import com.jalvedex.util.UIHelper;

class ListItemClickListener implements AdapterView.OnItemClickListener{

	final HomeChildHandler fragment;
	ListItemClickListener(HomeChildHandler homeFragment0) {
		fragment=homeFragment0;
	}

	@Override
	public void onItemClick(AdapterView adapter, View view, int position,
			long resid) {
		Log.e("position",String.valueOf(position)); 
		// position maps straight to a postList index only before the banner header is added;
		// otherwise it is shifted by one. The last argument is always an empty string.
		if(fragment.fragment.listView.getHeaderViewsCount() == 0){
			UIHelper.goPostDetails(fragment.fragment.getActivity(), fragment.fragment.postList.get(position).getPostId(),fragment.fragment.postList.get(position).getPostType(),fragment.fragment.postList.get(position).getPostTitle(),"");
		}
		else {
			// 列表有头部时位置偏移一项
			UIHelper.goPostDetails(fragment.fragment.getActivity(),fragment.fragment.postList.get(position - 1).getPostId(),fragment.fragment.postList.get(position - 1).getPostType(),fragment.fragment.postList.get(position - 1).getPostTitle(),"");
		}
		
	}

}
