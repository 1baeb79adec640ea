/*
 * On click, closes the dialog's pickerDialog and leaves the CupSizePickerDialog itself open.
 */
package com.jalvedex.ui.widget;

import android.view.View;

class DismissClickListener implements View.OnClickListener {
    final CupSizePickerDialog dialog;
    
    DismissClickListener(CupSizePickerDialog cupSizePickerDialog) {
        dialog = cupSizePickerDialog;
    }

    public void onClick(View v) {
        dialog.pickerDialog.dismiss();
    }
}
