/*
 * Wires radio buttons into a CustomRadioGroup as views are added to it. A RadioButton added
 * directly to the group gets an id if it has none and gets the group's shared checked-change
 * listener. A LinearLayout child is scanned one level deep: each RadioButton in it is wired the
 * same way and also gets a NestedRadioTouchListener. A nested button that is already checked
 * becomes the group's checked id. Each add and remove is then passed on to the optional delegate.
 */
package com.jalvedex.ui.widget;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;

class HierarchyListener implements ViewGroup.OnHierarchyChangeListener {
    final CustomRadioGroup group;
    ViewGroup.OnHierarchyChangeListener delegate;
    
    HierarchyListener(CustomRadioGroup customRadioGroup) {
        group = customRadioGroup;
    }
    
    @Override
    public void onChildViewAdded(View parent, View child) {
        if (parent == group && (child instanceof RadioButton)) {
            if (child.getId() == View.NO_ID) {
                // Buttons without an id get their hash code as the id, because the group tracks
                // its selection by id.
                child.setId(child.hashCode());
            }
            ((RadioButton)child).setOnCheckedChangeListener(group.childCheckedListener);
        } else if(child instanceof LinearLayout){
            // The LinearLayout branch does not check the parent, so any LinearLayout this listener
            // sees is scanned, but only its direct children.
            int childNum = ((LinearLayout)child).getChildCount();
            for(int i=0; i < childNum; i++){
                View radioButton = ((LinearLayout)child).getChildAt(i);
                if(radioButton instanceof RadioButton){
                    if (radioButton.getId() == View.NO_ID) {
                        radioButton.setId(radioButton.hashCode());
                    }
                    ((RadioButton)radioButton).setOnCheckedChangeListener(group.childCheckedListener);

                    RadioButton button = ((RadioButton)radioButton);
                    if(button.isChecked()){

                        // The flag makes RadioCheckedListener ignore the change that unchecking
                        // the old button fires, so that change does not overwrite checkedId.
                        group.protectFromCheckedChange = true;
                        if (group.checkedId != View.NO_ID) {
                            group.setCheckedStateForView(group.checkedId, false);
                        }
                        group.protectFromCheckedChange = false;

                        group.setCheckedId(button.getId());
                    }
                    button.setOnTouchListener(new NestedRadioTouchListener(this,button));
                }
            }
        }

        // The delegate is called after the group's own wiring, so it sees buttons that are already
        // configured.
        if (delegate != null) {
            delegate.onChildViewAdded(parent, child);
        }
    }
    
    @Override
    public void onChildViewRemoved(View parent, View child) {
        // Only buttons that are direct children get their listener cleared on removal.
        if (parent == group && (child instanceof RadioButton))
            ((RadioButton)child).setOnCheckedChangeListener(null);
        if (delegate != null)
            delegate.onChildViewRemoved(parent, child);
    }
}
