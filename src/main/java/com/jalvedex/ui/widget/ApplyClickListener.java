package com.jalvedex.ui.widget;

import android.view.View;

/**
 * Opens the owning dialog's picker, the same as SaveClickListener and ResetClickListener.
 */
class ApplyClickListener implements View.OnClickListener {
    final CupSizePickerDialog dialog;
    
    ApplyClickListener(CupSizePickerDialog cupSizePickerDialog) {
        dialog = cupSizePickerDialog;
    }

    public void onClick(View v) {
        dialog.showPicker();
    }
}
