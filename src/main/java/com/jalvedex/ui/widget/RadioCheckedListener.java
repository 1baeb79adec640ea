/*
 * Keeps a CustomRadioGroup to a single checked button as its children change state. Unless the
 * group is already making an internal change, it unchecks the previously checked id and records
 * the changed button's id. The checked argument is not read.
 */
package com.jalvedex.ui.widget;

import android.view.View;
import android.widget.CompoundButton;

class RadioCheckedListener implements CompoundButton.OnCheckedChangeListener {
    final CustomRadioGroup group;

    RadioCheckedListener(CustomRadioGroup customRadioGroup) {
        group = customRadioGroup;
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean checked) {
        if(!group.protectFromCheckedChange){
            // The flag is raised around the uncheck, so the callback that uncheck fires returns at
            // once instead of recursing.
            group.protectFromCheckedChange = true;
            if(group.checkedId != View.NO_ID)
                group.setCheckedStateForView(group.checkedId, false);
            group.protectFromCheckedChange = false;
            int id = compoundButton.getId();
            group.setCheckedId(id);
        }
    }
}
