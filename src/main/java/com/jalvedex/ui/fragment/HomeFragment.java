/*
 * Shows a ViewPager of HomeChildFragment pages, one per channel entry, under a horizontal tab
 * strip. Once the view exists, onViewCreated reads the screen width and calls bindViews. bindViews
 * looks up the views and runs initAll: loadChannels fills channelItems, and setupPager turns each
 * entry into a page. selectTab, which reads screenWidth, scrolls the strip to centre a tab and
 * marks only that tab selected.
 */
package com.jalvedex.ui.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.jalvedex.BaseFragment;
import com.jalvedex.R;
import com.jalvedex.adpter.NewsFragmentPagerAdapter;
import com.jalvedex.app.CachePrefs;
import com.jalvedex.model.ChannelItem;
import com.jalvedex.ui.widget.ColumnHorizontalScrollView;
import com.jalvedex.util.LoginChecker;

import java.util.ArrayList;

public class HomeFragment extends BaseFragment implements View.OnClickListener {

	LinearLayout tabContainer;
	RelativeLayout headerLayout;
	LinearLayout bottomBar;
	public ImageView arrowLeft;
	public ImageView arrowRight;
	ViewPager viewPager;
	Activity activity;
	private ColumnHorizontalScrollView columnScrollView;
	private ArrayList channelItems = new ArrayList();
	private int selectedIndex = 0;
	/**
	 * Zero until onViewCreated sets it; selectTab centres tabs against this width.
	 */
	private int screenWidth = 0;
	private int pendingPage = 0;
	private ArrayList pageFragments = new ArrayList();
	private String[] tabTitles = { "胸保养", "要丰胸", "内衣结", "职场记", "胸健康" };
	/**
	 * Built with this fragment when the fragment is constructed, and registered on the pager in
	 * setupPager.
	 */
	public ViewPager.OnPageChangeListener pageChangeListener = new HomeTabPageChangeListener(
			this);

	/**
	 * loadChannels must run first, since setupPager builds one page for each entry it leaves in
	 * channelItems.
	 */
	private void initAll() {
		loadChannels();
		setupPager();
	}

	/**
	 * The scroll target comes from the tab at index. With its left edge at 300, width 200 and a
	 * 1080 screen, scrollX = 300 + 100 - 540 = -140. While children exist, an index outside them
	 * makes getChildAt return null; with no children neither loop runs.
	 */
	void selectTab(int index) {
		this.selectedIndex = index;
		for (int i = 0; i < tabContainer.getChildCount(); i++) {
			View localView = tabContainer.getChildAt(index);
			int tabWidth = localView.getMeasuredWidth();
			int tabLeft = localView.getLeft();
			// scroll so that the selected tab ends up centred on screen
			int scrollX = tabLeft + tabWidth / 2 - this.screenWidth / 2;
			this.columnScrollView.smoothScrollTo(scrollX, 0);
		}
		for (int j = 0; j < tabContainer.getChildCount(); j++) {
			View localView = tabContainer.getChildAt(j);

			// Only the child at index ends up selected; every other child is cleared.
			localView.setSelected(j == index);
		}
	}

	private void bindViews(View convertView) {
		columnScrollView = (ColumnHorizontalScrollView) convertView
				.findViewById(R.id.mColumnHorizontalScrollView);
		tabContainer = (LinearLayout) convertView
				.findViewById(R.id.mRadioGroup_content);
		headerLayout = (RelativeLayout) convertView
				.findViewById(R.id.rl_column);

		viewPager = (ViewPager) convertView.findViewById(R.id.mViewPager);
		arrowLeft = (ImageView) convertView.findViewById(R.id.shrink2left);
		arrowRight = (ImageView) convertView.findViewById(R.id.shrink2right);
		bottomBar = (LinearLayout) convertView
				.findViewById(R.id.shrink_container);
		this.initAll();
	}

	/**
	 * Leaves channelItems holding exactly one channel, built from the first tab title, so
	 * setupPager makes a single page.
	 */
	private void loadChannels() {
		CachePrefs.getSelectStatus(getActivity());
		channelItems.clear();
		channelItems.add(new ChannelItem(1, tabTitles[0], 5, 1));
	}

	private void setupPager() {
		this.pageFragments.clear();
		int size = this.channelItems.size();
		for (int i = 0; i < size; i++) {
			Bundle localBundle = new Bundle();
			// Each page receives its channel's position under "page" and its id under "id" in its
			// arguments.
			localBundle.putInt("page",
					((ChannelItem) this.channelItems.get(i)).getPosition());
			localBundle.putInt("id", ((ChannelItem) this.channelItems.get(i))
					.getId());
			HomeChildFragment localBaseFragment = new HomeChildFragment();
			localBaseFragment.setArguments(localBundle);
			pageFragments.add(localBaseFragment);
		}
		viewPager.setId(View.generateViewId()); // support-v4 r7 has no child manager: pages go to the activity's, keyed by this pager's id
		NewsFragmentPagerAdapter newsFragmentPagerAdapter = new NewsFragmentPagerAdapter(
				getFragmentManager(), pageFragments);
		viewPager.setOffscreenPageLimit(12);
		// Set after the fragment transaction that adds this fragment: r7 runs the pages' own at
		// once, and transactions may not nest.
		viewPager.post(() -> viewPager.setAdapter(newsFragmentPagerAdapter));
		// The listener is in place before the posted setAdapter call runs.
		viewPager.setOnPageChangeListener(pageChangeListener);
	}

	public View onCreateView(LayoutInflater layoutInflater,
			ViewGroup superView, Bundle paramBundle) {
		View view = layoutInflater
				.inflate(R.layout.home, superView, false);
		return view;
	}

	@Override
	public void onAttach(Activity activity) {
		this.activity = activity;
		super.onAttach(activity);
	};

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// Measured before bindViews, because bindViews runs initAll and the tab code reads
		// screenWidth.
		screenWidth = LoginChecker.getScreenWidth(getActivity());
		bindViews(view);
	}

	@Override
	public void onClick(View v) {
	}
}
