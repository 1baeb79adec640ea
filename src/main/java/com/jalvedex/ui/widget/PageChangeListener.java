/*
 * Keeps the dialog's right arrow and row of dot indicators in step with the pager's selected page.
 */
package com.jalvedex.ui.widget;

import android.support.v4.view.ViewPager;
import android.view.View;

import com.jalvedex.R;

class PageChangeListener implements ViewPager.OnPageChangeListener{
    final CupSizePickerDialog dialog;
    
    PageChangeListener(CupSizePickerDialog cupSizePickerDialog) {
        dialog = cupSizePickerDialog;
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        // 当位于0页时， 显示右指示，第1页时，隐藏他。
        if(position == 0){
            dialog.rightArrow.setVisibility(View.VISIBLE);
        }else{
            dialog.rightArrow.setVisibility(View.GONE);
        }

        // The dot at position is set to focused on every pass, and every other dot is reset. For
        // example, with three dots and position 1, dots 0 and 2 get page_indicator and dot 1 gets
        // the focused drawable. position must be below dots.length.
        for(int i = 0; i < dialog.dots.length; i++){
            dialog.dots[position].setBackgroundResource(R.drawable.page_indicator_focused);
            if(position != i){
                dialog.dots[i].setBackgroundResource(R.drawable.page_indicator);
            }
        }
    }
}
