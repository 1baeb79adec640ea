/*
 * Shows a fixed 26-row single-choice grid built from bundled strings. Taps go to
 * AttributeItemClickListener, and a back button finishes the screen.
 */
package com.jalvedex;

import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.widget.GridView;
import android.widget.SimpleAdapter;

import java.util.ArrayList;
import java.util.HashMap;

public class BeautifuldetailActivity extends BaseActivity {

	/**
	 * Row labels in display order; initGrid's loop bound of 26 must equal this length.
	 */
	private static final int[] itemTextIds = { R.string.answer1, R.string.answer2, R.string.answer3, R.string.answer4, R.string.answer5, R.string.answer6,
			R.string.answer7, R.string.answer8, R.string.answer9, R.string.answer10, R.string.answer11, R.string.answer12, R.string.answer13,
			R.string.answer14, R.string.answer15, R.string.answer16, R.string.answer17, R.string.answer18, R.string.answer19, R.string.answer20,
			R.string.answer21, R.string.answer22, R.string.answer23, R.string.answer24, R.string.answer25, R.string.answer26 };
	int clickCount = 0;
	/* 定义GridView、适配器 */
	private GridView gridView;
	private ArrayList items;
	private int position = 0;
	SimpleAdapter adapter;

	/**
	 * Same in-place icon swap as in BeautifulStageActivity: it edits the row's map and asks the
	 * adapter to rebind. position must be a valid row.
	 */
	final void updateRadioIcon(SimpleAdapter adapter, int position, boolean found) {
		@SuppressWarnings("unchecked")
		HashMap<String, Object> map = (HashMap<String, Object>) adapter.getItem(position);

		Log.e("selectedItem2", position + "");

		if (found) {
			map.put("radioIcon", R.drawable.choice);
		} else {
			map.put("radioIcon", R.drawable.button_off);
		}

		adapter.notifyDataSetChanged();
	}

	private void initGrid() {
		gridView = (GridView) findViewById(R.id.listview);
		items = new ArrayList();

		for (int i = 0; i < 26; i++) {
			HashMap<String, Object> item = new HashMap<String, Object>();
			item.put("radioIcon", R.drawable.button_off);
			item.put("radioText", getString(itemTextIds[i]));
			items.add(item);
		}

		adapter = new SimpleAdapter(getApplicationContext(), items, R.layout.social_simpleadapter, new String[] { "radioIcon", "radioText" },
				new int[] { R.id.radioIcon, R.id.userInterests });

		// If the layout has no such grid, the adapter is built but never attached.
		if (gridView != null) {
			gridView.setAdapter(adapter);
			gridView.requestFocus();
			gridView.setOnItemClickListener(new AttributeItemClickListener(this));
		}
	}

	public void initBackButton() {

		findViewById(R.id.beautifuldetail_back).setOnClickListener(new FinishClickListener(this));

	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// The content view is set before initBackButton and initGrid, since both look up views in
		// it.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.beautifuldetail);
		initBackButton();
		initGrid();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back finishes and returns true without calling super, so BaseActivity's close transition
		// is not applied here.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

}
