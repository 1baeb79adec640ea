/*
 * Shows a strip of channel tabs above a ViewPager of KindChildFragment pages, with one page and
 * one tab per channel entry. onViewCreated stores the screen width and half of it in tabWidth,
 * then bindViews finds the views and runs initAll. initAll fills channelItems with a single
 * channel, builds the tab TextViews and then builds the pages, in that order. selectTab centres a
 * tab in the strip and also toggles the header views held statically in KindHeaderViews.
 */
package com.jalvedex.ui.fragment;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalvedex.BaseFragment;
import com.jalvedex.R;
import com.jalvedex.adpter.NewsFragmentPagerAdapter;
import com.jalvedex.common.KindHeaderViews;
import com.jalvedex.model.ChannelItem;
import com.jalvedex.ui.widget.ColumnHorizontalScrollView;
import com.jalvedex.util.DensityUtil;
import com.jalvedex.util.LoginChecker;

import java.util.ArrayList;

public class KindFragment extends BaseFragment implements View.OnClickListener {
	
	LinearLayout tabContainer;
	RelativeLayout headerLayout;
	LinearLayout bottomBar;
	public ImageView arrowLeft;
	public ImageView arrowRight;
	ViewPager viewPager;
	private ColumnHorizontalScrollView columnScrollView;
	private ArrayList channelItems = new ArrayList();
	private int selectedIndex = 0;
	private int screenWidth = 0;
	/**
	 * Half the screen width, set in onViewCreated.
	 */
	private int tabWidth = 0;
	private ArrayList pageFragments = new ArrayList();
	public ViewPager.OnPageChangeListener pageChangeListener = new KindTabPageChangeListener(this);

	/**
	 * setupTabs and setupPager both iterate channelItems, so loadChannels has to fill it first.
	 */
	private void initAll() {
		loadChannels();
		setupTabs();
		setupPager();
	}
	/**
	 * Same centring as in HomeFragment, tabLeft + tabWidth/2 - screenWidth/2. For example, a first
	 * tab 520 wide on a 1080 screen gives 0 + 260 - 540 = -280.
	 */
	void selectTab(int index) {
		this.selectedIndex = index;
		for (int i = 0; i < tabContainer.getChildCount(); i++) {
			View localView2 = tabContainer.getChildAt(index);
			int tabWidth = localView2.getMeasuredWidth();
			int tabLeft = localView2.getLeft();
			// scroll so that the selected tab ends up centred on screen
			int scrollX = tabLeft + tabWidth / 2 - this.screenWidth / 2;
			this.columnScrollView.smoothScrollTo(scrollX, 0);
		}
		// The static header views are rewritten for every child, so the last child decides their
		// final state. With the single tab selected, the header keeps find_head_bg and is not
		// clickable.
		for (int j = 0; j < tabContainer.getChildCount(); j++) {
			View localView3 = tabContainer.getChildAt(j);
			boolean bool;
			if (j == index) {
				bool = true;
				KindHeaderViews.headerBackground.setVisibility(View.VISIBLE);
				KindHeaderViews.headerBackground.setBackgroundResource(R.color.find_head_bg);
				KindHeaderViews.headerTab.setClickable(false);
			} else {
				bool = false;
				KindHeaderViews.headerBackground.setVisibility(View.VISIBLE);
				KindHeaderViews.headerTab.setClickable(true);
				KindHeaderViews.headerBackground.setBackgroundResource(R.drawable.corner_top);
			}
			localView3.setSelected(bool);
		}
	}

	private void bindViews(View convertView) {
		columnScrollView = (ColumnHorizontalScrollView) convertView
				.findViewById(R.id.mColumnHorizontalScrollView);
		tabContainer = (LinearLayout) convertView
				.findViewById(R.id.mRadioGroup_content);
		headerLayout = (RelativeLayout) convertView.findViewById(R.id.rl_column);
		
		viewPager = (ViewPager) convertView.findViewById(R.id.mViewPager);
		arrowLeft = (ImageView) convertView.findViewById(R.id.shrink2left);
		arrowRight = (ImageView) convertView.findViewById(R.id.shrink2right);
		this.initAll();
	}

	private void loadChannels() {
		// A new list replaces the old one and holds exactly one channel.
		this.channelItems = new ArrayList();
		this.channelItems.add(new ChannelItem(1, "小委屈", 10, 1));
	}

	private void setupTabs() {
		// Old tabs are removed first, so running this again does not duplicate them.
		tabContainer.removeAllViews();
		int count = channelItems.size();
		columnScrollView.setup(getActivity(), this.screenWidth, tabContainer, this.arrowLeft ,this.arrowRight, this.bottomBar, this.headerLayout);

		for (int j = 0; j < count; j++) {
			int gap = DensityUtil.dipToPx(getActivity(), 7.0F);
			// Each tab is half the screen minus the 7dp gap converted to pixels, so two tabs
			// nearly fill the width.
			LinearLayout.LayoutParams localLayoutParams = new LinearLayout.LayoutParams(
					this.screenWidth / 2 - gap, LinearLayout.LayoutParams.MATCH_PARENT);
			TextView localTextView = new TextView(getActivity());
			localTextView.setBackgroundResource(R.drawable.tab_top);
			localTextView.setGravity(Gravity.CENTER);
			localTextView.setTextAppearance(getActivity(), R.style.style_text);
			// The tab's view id equals its position in channelItems.
			localTextView.setId(j);
			
			localTextView.setText(((ChannelItem) channelItems.get(j))
					.getName());
			localTextView.setTextColor(getResources().getColorStateList(R.color.top_category_scroll_text_color));
			if (this.selectedIndex == j) {
				localTextView.setSelected(true);
			}
			// Each tab gets its own KindTabClickListener bound to this fragment.
			localTextView.setOnClickListener(new KindTabClickListener(this));
			tabContainer.addView(localTextView, j, localLayoutParams);
		}
	}

	private void setupPager() {
		this.pageFragments.clear();

		int size = channelItems.size();
		for (int i = 0; i < size; i++) {
			Bundle localBundle = new Bundle();
			// KindChildFragment reads "page" as its page size in onCreate and "id" as its pageId.
			localBundle.putInt("page", ((ChannelItem) channelItems.get(i))
					.getPosition());
			localBundle.putInt("id", ((ChannelItem) channelItems.get(i)).getId());
			KindChildFragment localBaseFragment = new KindChildFragment();
			localBaseFragment.setArguments(localBundle);
			pageFragments.add(localBaseFragment);
		}

		viewPager.setId(View.generateViewId()); // support-v4 r7 has no child manager: pages go to the activity's, keyed by this pager's id
		NewsFragmentPagerAdapter newsFragmentPagerAdapter = new NewsFragmentPagerAdapter(
				getFragmentManager(), pageFragments);
		// Set after the fragment transaction that adds this fragment: r7 runs the pages' own at
		// once, and transactions may not nest.
		viewPager.post(() -> viewPager.setAdapter(newsFragmentPagerAdapter));
		// Registered now, before the posted setAdapter call runs.
		viewPager.setOnPageChangeListener(pageChangeListener);
	}

	public View onCreateView(LayoutInflater layoutInflater, ViewGroup superView,
			Bundle paramBundle) {
		View view = layoutInflater.inflate(R.layout.fragment_kind, superView,
				false);
		
		return view;
	}

	public void onClick(View view) {
		switch(view.getId()) {
		
		}
	}
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// Both widths are set before bindViews, because setupTabs sizes the tabs and the scroll
		// view from screenWidth.
		screenWidth = LoginChecker.getScreenWidth(getActivity());
		this.tabWidth = (this.screenWidth / 2);
		bindViews(view);
	}
	
}
