package com.jalvedex.ui.widget;

import android.view.View;

/**
 * Opens the owning dialog's picker, like the other two row listeners.
 */
class BandRowClickListener implements View.OnClickListener {
    final CupSizePickerDialog dialog;
    
    BandRowClickListener(CupSizePickerDialog cupSizePickerDialog) {
        dialog = cupSizePickerDialog;
    }

    public void onClick(View v) {
        dialog.showPicker();
    }
}
