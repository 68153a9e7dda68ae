/*
 * Stand-in for AllenLiu's CheckVersionLib (not served by Maven Central): the see-through screen that
 * shows the update dialog (a subclass may build its own in showVersionDialog) and downloads the APK,
 * reporting progress, success and failure to its listeners, then hands the APK to the installer.
 */
package com.allenliu.versionchecklib.core;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.allenliu.versionchecklib.callback.APKDownloadListener;
import com.allenliu.versionchecklib.callback.CommitClickListener;
import com.allenliu.versionchecklib.callback.DialogDismissListener;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class VersionDialogActivity extends Activity implements DialogInterface.OnDismissListener {
    private static final String EXTRA_DOWNLOAD_URL = "downloadUrl";
    private static final String EXTRA_TITLE = "title";
    private static final String EXTRA_UPDATE_MSG = "updateMsg";
    private static final String EXTRA_BUNDLE = "paramBundle";

    protected Dialog versionDialog;
    private ProgressDialog loadingDialog;
    private VersionParams params;
    private APKDownloadListener apkDownloadListener;
    private CommitClickListener commitClickListener;
    private DialogDismissListener dialogDismissListener;
    private boolean downloading;
    private final Handler main = new Handler(Looper.getMainLooper());

    static void start(Context context, VersionParams params, String downloadUrl, String title, String updateMsg, Bundle bundle) {
        Intent intent = new Intent(context, params.customDownloadActivityClass);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra(AllenChecker.EXTRA_PARAMS, params);
        intent.putExtra(EXTRA_DOWNLOAD_URL, downloadUrl);
        intent.putExtra(EXTRA_TITLE, title);
        intent.putExtra(EXTRA_UPDATE_MSG, updateMsg);
        intent.putExtra(EXTRA_BUNDLE, bundle);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        params = (VersionParams) getIntent().getSerializableExtra(AllenChecker.EXTRA_PARAMS);
        showVersionDialog();
    }

    public void setApkDownloadListener(APKDownloadListener listener) {
        apkDownloadListener = listener;
    }

    public void setCommitClickListener(CommitClickListener listener) {
        commitClickListener = listener;
    }

    public void setDialogDimissListener(DialogDismissListener listener) {
        dialogDismissListener = listener;
    }

    public String getVersionTitle() {
        return getIntent().getStringExtra(EXTRA_TITLE);
    }

    public String getVersionUpdateMsg() {
        return getIntent().getStringExtra(EXTRA_UPDATE_MSG);
    }

    public Bundle getVersionParamBundle() {
        return getIntent().getBundleExtra(EXTRA_BUNDLE);
    }

    /**
     * The plain dialog: the title, the message, and a confirm that starts the download.
     */
    public void showVersionDialog() {
        versionDialog = new AlertDialog.Builder(this)
                .setTitle(getVersionTitle())
                .setMessage(getVersionUpdateMsg())
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (commitClickListener != null) {
                            commitClickListener.onCommitClick();
                        }
                        dealAPK();
                    }
                })
                .setNegativeButton(android.R.string.cancel, null)
                .create();
        versionDialog.setOnDismissListener(this);
        versionDialog.show();
    }

    /**
     * Downloads the APK in the background and hands it to the installer.
     */
    public void dealAPK() {
        final String downloadUrl = getIntent().getStringExtra(EXTRA_DOWNLOAD_URL);
        final File apk = params != null && params.downloadAPKPath != null ? new File(params.downloadAPKPath)
                : new File(getExternalFilesDir(null), "update.apk");
        downloading = true;
        new Thread() {
            @Override
            public void run() {
                try {
                    download(downloadUrl, apk);
                    main.post(new Runnable() {
                        @Override
                        public void run() {
                            downloading = false;
                            dismissLoading();
                            if (apkDownloadListener != null) {
                                apkDownloadListener.onDownloadSuccess(apk);
                            }
                            Intent install = new Intent(Intent.ACTION_VIEW);
                            install.setDataAndType(Uri.fromFile(apk), "application/vnd.android.package-archive");
                            install.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            startActivity(install);
                            finish();
                        }
                    });
                } catch (final Exception e) {
                    main.post(new Runnable() {
                        @Override
                        public void run() {
                            downloading = false;
                            dismissLoading();
                            showFailDialog();
                            finish();
                        }
                    });
                }
            }
        }.start();
    }

    private void download(String downloadUrl, File apk) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(downloadUrl).openConnection();
        try {
            int total = connection.getContentLength();
            apk.getParentFile().mkdirs();
            InputStream in = connection.getInputStream();
            OutputStream out = new FileOutputStream(apk);
            byte[] buffer = new byte[8192];
            long done = 0;
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
                done += n;
                if (total > 0) {
                    final int progress = (int) (done * 100 / total);
                    main.post(new Runnable() {
                        @Override
                        public void run() {
                            if (params == null || params.showDownloadingDialog) {
                                showLoadingDialog(progress);
                            }
                            if (apkDownloadListener != null) {
                                apkDownloadListener.onDownloading(progress);
                            }
                        }
                    });
                }
            }
            out.close();
            in.close();
        } finally {
            connection.disconnect();
        }
    }

    public void showLoadingDialog(int progress) {
        if (loadingDialog == null) {
            loadingDialog = new ProgressDialog(this);
            loadingDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
            loadingDialog.setMax(100);
            loadingDialog.setCancelable(false);
            loadingDialog.show();
        }
        loadingDialog.setProgress(progress);
    }

    private void dismissLoading() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
    }

    /**
     * Only tells the listener that the download failed and shows nothing. The library opens a
     * retry dialog here instead.
     */
    public void showFailDialog() {
        if (apkDownloadListener != null) {
            apkDownloadListener.onDownloadFail();
        }
    }

    /**
     * The dialog closed: the screen goes with it unless an APK is still coming.
     */
    @Override
    public void onDismiss(DialogInterface dialog) {
        if (dialogDismissListener != null) {
            dialogDismissListener.dialogDismiss(dialog);
        }
        if (!downloading) {
            finish();
        }
    }
}
