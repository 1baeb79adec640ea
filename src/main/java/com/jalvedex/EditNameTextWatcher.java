/*
 * Calls EditNameActivity.initViews at all three TextWatcher stages, so a single edit triggers
 * three calls.
 */
package com.jalvedex;

import android.text.Editable;
import android.text.TextWatcher;

class EditNameTextWatcher
    implements TextWatcher
{
    final EditNameActivity activity;

    EditNameTextWatcher(EditNameActivity activity)
    {
        this.activity = activity;
    }

    public void afterTextChanged(Editable s)
    {
        this.activity.initViews();
    }

    public void beforeTextChanged(CharSequence s, int start, int count, int after)
    {
        this.activity.initViews();
    }

    public void onTextChanged(CharSequence s, int start, int before, int count)
    {
        this.activity.initViews();
    }
}
