/*
 * Serves the dialog's prebuilt pages list to a pager. Each position's view is added to the
 * container when it is instantiated and removed when it is destroyed. Because instantiateItem
 * returns the page view itself, isViewFromObject can match pages by identity.
 */
package com.jalvedex.ui.widget;

import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.view.View;

class ImagePagerAdapter extends PagerAdapter {
    final CupSizePickerDialog dialog;
    
    ImagePagerAdapter(CupSizePickerDialog cupSizePickerDialog) {
        dialog = cupSizePickerDialog;
    }

    @Override
    public void destroyItem(View container, int position, Object object) {
        ((MyViewPager)container).removeView((View)dialog.pages.get(position));
    }

    @Override
    public void finishUpdate(View container) {
    }

    @Override
    public int getCount() {
        // The count comes straight from dialog.pages, so that list must hold a View at every index
        // below this size.
        return dialog.pages.size();
    }

    @Override
    public int getItemPosition(Object object) {
        // The default PagerAdapter result is POSITION_UNCHANGED, so after notifyDataSetChanged the
        // pager keeps existing pages where they are.
        return super.getItemPosition(object);
    }

    @Override
    public Object instantiateItem(View container, int position) {
        ((MyViewPager)container).addView((View)dialog.pages.get(position));
        dialog.pages.size();
        return dialog.pages.get(position);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public void restoreState(Parcelable state, ClassLoader loader) {
    }

    @Override
    public Parcelable saveState() {
        // Returns no state, so nothing about the pages is saved across restores.
        return null;
    }

    @Override
    public void startUpdate(View container) {
    }
}
