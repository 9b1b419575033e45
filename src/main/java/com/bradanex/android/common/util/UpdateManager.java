/*
 * Offers an app update: shows a prompt listing the change notes, then on confirmation downloads
 * the APK on a background thread and installs it once it matches the running app. startUpdate
 * stores the callback and URL and opens the prompt. The update button opens the progress dialog,
 * which then starts downloadApk. The worker thread shares progress, totalSize and cancelled with
 * the UI and reports through handler messages 41 (progress), 49 (done) and 51 (error). Message 49
 * leads to installApk, which checks the package and signatures before launching the system
 * installer. Cancelling either dialog, a missing URL or a failed download all end in
 * callback.isCanceled().
 */
package com.bradanex.android.common.util;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.bradanex.android.R;
import com.bradanex.android.bean.VersionInfo;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Arrays;
import java.util.HashSet;

/**
 * 下载apk并安装
 */
public class UpdateManager {
    /**
     * External storage root plus a fixed folder. downloadApk creates it with mkdir when it is
     * absent, which creates only the last path level.
     */
    private static final String UPDATE_DIR = Environment.getExternalStorageDirectory() + "/bradanex_update/";// apk存放目录
    private Context context;// 上下文
    private ProgressBar progressBar;// 进度条
    private TextView progressCountText;// 进度条百分比
    private TextView sizeText; // 文件大小
    private Dialog progressDialog;// 进度提示框
    /**
     * Set by the progress dialog's cancel button on the UI thread and polled by the download loop
     * after each read. The shown code never resets it, so once it is set, any later download
     * through this instance stops at its first chunk.
     */
    private boolean cancelled = false;// 是否取消更新
    /**
     * Percentage from 0 to 100, written by the download thread and read by the handler on message
     * 41.
     */
    private int progress;// 进度
    private String promptMessage = "检测到本程序有新版本发布，建议您更新！";// 提示文字
    private String apkUrl = null;// apk下载地址
    /**
     * Replaced only when startUpdate gets a non-null callback, so a later null keeps the earlier
     * one for the handler's error path. The dialogs use the callback passed to them instead.
     */
    private VersionManange.VersionCallback callback; // 回调接口
    /**
     * Content length reported by the server, or -1 when the response gives none. A value of 0 or
     * below switches the download to finishing at end of stream.
     */
    private long totalSize; // 文件总大小
    /**
     * Final file that the installer reads. The download writes to this path plus .temp and renames
     * it only when it is complete.
     */
    private static final String APK_PATH = UPDATE_DIR + "bradanex.apk"; // 本地apk路径

    public UpdateManager(Context context) {
        this.context = context;
    }

    /**
     * versionInfo must be non-null. The flag from getVersionUpdate forces the update: the prompt
     * appears whatever the saved choice is, and neither dialog offers cancel.
     */
    public void startUpdate(VersionInfo versionInfo, VersionManange.VersionCallback callback) {
        if (callback != null) {
            this.callback = callback;
        }
        apkUrl = versionInfo.getApkUri();
        LogWrapper.i(getClass().getName(), "apk url == " + apkUrl);
        prepareUpdate(versionInfo.getContent(), callback, versionInfo.getVersionUpdate());
    }

    /**
     * 准备更新
     */
    private void prepareUpdate(String content, VersionManange.VersionCallback callback, boolean onsureUpdate) {
        showUpdateDialog(content, callback, onsureUpdate);
    }

    /**
     * 显示提示更新对话框
     */
    private void showUpdateDialog(String content, final VersionManange.VersionCallback callback, final boolean onsureUpdate) {
        // A forced update always prompts. Otherwise the prompt appears only while the stored
        // isUpdate flag is true (default true), and the cancel button below sets it to false, so a
        // declined optional update is not offered again. When no prompt is shown, nothing else
        // happens and the callback is not invoked.
        if (onsureUpdate || SharedPreferencesUtils.getBoolean(context, "isUpdate", true)) {
            try {
                View view = LayoutInflater.from(context).inflate(R.layout.update_layout, null);
                final Dialog dialog = new AlertDialog.Builder(context).create();
                dialog.show();
                dialog.setCancelable(false);
                dialog.setCanceledOnTouchOutside(false);
                dialog.getWindow().setContentView(view);
                TextView textUpdate = (TextView) view.findViewById(R.id.text_update);
                TextView textCancel = (TextView) view.findViewById(R.id.text_cancel);
                if (onsureUpdate) {
                    textCancel.setVisibility(View.GONE);
                }
                TextView textView = (TextView) view.findViewById(R.id.text_version);
                StringBuffer sb = new StringBuffer();
                // With empty notes the text view stays blank. Notes are separated by semicolons
                // and each goes on its own line: "Fix login;Faster sync" becomes "Fix
                // login\nFaster sync" under the header, with no newline after the last entry.
                if (!StringUtils.isEmpty(content)) {
                    sb.append("有新版本发布，请更新");
                    sb.append("\n更新内容：\n");
                    String[] strArr = content.split(";");
                    for (int i = 0; i < strArr.length; i++) {
                        if (i == strArr.length - 1) {
                            sb.append(strArr[i]);
                        } else {
                            sb.append(strArr[i] + "\n");
                        }
                    }
                }
                textView.setText(sb.toString());
                textUpdate.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                        showProgressDialog(callback, onsureUpdate);// 显示下载对话框
                    }
                });
                textCancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Persisting false suppresses every later non-forced prompt.
                        SharedPreferencesUtils.saveBoolean(context, "isUpdate", false);
                        dialog.dismiss();
                        if (callback != null) {
                            callback.isCanceled();
                        }
                    }
                });
            } catch (Exception e) {
                // A failure while building the dialog is only logged; the callback is not told.
                e.printStackTrace();
            }

        }
    }

    /**
     * 显示下载进度的对话框
     */
    private void showProgressDialog(final VersionManange.VersionCallback callback, boolean needForceUpdate) {
        // Sets the view fields that the handler updates on message 41, so this must happen before
        // any progress message arrives, which is why downloadApk is started last.
        View view = LayoutInflater.from(context).inflate(R.layout.progressbar, null);
        progressBar = (ProgressBar) view.findViewById(R.id.progressBar);
        TextView textCancel = (TextView) view.findViewById(R.id.text_cancel);
        progressCountText = (TextView) view.findViewById(R.id.text_progress_count);
        sizeText = (TextView) view.findViewById(R.id.text_size);
        if (needForceUpdate) {
            textCancel.setVisibility(View.GONE);
        }
        textCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                progressDialog.dismiss();
                // The dialog closes at once, but the worker stops only after its next read
                // returns, when it deletes the temp file.
                cancelled = true;
                if (callback != null) {
                    callback.isCanceled();
                }
            }
        });
        progressDialog = new AlertDialog.Builder(context).create();
        progressDialog.show();
        progressDialog.getWindow().setContentView(view);
        progressDialog.setCancelable(false);
        progressDialog.setCanceledOnTouchOutside(false);
        downloadApk(callback);
    }

    /**
     * 下载apk文件
     */
    private void downloadApk(final VersionManange.VersionCallback callback) {
        // An empty URL ends the flow as a cancel without starting a thread.
        if (StringUtils.isEmpty(apkUrl)) {
            if (progressDialog != null) {
                progressDialog.dismiss();
            }
            if (callback != null) {
                callback.isCanceled();
            }
        } else {
            new Thread() {
                @Override
                public void run() {
                    HttpURLConnection conn = null;
                    InputStream is = null;
                    FileOutputStream fos = null;
                    File tmpFile = null;
                    try {
                        URL url = new URL(apkUrl);
                        conn = (HttpURLConnection) url.openConnection();
                        // Only the connect timeout is set, at 10 000 ms.
                        conn.setConnectTimeout(10000);
                        conn.connect();
                        totalSize = conn.getContentLength();
                        is = conn.getInputStream();// 获取apk文件的流
                        // 先判断存放目录是否存在
                        File file = new File(UPDATE_DIR);
                        if (!file.exists()) // 不存在的话先创建
                        {
                            file.mkdir();
                        }
                        // Deleting the old APK first means a failed download leaves no stale file
                        // for installApk to find.
                        File file2 = new File(APK_PATH);
                        if (file2.exists()) // 存在的话删除
                        {
                            file2.delete();
                        }
                        tmpFile = new File(APK_PATH + ".temp");
                        fos = new FileOutputStream(new File(APK_PATH + ".temp"));
                        byte[] buffer = new byte[1024];// 创建缓冲区
                        int len = 0;
                        long readLen = 0;
                        // Reads 1024-byte chunks. Cancel is checked after each read, so the chunk
                        // just read is discarded along with the temp file.
                        while ((len = is.read(buffer)) != -1) {
                            if (cancelled) {
                                if (tmpFile != null && tmpFile.exists()) {
                                    tmpFile.delete();
                                }
                                break;
                            }
                            fos.write(buffer, 0, len);
                            readLen += len;
                            // Progress is computed only when the length is known. For example, 512
                            // 000 of 1 024 000 bytes gives 0.5 × 100 = 50. The float cast avoids
                            // integer division, which would give 0 until the end.
                            if (totalSize > 0) {
                                // 计算出进度百分比
                                progress = (int) (((float) readLen / totalSize) * 100);
                                // A message is posted for every chunk, even when the percentage
                                // has not changed.
                                handler.sendEmptyMessage(41);// 发送下载进度
                            }
                            // With a known length, completion is detected as soon as the byte
                            // count reaches it, without waiting for end of stream.
                            if (totalSize > 0 && readLen >= totalSize) {
                                if (tmpFile != null && tmpFile.exists()) {
                                    tmpFile.renameTo(new File(APK_PATH));
                                }
                                progressDialog.dismiss();
                                handler.sendEmptyMessage(49);// 下载完毕
                                break;
                            }
                        }
                        fos.flush();
                        // Unknown-length downloads finish here once read returns -1. len is -1
                        // only when the loop ran to end of stream, not after a break.
                        if (len == -1 && totalSize <= 0 && !cancelled) {
                            if (tmpFile.exists()) {
                                tmpFile.renameTo(new File(APK_PATH));
                            }
                            progressDialog.dismiss();
                            handler.sendEmptyMessage(49);// 下载完毕
                        }
                    } catch (Exception e) {
                        // Any exception, including a malformed URL or a storage failure, reaches
                        // the handler as 51, which cancels and shows a toast.
                        handler.sendEmptyMessage(51); //网络异常
                        e.printStackTrace();
                    } finally {
                        // The streams and the connection are closed whatever the outcome.
                        if (fos != null) {
                            try {
                                fos.close();
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }
                        if (is != null) {
                            try {
                                is.close();
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }
                        if (conn != null) {
                            conn.disconnect();
                        }
                    }
                }
            }.start();
        }
    }

    /**
     * The no-argument constructor binds the handler to the looper of the thread that constructs
     * the UpdateManager, so messages from the worker thread are handled on that thread.
     */
    private final Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 51:
                    if (callback != null) {
                        callback.isCanceled();
                    }
                    if (progressDialog != null) {
                        progressDialog.dismiss();
                    }
                    Toast.makeText(context, "网络异常", Toast.LENGTH_SHORT).show();
                    break;
                // Reads the shared progress value at handling time, so it may be newer than when
                // the message was sent.
                case 41:
                    // 设置进度条
                    progressBar.setProgress(progress);
                    if (progressCountText != null) {
                        progressCountText.setText(progress + "%");
                    }
                    if (sizeText != null) {
                        // The size text is recomputed on every progress message, although
                        // totalSize does not change during a download.
                        String sizeStr = formatSize(totalSize);
                        if (!StringUtils.isEmpty(sizeStr)) {
                            sizeText.setText(String.valueOf(sizeStr));
                        }
                    }
                    break;
                // Installation is started only through this message, after the temp file has been
                // renamed.
                case 49:
                    installApk();// 安装程序
                    break;
            }
        }
    };

    /**
     * 格式化文件大小
     */
    private String formatSize(long size) {
        // Splits the size into whole megabytes of 1 048 576 bytes and a remainder. For example, 5
        // 242 880 bytes gives intSize 5 and remainder 0, so the result is "5.0M". Sizes under 1024
        // bytes return the plain count, such as "800B".
        long decSize = size % (1024 * 1024);
        long intSize = size / (1024 * 1024);
        long decSizeKB = size % 1024;
        long intSizeKB = size / 1024;
        if (intSize > 0) {
            return intSize + "." + decSize / 1024 + "M";
        } else if (intSizeKB > 0) {
            return intSizeKB / 1024 + "." + decSizeKB + "KB";
        } else {
            return String.valueOf(size) + "B";
        }

    }

    /**
     * 安装apk
     */
    private void installApk() {
        // Returns silently when the file is missing, for example when a rename did not happen.
        File apkFile = new File(APK_PATH);
        if (!apkFile.exists()) {
            return;
        }
        // An APK that fails the package and signature check is deleted, and nothing is launched.
        if (!isSignedLikeInstalledApp(apkFile)) {
            apkFile.delete();
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // Opens the system package installer on the downloaded file through a file URI.
        intent.setDataAndType(Uri.parse("file://" + apkFile.toString()), "application/vnd.android.package-archive");
        context.startActivity(intent);
    }

    /**
     * 校验apk的包名与签名是否与当前应用一致
     */
    private boolean isSignedLikeInstalledApp(File apkFile) {
        try {
            PackageManager pm = context.getPackageManager();
            // Reads the package name and signing certificates from the archive without installing
            // it. A null result means the file could not be parsed.
            PackageInfo archiveInfo = pm.getPackageArchiveInfo(apkFile.getPath(), PackageManager.GET_SIGNATURES);
            if (archiveInfo == null || archiveInfo.signatures == null || archiveInfo.signatures.length == 0
                    || !context.getPackageName().equals(archiveInfo.packageName)) {
                return false;
            }
            // Compares against the certificates of the running app, looked up by its own package
            // name.
            PackageInfo installedInfo = pm.getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES);
            if (installedInfo.signatures == null || installedInfo.signatures.length == 0) {
                return false;
            }
            // Sets make the comparison independent of order and require exactly the same
            // certificates on both sides, not just an overlap.
            return new HashSet<Signature>(Arrays.asList(archiveInfo.signatures))
                    .equals(new HashSet<Signature>(Arrays.asList(installedInfo.signatures)));
        } catch (Exception e) {
            // Any exception, such as the package not being found, counts as a mismatch.
            e.printStackTrace();
            return false;
        }
    }
}
