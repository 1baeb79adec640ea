/*
 * On click, starts the package download for the stored URL through UpdateDialog.downloadPackage
 * and then dismisses the dialog. It is used by the confirm layout.
 */
package com.jalvedex.ui.widget;

import android.view.View;

class InstallClickListener implements View.OnClickListener {
    final UpdateDialog dialog;
    
    private final String url;
    
    InstallClickListener(UpdateDialog updateDialog, String url) {
        dialog = updateDialog;
        this.url = url;
    }

    public void onClick(View v) {
        dialog.downloadPackage(url);
        dialog.dismiss();
    }
}
