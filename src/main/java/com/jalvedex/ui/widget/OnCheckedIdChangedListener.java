/*
 * Receives the group and the id of the newly checked button whenever a touch selects one.
 */
package com.jalvedex.ui.widget;

public interface OnCheckedIdChangedListener {
    public abstract void onCheckedIdChanged(CustomRadioGroup radioGroup, int checkedId);
}
