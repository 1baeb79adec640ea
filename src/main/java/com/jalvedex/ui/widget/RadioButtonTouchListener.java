/*
 * On any touch, checks the bound button, has the group uncheck the other buttons and reports the
 * new id. Returning true consumes every touch event, so the listener runs again on each move and
 * release.
 */
package com.jalvedex.ui.widget;

import android.view.MotionEvent;
import android.view.View;
import android.widget.RadioButton;

class RadioButtonTouchListener implements View.OnTouchListener {
    final CustomRadioGroup group;
    
    private final RadioButton button;
    
    RadioButtonTouchListener(CustomRadioGroup customRadioGroup, RadioButton radioButton) {
        group = customRadioGroup;
        button = radioButton;
    }
    
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        button.setChecked(true);
        group.setUnChecks(button);
        if(group.checkedIdListener != null)
            group.checkedIdListener.onCheckedIdChanged(group, button.getId());
        return true;
    }
}
