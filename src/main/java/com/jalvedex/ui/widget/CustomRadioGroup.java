package com.jalvedex.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;

/**
 * A radio group whose RadioButtons may also sit one level down, inside LinearLayouts (for rows
 * of buttons). Checking one unchecks the others; a touch on a button tells the
 * OnCheckedIdChangedListener.
 */
public class CustomRadioGroup extends LinearLayout {
    /** Id of the checked button, -1 for none. */
    int checkedId = -1;
    boolean protectFromCheckedChange;
    final RadioCheckedListener childCheckedListener = new RadioCheckedListener(this);
    OnCheckedIdChangedListener checkedIdListener;
    private final HierarchyListener hierarchyListener = new HierarchyListener(this);

    public CustomRadioGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
        super.setOnHierarchyChangeListener(hierarchyListener);
    }

    @Override
    public void setOnHierarchyChangeListener(ViewGroup.OnHierarchyChangeListener listener) {
        hierarchyListener.delegate = listener;
    }

    public void setOnCheckedIdChangedListener(OnCheckedIdChangedListener listener) {
        checkedIdListener = listener;
    }

    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        if (child instanceof RadioButton) {
            RadioButton button = (RadioButton) child;
            if (button.isChecked()) {
                protectFromCheckedChange = true;
                if (checkedId != -1) {
                    setCheckedStateForView(checkedId, false);
                }
                protectFromCheckedChange = false;
                setCheckedId(button.getId());
            }
            button.setOnTouchListener(new RadioButtonTouchListener(this, button));
        }
        super.addView(child, index, params);
    }

    void setCheckedId(int id) {
        checkedId = id;
    }

    void setCheckedStateForView(int viewId, boolean checked) {
        View view = findViewById(viewId);
        if (view instanceof RadioButton) {
            ((RadioButton) view).setChecked(checked);
        }
    }

    /** Unchecks every button of the group, direct or nested, except the given one. */
    void setUnChecks(RadioButton button) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child instanceof RadioButton && child != button) {
                ((RadioButton) child).setChecked(false);
            } else if (child instanceof LinearLayout) {
                for (int j = 0; j < ((LinearLayout) child).getChildCount(); j++) {
                    View nested = ((LinearLayout) child).getChildAt(j);
                    if (nested instanceof RadioButton && nested != button) {
                        ((RadioButton) nested).setChecked(false);
                    }
                }
            }
        }
    }
}
