/*
 * Builds the picker once, in the constructor. The EMOJI characters plus a trailing delete cell go
 * into a seven-column GridView, which is appended to the panel. A tap maps the cell position back
 * to the matching CODES entry, turns it into a picture span through EmojiSpanner, and hands that
 * to the listener.
 */
package com.jalvedex.emoji;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.GridView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Fills the given panel (a ViewGroup) with a grid of the emoji and a delete key; a tap on one
 * tells the listener.
 */
public class EmojiPanel implements AdapterView.OnItemClickListener {
	private final Activity activity;
	private EmojiListener listener;

	public EmojiPanel(Activity activity, View panel) {
		this.activity = activity;
		List<String> cells = new ArrayList<String>(Arrays.asList(EmojiParser.EMOJI));
		// This cell lands at position EMOJI.length, 21, which onItemClick compares with
		// CODES.length. The two arrays must keep the same length.
		cells.add("\u232B");
		GridView grid = new GridView(activity);
		grid.setNumColumns(7);
		grid.setAdapter(new ArrayAdapter<String>(activity, android.R.layout.simple_list_item_1, cells));
		grid.setOnItemClickListener(this);
		((ViewGroup) panel).addView(grid);
	}

	public void setListener(EmojiListener listener) {
		this.listener = listener;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Taps made before setListener are dropped.
		if (listener == null) {
			return;
		}
		if (position == EmojiParser.CODES.length) {
			listener.onDelete();
		} else {
			listener.onEmojiSelected(EmojiSpanner.getSpannable(activity, EmojiParser.CODES[position]));
		}
	}
}
