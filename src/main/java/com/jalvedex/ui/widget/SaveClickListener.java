package com.jalvedex.ui.widget;

import android.view.View;

/**
 * Opens the owning dialog's picker, the same as ResetClickListener and ApplyClickListener.
 */
class SaveClickListener implements View.OnClickListener {
    final CupSizePickerDialog dialog;

    SaveClickListener(CupSizePickerDialog cupSizePickerDialog) {
        dialog = cupSizePickerDialog;
    }

    public void onClick(View v) {
        dialog.showPicker();
    }
}
