/*
 * Handles touches on a radio button nested in a LinearLayout of a CustomRadioGroup. It checks the
 * button, has the group uncheck the others and reports the button's id. Returning true consumes
 * the touch, and every touch event, not only the first, repeats this and calls the listener again.
 */
package com.jalvedex.ui.widget;

import android.view.MotionEvent;
import android.view.View;
import android.widget.RadioButton;

class NestedRadioTouchListener implements View.OnTouchListener {
    final HierarchyListener listener;
    
    private final RadioButton button;
    
    NestedRadioTouchListener(HierarchyListener hierarchyListener, RadioButton radioButton) {
        listener = hierarchyListener;
        button = radioButton;
    }
    
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        button.setChecked(true);
        listener.group.setUnChecks(button);
        if(listener.group.checkedIdListener != null)
            listener.group.checkedIdListener.onCheckedIdChanged(listener.group, button.getId());
        return true;
    }
}
