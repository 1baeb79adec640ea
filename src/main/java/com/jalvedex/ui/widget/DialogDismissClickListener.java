/*
 * Dismisses the UpdateDialog on any click; UpdateDialog attaches it to the cancel button of its
 * install layout.
 */
package com.jalvedex.ui.widget;

import android.view.View;

class DialogDismissClickListener implements View.OnClickListener {
    final UpdateDialog dialog;
    
    DialogDismissClickListener(UpdateDialog updateDialog) {
        dialog = updateDialog;
    }

    public void onClick(View v) {
        dialog.dismiss();
    }
}
