/*
 * Like RadioButtonTouchListener but holds a plain View that must be a RadioButton; any other view
 * throws ClassCastException on the first touch. The touch is consumed.
 */
package com.jalvedex.ui.widget;

import android.view.MotionEvent;
import android.view.View;
import android.widget.RadioButton;

class RadioTouchListener implements View.OnTouchListener {
    final CustomRadioGroup group;
    
    private final View view;
    
    RadioTouchListener(CustomRadioGroup customRadioGroup, View view) {
        group = customRadioGroup;
        this.view = view;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        ((RadioButton)this.view).setChecked(true);
        group.setUnChecks((RadioButton)this.view);
        if(group.checkedIdListener != null)
            group.checkedIdListener.onCheckedIdChanged(group, this.view.getId());
        return true;
    }
}
