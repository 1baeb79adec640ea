/*
 * Drives the detail activity's web view. It hides the loading bar once a page finishes. For any
 * link the page opens, it loads the link in the same view and also offers it for download through
 * an UpdateDialog.
 */
package com.jalvedex;

import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.jalvedex.model.UserProfile;
import com.jalvedex.ui.widget.UpdateDialog;

class DownloadWebViewClient extends WebViewClient {

    final BreastDetailActivity breastDetailActivity;

    DownloadWebViewClient(BreastDetailActivity breastdetailactivity) {
        super();
        breastDetailActivity=breastdetailactivity;

    }

    public void onPageFinished(WebView view, String url){
        breastDetailActivity.loadingBar.setVisibility(View.GONE);
        super.onPageFinished(view, url);
    }

    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        view.loadUrl(url);
        // An empty URL is still loaded but gets no download dialog.
        if(!TextUtils.isEmpty(url)) {
            UserProfile.updateDialogType =1;
            new UpdateDialog(breastDetailActivity,"提示",url,"您确定要下载吗").show();
        }

        // Returning true tells the web view that the link is handled here; the view has already
        // loaded it above.
        return true;

    }

}
