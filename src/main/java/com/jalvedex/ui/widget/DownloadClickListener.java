/*
 * On click, starts downloading the package at the URL given at construction through
 * UpdateDialog.downloadPackage, then dismisses the dialog. The download is started before the
 * dialog closes.
 */
package com.jalvedex.ui.widget;

import android.view.View;

class DownloadClickListener implements View.OnClickListener {
    final UpdateDialog dialog;

    private final String url;

    DownloadClickListener(UpdateDialog updateDialog, String url) {
        dialog = updateDialog;
        this.url = url;
    }

    @Override
    public void onClick(View v) {
        dialog.downloadPackage(url);
        dialog.dismiss();
    }
}
