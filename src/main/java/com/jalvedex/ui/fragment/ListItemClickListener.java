package com.jalvedex.ui.fragment;

import android.util.Log;
import android.view.View;
import android.widget.AdapterView;

import com.jalvedex.util.UIHelper;

class ListItemClickListener implements AdapterView.OnItemClickListener{

	final HomeChildHandler handler;
	ListItemClickListener(HomeChildHandler homeChildHandler) {
		handler = homeChildHandler;
	}

	@Override
	public void onItemClick(AdapterView adapter, View view, int position,
			long resid) {
		Log.e("position",String.valueOf(position)); 
		// position maps straight to a postList index only before the banner header is added;
		// otherwise it is shifted by one. The last argument is always an empty string.
		if(handler.fragment.listView.getHeaderViewsCount() == 0){
			UIHelper.goPostDetails(handler.fragment.getActivity(), handler.fragment.postList.get(position).getPostId(),handler.fragment.postList.get(position).getPostType(),handler.fragment.postList.get(position).getPostTitle(),"");
		}
		else {
			// 列表有头部时位置偏移一项
			UIHelper.goPostDetails(handler.fragment.getActivity(),handler.fragment.postList.get(position - 1).getPostId(),handler.fragment.postList.get(position - 1).getPostType(),handler.fragment.postList.get(position - 1).getPostTitle(),"");
		}
		
	}

}
