/*
 * Swaps the platform MediaController's progress bar for a SeekBar inflated from
 * R.layout.progress_seekbar. After the base setAnchorView runs, the override reads the private
 * mRoot by reflection and finds the container of the stock SeekBar. It puts the new bar in at the
 * same index, then stores it in mProgress and gives it the base class's mSeekListener. Each
 * failure is only printed.
 */
package com.jalvedex.ui.widget;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.MediaController;
import android.widget.SeekBar;

import com.jalvedex.R;

import java.lang.reflect.Field;

public class SeekMediaController extends MediaController {
	private Activity activity;
	
	public SeekMediaController(Activity activity) {
		super(activity);
		this.activity = activity;
	}

	// A later nested ViewGroup overwrites an earlier result, even with null.
	private ViewGroup findSeekBarParent(ViewGroup parent) {
		ViewGroup result = null;
		for(int i=0; i<parent.getChildCount(); i++) {
			View child = parent.getChildAt(i);
			if(child instanceof SeekBar) {
				result = ((ViewGroup)child.getParent());
				break;
			} else if(child instanceof ViewGroup) {
				result = findSeekBarParent((ViewGroup)child);
			}
		}
		return result;
	}
	
	// Swaps the stock progress bar for a custom SeekBar through reflection on MediaController's private fields.
	@Override
	public void setAnchorView(View view) {
		super.setAnchorView(view);
		
		try {
			// Inflated without a parent, so the layout's root must itself be a SeekBar, or the
			// cast fails into the catch-all below.
			SeekBar progressBar = (SeekBar)LayoutInflater.from(getContext()).inflate(R.layout.progress_seekbar, null);
			
			Field mRootField = MediaController.class.getDeclaredField("mRoot");
			mRootField.setAccessible(true);
			ViewGroup mRoott = (ViewGroup)mRootField.get(this);
			
			ViewGroup parent = findSeekBarParent(mRoott);

			// 1 is only a fallback; the loop replaces it with the stock SeekBar's actual index in
			// parent.
			int position = 1;
			for(int i=0; i<parent.getChildCount(); i++) {
				View child = parent.getChildAt(i);
				if(child instanceof SeekBar) {
					position = i;
					break;
				}
			}
			
			parent.removeViewAt(position);
			
			// Weight 1 lets the bar stretch across the space its siblings leave, which takes
			// effect when parent is a LinearLayout.
			LinearLayout.LayoutParams seekParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			seekParams.weight = 1.0F;
			parent.addView(progressBar, position, seekParams);
			
			Field mProgressField = MediaController.class.getDeclaredField("mProgress");
			mProgressField.setAccessible(true);
			// With mProgress pointing here, base-class code that updates or reads the progress bar
			// reaches the new one.
			mProgressField.set(this, progressBar);
			
			Field mSeekListenerField = MediaController.class.getDeclaredField("mSeekListener");
			mSeekListenerField.setAccessible(true);
			progressBar.setOnSeekBarChangeListener((SeekBar.OnSeekBarChangeListener)mSeekListenerField.get(this));
			
		} catch (NoSuchFieldException e) {
			e.printStackTrace();
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
}
