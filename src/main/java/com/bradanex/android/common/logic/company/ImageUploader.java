/*
 * Uploads a mixed list of pictures. Entries containing "http" are taken as already remote; only
 * the others are read from disk and uploaded. A background task splits the input into localPaths
 * and httpUrls, asks XUtilsManager for signed URLs for the local ones, and uploads each loaded
 * bitmap to its signed URL. When every upload has answered, the caller gets what 0 with the signed
 * URLs followed by the untouched remote entries, or what -1. The three lists are instance state
 * cleared at the start of each call, so one instance handles one batch at a time.
 */
package com.bradanex.android.common.logic.company;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.bradanex.android.common.data.UploadJson;
import com.bradanex.android.common.util.BitmapUtil2;
import com.bradanex.android.common.util.LogWrapper;
import com.bradanex.android.common.util.XUtilsManager;
import com.bradanex.android.common.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 图片批量上传管理器
 * <p>
 * 负责上传新选择的本地图片（远程URL保持不变）
 */
public class ImageUploader {

    /**
     * Signed upload URLs matching localPaths index for index. On success httpUrls are appended to
     * this list before it is handed to the caller.
     */
    private List<String> remoteUrls = new ArrayList<String>();
    private List<String> localPaths = new ArrayList<String>();
    /**
     * Entries that are already remote; they are passed through without any upload.
     */
    private List<String> httpUrls = new ArrayList<String>();

    /**
     * 上传新选择的图片列表（本地图片上传到远程，已有远程URL保持不变）
     *
     * @param context  上下文
     * @param pathList 图片路径列表（本地图片用本地路径，远程图片用远程URL）
     * @param callback 结果回调
     */
    public void uploadImages(final Context context, final List<String> pathList,
                             final Handler.Callback callback) {
        AsyncTask<String, Void, String> task = new AsyncTask<String, Void, String>() {
            @Override
            protected String doInBackground(String... params) {
                partitionPaths(context, pathList, callback);
                return null;
            }

            @Override
            protected void onPostExecute(String o) {
                finishUpload(o);
            }

            protected void finishUpload(String o) {
                super.onPostExecute(o);
            }
        };
        task.execute("");
    }

    /**
     * 将路径列表分为本地路径和远程URL两部分
     */
    private void partitionPaths(final Context context, final List<String> pathList,
                                final Handler.Callback callback) {
        localPaths.clear();
        httpUrls.clear();
        for (String path : pathList) {
            // The split tests for a substring, so a path containing "http" anywhere counts as
            // remote. For example, [a.jpg, r, b.jpg], where r is a remote URL, gives local [a.jpg,
            // b.jpg] and remote [r].
            if (!path.contains("http")) {
                localPaths.add(path);
            } else {
                httpUrls.add(path);
            }
        }
        requestUploadUrls(context, localPaths, callback);
    }

    /**
     * 请求远程上传路径
     */
    private void requestUploadUrls(final Context context, final List<String> imageArray,
                                   final Handler.Callback callback) {
        XUtilsManager.getInstance().requestUploadPath(context, imageArray, new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                switch (msg.what) {
                    case -1: {
                        Message msg2 = new Message();
                        msg2.what = -1;
                        callback.handleMessage(msg2);
                        LogWrapper.e("getUpLoadUrl result===", "Failed");
                        break;
                    }
                    case 0: {
                        // A null result object is answered with what 0 and a copy of httpUrls, so
                        // the caller still receives the remote entries unchanged.
                        if (msg.obj == null) {
                            final Message msg2 = new Message();
                            msg2.what = 0;
                            msg2.obj = new ArrayList<String>(httpUrls);
                            msg.obj = null;
                            // with nothing to upload this runs on the task's thread: answer on the main one
                            new Handler(Looper.getMainLooper()).post(new Runnable() {
                                @Override
                                public void run() {
                                    callback.handleMessage(msg2);
                                }
                            });
                            break;
                        }
                        UploadJson json = (UploadJson) msg.obj;
                        // A success reply with no signed URLs is treated as failure, since there
                        // is nothing to upload to.
                        if (json.signeds == null || json.signeds.size() == 0) {
                            Message msg2 = new Message();
                            msg2.what = -1;
                            callback.handleMessage(msg2);
                            break;
                        }
                        remoteUrls.clear();
                        remoteUrls.addAll(json.signeds);
                        uploadPendingImages(context, callback);
                        break;
                    }
                }
                return false;
            }
        });
    }

    /**
     * 执行图片上传
     */
    private void uploadPendingImages(final Context context, final Handler.Callback callback) {
        final List<String> results = new ArrayList<String>();
        int size = remoteUrls.size();
        int pathSize = localPaths.size();
        // Each local path needs its own signed URL. A count mismatch, or no URLs at all, fails the
        // batch before any upload starts.
        if (size == 0 || size != pathSize) {
            Message msg = new Message();
            msg.what = -1;
            callback.handleMessage(msg);
            return;
        }
        for (int i = 0; i < size; i++) {
            String remoteUrl = remoteUrls.get(i);
            String path = localPaths.get(i);
            if (StringUtils.isEmpty(remoteUrl) || StringUtils.isEmpty(path)) {
                Message msg = new Message();
                msg.what = -1;
                callback.handleMessage(msg);
                continue;
            }
            // A null bitmap is passed on as well; uploadOneImage records it as a failure so the
            // batch still reaches its final count.
            Bitmap bmp = BitmapUtil2.loadBitmap(path);
            uploadOneImage(context, remoteUrl, path, bmp, results, callback);
        }
    }

    /**
     * 上传单张图片
     */
    private void uploadOneImage(Context context, final String remoteUrl, final String localPath,
                                Bitmap bmp, final List<String> results,
                                final Handler.Callback callback) {
        // A bitmap that could not be loaded is recorded as "fail" without a request. If it is the
        // last outstanding result, the caller gets what -1 immediately.
        if (bmp == null) {
            results.add("fail");
            if (results.size() == remoteUrls.size()) {
                Message msg3 = new Message();
                msg3.what = -1;
                callback.handleMessage(msg3);
            }
        } else {
            XUtilsManager.getInstance().requestUploadImage(context, remoteUrl, bmp, localPath,
                    new Handler.Callback() {
                        @Override
                        public boolean handleMessage(Message msg2) {
                            String uploadResult;
                            switch (msg2.what) {
                                case -1: {
                                    uploadResult = "fail";
                                    results.add(uploadResult);
                                    break;
                                }
                                case 0: {
                                    String key = (String) msg2.obj;
                                    uploadResult = remoteUrl;
                                    results.add(uploadResult);
                                    break;
                                }
                            }
                            // The caller is answered once the result count reaches the number of
                            // signed URLs. For local [a.jpg, b.jpg] signed to [s1, s2] plus remote
                            // [r], two successes give [s1, s2, r]. Uploaded pictures always come
                            // first and remote ones after, whatever the input order.
                            if (results.size() == remoteUrls.size()) {
                                Message msg3 = new Message();
                                if (allUploaded(results)) {
                                    msg3.what = 0;
                                    if (httpUrls.size() > 0) {
                                        remoteUrls.addAll(httpUrls);
                                    }
                                    msg3.obj = remoteUrls;
                                } else {
                                    msg3.what = -1;
                                }
                                callback.handleMessage(msg3);
                            }
                            return false;
                        }
                    });
        }
    }

    /**
     * 检查是否全部上传成功
     */
    private boolean allUploaded(List<String> results) {
        boolean isUpScucess = true;
        for (String str : results) {
            // A single "fail" entry makes the whole batch a failure, while an empty list counts as
            // success.
            if ("fail".equals(str)) {
                isUpScucess = false;
            } else {
                isUpScucess = isUpScucess ? true : false;
            }
        }
        return isUpScucess;
    }
}
