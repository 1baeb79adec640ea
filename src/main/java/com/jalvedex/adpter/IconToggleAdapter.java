/*
 * Shows a fixed grid of nine feature icons. Each icon is drawn as two layers: the plain icon with
 * an overlay on top. A checked position gets its own active overlay; an unchecked one gets the
 * shared checked drawable. toggleItem flips entries in checkedStates and calls
 * notifyDataSetChanged, so getView rebuilds each drawable from the current state. The cell size in
 * pixels is chosen from the window width.
 */
package com.jalvedex.adpter;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.jalvedex.R;
import com.jalvedex.util.LoginChecker;

import java.util.Vector;

public class IconToggleAdapter extends BaseAdapter {

	private Activity activity;
	/**
	 * Resource ids in display order. Entry i matches entry i in checkedStates and the overlay
	 * branch for i in buildIconDrawable.
	 */
	private Vector iconResIds = new Vector();
	private Vector checkedStates = new Vector();
	/**
	 * Index that toggleItem records last when singleSelectMode is false; -1 means none has been
	 * recorded yet.
	 */
	private int selectedIndex = -1;
	private boolean singleSelectMode;

	public IconToggleAdapter(Activity activity, boolean singleSelectMode) {

		this.activity = activity;
		this.singleSelectMode = singleSelectMode;

		// set images onto Vector object
		this.iconResIds.add(R.drawable.feature_medio_pic);
		this.iconResIds.add(R.drawable.feature_medio_line);
		this.iconResIds.add(R.drawable.feature_medio_pipi);
		this.iconResIds.add(R.drawable.feature_medio_camera);
		this.iconResIds.add(R.drawable.feature_medio_chat);
		this.iconResIds.add(R.drawable.feature_medio_car);
		this.iconResIds.add(R.drawable.feature_medio_music);
		this.iconResIds.add(R.drawable.feature_medio_playground);
		this.iconResIds.add(R.drawable.feature_medio_minigame);

		// initialize ALL checked status are false
		for (int i = 0; i < this.iconResIds.size(); i++) {
			this.checkedStates.add(Boolean.valueOf(false));
		}

	}

	/**
	 * The base layer is the icon's bitmap, and the top layer is decoded from resources on every
	 * call. Selected positions 0 to 8 map to the active variant of the icon at the same index.
	 */
	private LayerDrawable buildIconDrawable(int position, int iconResId,
			boolean isSelected) {

		Bitmap bitmap = ((BitmapDrawable) activity.getResources().getDrawable(
				iconResId)).getBitmap();

		Bitmap btmTag = null;
		if (isSelected) {
			Log.e("position", position + "");
			if (position == 0) {
				btmTag = BitmapFactory.decodeResource(activity.getResources(),
						R.drawable.feature_medio_pic_act);
			} else if (position == 1) {
				btmTag = BitmapFactory.decodeResource(activity.getResources(),
						R.drawable.feature_medio_line_act);
			} else if (position == 2) {
				btmTag = BitmapFactory.decodeResource(activity.getResources(),
						R.drawable.feature_medio_pipi_act);
			} else if (position == 3) {
				btmTag = BitmapFactory.decodeResource(activity.getResources(),
						R.drawable.feature_medio_camera_act);
			} else if (position == 4) {
				btmTag = BitmapFactory.decodeResource(activity.getResources(),
						R.drawable.feature_medio_chat_act);
			} else if (position == 5) {
				btmTag = BitmapFactory.decodeResource(activity.getResources(),
						R.drawable.feature_medio_car_act);
			} else if (position == 6) {
				btmTag = BitmapFactory.decodeResource(activity.getResources(),
						R.drawable.feature_medio_music_act);
			} else if (position == 7) {
				btmTag = BitmapFactory.decodeResource(activity.getResources(),
						R.drawable.feature_medio_playground_act);
			} else if (position == 8) {
				btmTag = BitmapFactory.decodeResource(activity.getResources(),
						R.drawable.feature_medio_minigame_act);
			}
		} else {
			btmTag = BitmapFactory.decodeResource(activity.getResources(),
					R.drawable.checked);
		}

		// overlay the tag on top of original icon
		Drawable[] layers = new Drawable[2];
		layers[0] = new BitmapDrawable(bitmap);
		layers[1] = new BitmapDrawable(btmTag);

		LayerDrawable layerDrawable = new LayerDrawable(layers);
		layerDrawable.setLayerInset(0, 0, 0, 0, 0);
		layerDrawable.setLayerInset(0, 0, 0, 0, 0);

		return layerDrawable;
	}

	/**
	 * When singleSelectMode is false, the recorded index is cleared before the given position is
	 * flipped and recorded. For example, with 2 checked, toggling 5 clears 2 and checks 5. When it
	 * is true, only the given position is flipped, so several icons can be checked.
	 */
	public void toggleItem(int position) {
		if (!singleSelectMode) {
			if (selectedIndex != -1)
				this.checkedStates.setElementAt(false, selectedIndex);
			this.checkedStates.setElementAt(
					!((Boolean) this.checkedStates.elementAt(position))
							.booleanValue(), position);

			selectedIndex = position;

		} else
			// toggle the checked status
			this.checkedStates.setElementAt(
					!((Boolean) this.checkedStates.elementAt(position))
							.booleanValue(), position);
		// redraw this toggle item
		this.notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return this.iconResIds.size();
	}

	@Override
	public Object getItem(int position) {
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		ImageView imageView;
		// Only new cells get a size; recycled cells keep the size they were created with.
		if (convertView == null) {
			imageView = new ImageView(activity);
			Log.e("BaseTools.getWindowsWidth(mContext)",
					LoginChecker.getWindowWidth(activity) + "");
			// A width above 720 gives 170-pixel cells, 541 to 720 gives 120, and 540 or less gives
			// 80; for example, a 720-wide window gets 120.
			if (LoginChecker.getWindowWidth(activity) > 720) {
				imageView
						.setLayoutParams(new AbsListView.LayoutParams(170,
								170));
			} else if (LoginChecker.getWindowWidth(activity) <= 720
					&& LoginChecker.getWindowWidth(activity) > 540) {
				imageView
						.setLayoutParams(new AbsListView.LayoutParams(120,
								120));
			} else {
				imageView
						.setLayoutParams(new AbsListView.LayoutParams(80, 80));
			}

			imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
		} else {
			imageView = (ImageView) convertView;
		}

		int resId = ((Integer) this.iconResIds.elementAt(position)).intValue();

		// A new drawable is built on every bind, recycled cells included, so the image follows the
		// current checked state.
		LayerDrawable btd = buildIconDrawable(position, resId,
				((Boolean) this.checkedStates.elementAt(position))
						.booleanValue());

		imageView.setImageDrawable(btd);

		return imageView;
	}
}
