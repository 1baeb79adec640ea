/*
 * Shows a swipeable, full-screen gallery of the pending photos held in BitmapUtils and lets the
 * user delete the one on screen. onCreate copies the shared bitmap and path lists, plus the count
 * in BitmapUtils.angle, and builds one zoomable page per bitmap. Index i in bitmaps, paths and
 * pageViews always refers to the same photo. A confirmed delete removes that index from all three
 * lists and writes the lists back to BitmapUtils; deleting the last photo instead clears the
 * shared state and closes the screen.
 */
package com.jalvedex;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.animation.AlphaAnimation;
import android.widget.Button;

import com.jalvedex.ui.widget.ConfirmDialog;
import com.jalvedex.ui.widget.TouchImageView;
import com.jalvedex.util.AvatarRefresher;
import com.jalvedex.util.BitmapUtils;
import com.jalvedex.util.UIHelper;

import java.util.ArrayList;
import java.util.List;

public class PhotoActivity extends Activity implements OnClickListener {

	private ViewPager pager;
	private PhotoPagerAdapter adapter;
	private ArrayList pageViews = null;
	public List<Bitmap> bitmaps = new ArrayList<Bitmap>();
	public List<String> paths = new ArrayList<String>();
	/**
	 * Collects base file names, without directory or extension, of every photo deleted in this
	 * session.
	 */
	public List<String> deletedNames = new ArrayList<String>();
	private Context context = this;
	public int count;
	private View closeButton;
	private ViewGroup toolbar;
	/**
	 * Tracks whether the toolbar is showing; showBars and hideBars keep it in step with the
	 * toolbar's visibility.
	 */
	boolean barsVisible = false;
	/**
	 * The index that a delete acts on; it must match the page shown when the confirm button is
	 * pressed.
	 */
	int position;

	ConfirmDialog dialog;
	private Button positiveButton;
	private Button negativeButton;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.photo_activity_layout);
		toolbar = (ViewGroup) findViewById(R.id.toolbar);
		toolbar.setBackgroundResource(R.drawable.black_tran_half_bg);
		for (int i = 0; i < BitmapUtils.cacheList.size(); i++) {
			bitmaps.add(BitmapUtils.cacheList.get(i));
		}

		for (int j = 0; j < BitmapUtils.loadingList.size(); j++) {
			paths.add(BitmapUtils.loadingList.get(j));
		}

		// The count is restored from BitmapUtils.angle and kept equal to the number of remaining
		// photos on each delete.
		count = BitmapUtils.angle;
		dialog = new ConfirmDialog(this, "提    示", "确定删除图片？", "确认", "取消");
		positiveButton = dialog.getPositiveButton();
		negativeButton = dialog.getNegativeButton();
		
		findViewById(R.id.delete_btn).setOnClickListener(new PhotoShowDialogListener(this));
		closeButton = findViewById(R.id.close_btn);
		closeButton.setOnClickListener(this);
		// A view keeps only one click listener, so this replaces the activity set on the line
		// above.
		closeButton.setOnClickListener(new PhotoBackClickListener(this));
		positiveButton.setOnClickListener(this);
		negativeButton.setOnClickListener(this);
		pager = (ViewPager) findViewById(R.id.photo_pager);
		pager.setOnPageChangeListener(pageChangeListener);

		for (int i = 0; i < bitmaps.size(); i++) {
			addPage(bitmaps.get(i));
		}

		adapter = new PhotoPagerAdapter(PhotoActivity.this, pageViews);
		pager.setAdapter(adapter);
		// The starting page comes from the "ID" extra and defaults to the first photo.
		int id = getIntent().getIntExtra("ID", 0);
		pager.setCurrentItem(id);
		showBars();
	}

	private void addPage(Bitmap bitmap) {
		if (pageViews == null)
			pageViews = new ArrayList();
		TouchImageView pV = new TouchImageView(this);
		pV.setBackgroundColor(0xff000000);
		pV.setImageBitmap(bitmap);
		pV.setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
		pV.setOnClickListener(new PhotoTapListener(this));
		pageViews.add(pV);
	}

	/**
	 * Fades the toolbar in over 500 ms; setFillAfter keeps it at full opacity once the animation
	 * ends.
	 */
	final void showBars() {
		AlphaAnimation aa = new AlphaAnimation(0.0F, 1.0F);
		aa.setFillAfter(true);
		aa.setDuration(500L);
		toolbar.startAnimation(aa);
		barsVisible = true;
		toolbar.setVisibility(View.VISIBLE);
	}

	final void hideBars() {
		AlphaAnimation aa = new AlphaAnimation(1.0F, 0.0F);
		aa.setFillAfter(true);
		aa.setDuration(500L);
		toolbar.startAnimation(aa);
		barsVisible = false;
		toolbar.setVisibility(View.GONE);
	}

	private OnPageChangeListener pageChangeListener = new PhotoPageListener(this);

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.button_yes:

			// With one page left, deleting empties the shared lists and resets the count instead
			// of leaving an empty pager.
			if (pageViews.size() == 1) {
				BitmapUtils.cacheList.clear();
				BitmapUtils.loadingList.clear();
				BitmapUtils.angle = 0;
				AvatarRefresher.refresh();
				finish();
				UIHelper.applyTransition(UIHelper.ANIMATE_CLOSE, PhotoActivity.this);
			} else {
				// Takes the text between the last '/' and the last '.': "/sdcard/photo/IMG_1.jpg"
				// gives "IMG_1".
				String path = paths.get(position).substring(paths.get(position).lastIndexOf("/") + 1,
						paths.get(position).lastIndexOf("."));
				bitmaps.remove(position);
				paths.remove(position);
				deletedNames.add(path);
				count--;
				pager.removeAllViews();
				pageViews.remove(position);
				adapter.setItems(pageViews);
				adapter.notifyDataSetChanged();
				// The shared lists become these same list objects, so later changes here also
				// change BitmapUtils.
				BitmapUtils.cacheList = bitmaps;
				BitmapUtils.loadingList = paths;
				BitmapUtils.angle = count;

				// Every name collected so far is deleted again on each confirm, with ".jpg" added
				// back.
				for (int i = 0; i < deletedNames.size(); i++) {
					AvatarRefresher.deleteFile(deletedNames.get(i) + ".jpg");
				}
			}

			if (dialog != null)
				dialog.dismiss();
			break;
		case R.id.button_no:
			dialog.dismiss();
			break;
		}

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
			UIHelper.applyTransition(UIHelper.ANIMATE_CLOSE, PhotoActivity.this);
		}
		return false;
	}

}
