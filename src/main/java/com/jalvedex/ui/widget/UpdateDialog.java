/*
 * Shows an update prompt and starts the package download. The constructor picks one of two layouts
 * from UserProfile flags and wires its buttons to listeners that call downloadPackage and then
 * dismiss. downloadPackage builds a target path from the last URL segment, deletes any old file
 * there and starts an asynchronous download.
 */
package com.jalvedex.ui.widget;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.jalvedex.R;
import com.jalvedex.app.PicturePaths;
import com.jalvedex.model.UserProfile;
import com.shifang.download.DownloadAsyncTask;
import com.shifang.download.DownloadItem;
import com.shifang.download.StartDownloadListener;

import java.io.File;

public class UpdateDialog extends Dialog{
    private Button cancelButton;
    private Button confirmButton;
    private Button installButton;
    private Context context;
    public String message;
    private TextView messageView;
    private TextView titleView;
    public String url;

    /**
     * setContentView must run before each findViewById in the constructor. The listeners receive
     * the url argument directly, before the url field is assigned.
     */
    public UpdateDialog(Context context, String titleStr, String url, String message){
        super(context, R.style.UpdateDialog);
        // With an optional update (status or updateCode 2) or updateDialogType 1, this shows the
        // install/cancel layout and clears updateDialogType, so that flag triggers it only once.
        if(UserProfile.status == 2 || UserProfile.updateCode == 2 || UserProfile.updateDialogType == 1){
            UserProfile.updateDialogType = 0;
            this.setContentView(R.layout.update_dialog);
            installButton = (Button)findViewById(R.id.update_install);
            installButton.setOnClickListener(new DownloadClickListener(this, url));

            cancelButton = (Button)findViewById(R.id.update_cancel);
            cancelButton.setOnClickListener(new DialogDismissClickListener(this));

        }else{
            this.setContentView(R.layout.update_dialog_confirm);
            confirmButton = (Button)findViewById(R.id.update_confirm);
            confirmButton.setOnClickListener(new InstallClickListener(this, url));
        }
        this.setCancelable(true);

        this.url = url;
        this.message = message;
        this.context = context;

        // Both layouts must contain update_title and update_message; these lookups run after
        // either branch.
        titleView = ((TextView)findViewById(R.id.update_title));
        messageView = ((TextView)findViewById(R.id.update_message));

        titleView.setText(titleStr);
        Log.e("message", String.valueOf(message));
        // An empty or null message leaves the layout's own text in place.
        if(!TextUtils.isEmpty(message))
            messageView.setText(message);
    }

    public void downloadPackage(String url){
        Log.e("strPkgDownURL", url);
        // Takes everything after the last slash. For example, "a/b/pkg.apk" gives "pkg.apk", and a
        // URL with no slash gives lastIndexOf -1 and so the whole string.
        String tempName = url.substring(url.lastIndexOf("/") + 1);

        // The name is appended to picPath with no separator added.
        String filePath = (new StringBuilder(String.valueOf(PicturePaths.picPath))).append(tempName).toString();

        File file = new File(filePath);

        // Any old file at the path is removed first, so the download writes a new file.
        if(file.exists() && file.isFile())
            file.delete();

        DownloadItem item = new DownloadItem(url, context.getString(com.jalvedex.R.string.app_name) + "升级包", filePath, context, 10010);

        StartDownloadListener onStartDownloadListener = new StartDownloadListener(context);

        // The download runs as an AsyncTask with this single item, and the toast is shown at once,
        // before the download has progressed.
        new DownloadAsyncTask(this.context, onStartDownloadListener).execute(new DownloadItem[]{item});
        Toast.makeText(context, "正在准备下载，请稍候！", Toast.LENGTH_SHORT).show();
    }

    public boolean onKeyDown(int keyCode, KeyEvent event){
        // Returns false for every key without calling super, so Dialog's own key-down handling is
        // skipped.
        return false;
    }
}
