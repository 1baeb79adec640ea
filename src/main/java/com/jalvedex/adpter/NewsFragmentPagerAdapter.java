/*
 * Pages through a caller-supplied list of fragments, returning the fragment at each index.
 */
package com.jalvedex.adpter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.ViewGroup;

import java.util.ArrayList;

/**
 * Fragment Adapter
 */
public class NewsFragmentPagerAdapter extends FragmentPagerAdapter {

	private FragmentManager fragmentManager;
	private ArrayList fragments;

	public NewsFragmentPagerAdapter(FragmentManager fm, ArrayList fragments) {
		super(fm);
		fragmentManager = fm;
		this.fragments = fragments;
	}

	@Override
	public int getCount() {
		return fragments.size();
	}
	
	@Override
	public int getItemPosition(Object object){
		return POSITION_NONE;
	}
	@Override
	public Object instantiateItem(ViewGroup container, int position){
		return super.instantiateItem(container, position);
	}

	@Override
	public Fragment getItem(int index) {
		return (Fragment) fragments.get(index);
	}


}
