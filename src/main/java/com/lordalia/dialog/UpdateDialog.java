/*
 * Prompt offering to download a new build of the app, from the URL given at construction, through
 * the system DownloadManager. Yes enqueues a request that may use Wi-Fi or mobile data but not
 * roaming, and saves the file under a fixed name in the public Downloads directory with a
 * notification. Every click then closes the dialog. The download runs in the system service, so
 * closing the dialog does not stop it.
 */
package com.lordalia.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.app.DownloadManager;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.lordalia.R;

public class UpdateDialog extends Dialog implements View.OnClickListener {

    public String url; // download url
    public Activity activity;
    public Button yesButton;
    public Button noButton;
    private TextView messageView;
    /**
     * Looked up on the first download and reused afterwards.
     */
    private DownloadManager downloadManager;
    /**
     * The ID returned by enqueue, which identifies this download in DownloadManager; set only
     * after yes is pressed.
     */
    private long downloadId;

    public UpdateDialog(Activity activity, String url) {
        super(activity);
        this.activity = activity;
        this.url = url;
    }

    private void startDownload() {
        // Uri.parse does not validate the string; DownloadManager.Request throws
        // IllegalArgumentException for schemes other than http and https.
        Uri downloadUri = Uri.parse(url);
        if (downloadManager == null) {
            downloadManager = (DownloadManager) activity.getSystemService(Context.DOWNLOAD_SERVICE);
        }
        DownloadManager.Request request = new DownloadManager.Request(downloadUri);
        request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI | DownloadManager.Request.NETWORK_MOBILE);
        request.setAllowedOverRoaming(false);
        request.setTitle("LordaLia Update");
        request.setDescription("دانلود نسخه جدید");
        request.setShowRunningNotification(true);
        // The notification stays visible while the download runs and after it completes.
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, "LordaLia.apk");
        downloadId = downloadManager.enqueue(request);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_yes_update_dialog:
                startDownload();
                break;
            case R.id.btn_no_custom_dialog:
                dismiss();
                break;
            default:
                break;
        }
        // Runs after every branch, so the yes path closes the dialog right after enqueuing.
        dismiss();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.update_dialog);
        yesButton = (Button) findViewById(R.id.btn_yes_update_dialog);
        noButton = (Button) findViewById(R.id.btn_no_update_dialog);
        yesButton.setOnClickListener(this);
        noButton.setOnClickListener(this);
        messageView = (TextView) findViewById(R.id.txt_update_dialog);
        messageView.setText("لطفا نسخه جدید نرم افزار را  دانلود نمایید .");
    }

}
