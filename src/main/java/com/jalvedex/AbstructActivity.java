/*
 * Builds the first-run intro: one colored view per entry in PAGE_COLORS and one dot per page in
 * the viewGroup layout. The pages list and indicatorViews array are fields because
 * IntroPagerAdapter and IntroPageIndicatorListener read them. Both are filled before the adapter
 * and the page listener are attached. The close button goes to BackClickListener.
 */
package com.jalvedex;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import com.jalvedex.ui.widget.MyViewPager;

import java.util.ArrayList;
import java.util.List;

/**
 * 引导页: shown on the first run; pages with dots, and a button that opens the main screen.
 */
public class AbstructActivity extends BaseActivity {
	/**
	 * Its length sets both the page count and the dot count.
	 */
	private static final int[] PAGE_COLORS = { 0xfff8bbd0, 0xfff48fb1, 0xfff06292 };
	List<View> pages = new ArrayList<View>();
	View[] indicatorViews;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_abstruct);
		LinearLayout dots = (LinearLayout) findViewById(R.id.viewGroup);
		indicatorViews = new View[PAGE_COLORS.length];
		for (int i = 0; i < PAGE_COLORS.length; i++) {
			View page = new View(this);
			page.setBackgroundColor(PAGE_COLORS[i]);
			pages.add(page);
			indicatorViews[i] = new View(this);
			// LayoutParams sizes and margins are in pixels, so each dot is 20 by 20 pixels with 8
			// on each side.
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(20, 20);
			params.setMargins(8, 0, 8, 0);
			// Only the first dot starts focused, matching page 0, which the pager shows first.
			indicatorViews[i].setBackgroundResource(i == 0 ? R.drawable.banner_dian_focus : R.drawable.banner_dian_blur);
			dots.addView(indicatorViews[i], params);
		}
		MyViewPager pager = (MyViewPager) findViewById(R.id.pager);
		pager.setAdapter(new IntroPagerAdapter(this));
		pager.setOnPageChangeListener(new IntroPageIndicatorListener(this));
		findViewById(R.id.btn_close).setOnClickListener(new BackClickListener(this));
	}
}
