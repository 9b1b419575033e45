/*
 * Uploads bundled default images, an avatar or a logo, to signed upload URLs issued by the server.
 * uploadImages starts a background task that copies the given paths into localPaths and asks
 * XUtilsManager for one signed URL per path, stored in remoteUrls. Each pair is then uploaded with
 * a bitmap taken from the app resources rather than from the path. Once every upload has answered,
 * the caller gets what 0 with the signed URLs, or what -1. Both lists are instance state cleared
 * by every call, so one instance handles one batch at a time.
 */
package com.bradanex.android.common.logic.company;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;

import com.bradanex.android.R;
import com.bradanex.android.common.data.UploadJson;
import com.bradanex.android.common.util.LogWrapper;
import com.bradanex.android.common.util.XUtilsManager;
import com.bradanex.android.common.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 默认Logo上传管理器
 * <p>
 * 负责上传默认的头像或企业Logo图片
 */
public class DefaultLogoUploader {

    /**
     * Signed upload URLs in the order returned; index i belongs to localPaths index i.
     */
    private List<String> remoteUrls = new ArrayList<String>();
    /**
     * A copy of the caller's paths. A path only selects which bundled image is sent and is passed
     * along with the upload.
     */
    private List<String> localPaths = new ArrayList<String>();

    /**
     * 上传默认Logo图片
     *
     * @param context  上下文
     * @param pathList 图片路径列表
     * @param callback 结果回调
     */
    public void uploadImages(final Context context, final List<String> pathList,
                             final Handler.Callback callback) {
        AsyncTask<String, Void, String> task = new AsyncTask<String, Void, String>() {
            // The task's result is always null. Completion is reported only through the callback,
            // never through onPostExecute.
            @Override
            protected String doInBackground(String... params) {
                resetAndUpload(context, pathList, callback);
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
     * 重置并开始上传流程
     */
    private void resetAndUpload(final Context context, final List<String> pathList,
                                final Handler.Callback callback) {
        // Clearing before copying drops paths from an earlier batch, so the counts compared later
        // refer to this call alone.
        localPaths.clear();
        localPaths.addAll(pathList);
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
                        uploadDefaultAwareImages(context, callback);
                        break;
                    }
                }
                // Message values other than 0 and -1 are ignored.
                return false;
            }
        });
    }

    /**
     * 上传默认Logo图片（处理默认头像/Logo的特殊内容）
     */
    private void uploadDefaultAwareImages(final Context context, final Handler.Callback callback) {
        final List<String> results = new ArrayList<String>();
        int size = remoteUrls.size();
        int pathSize = localPaths.size();
        // Each path needs its own signed URL. For example, two paths with three signed URLs fail
        // at once with what -1, and nothing is uploaded.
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
            Bitmap bmp;
            // The exact name "default_heard.jpg" selects R.mipmap.morentx; every other path
            // uploads R.mipmap.logo.
            if (path.equals("default_heard.jpg")) {
                bmp = ((BitmapDrawable) context.getResources()
                        .getDrawable(R.mipmap.morentx)).getBitmap();
            } else {
                bmp = ((BitmapDrawable) context.getResources()
                        .getDrawable(R.mipmap.logo)).getBitmap();
            }
            if (bmp == null) {
                Message msg = new Message();
                msg.what = -1;
                callback.handleMessage(msg);
                return;
            }
            uploadOneImage(context, remoteUrl, path, bmp, results, callback);
        }
    }

    /**
     * 上传单张默认Logo图片
     */
    private void uploadOneImage(Context context, final String remoteUrl, final String localPath,
                                Bitmap bmp, final List<String> results,
                                final Handler.Callback callback) {
        if (bmp == null) {
            results.add("fail");
        } else {
            XUtilsManager.getInstance().requestUploadImage(context, remoteUrl, bmp, localPath,
                    new Handler.Callback() {
                        @Override
                        public boolean handleMessage(Message msg2) {
                            String uploadResult;
                            switch (msg2.what) {
                                case -1: {
                                    LogWrapper.e("uploadImage result===", "Failed");
                                    uploadResult = "fail";
                                    results.add(uploadResult);
                                    break;
                                }
                                case 0: {
                                    uploadResult = remoteUrl;
                                    results.add(uploadResult);
                                    break;
                                }
                            }
                            // Results arrive one per finished upload, and the caller is answered
                            // only when their count reaches the number of signed URLs. For two
                            // uploads, a first success gives ["s1"] and no answer yet; a failure
                            // next gives ["s1","fail"], and the caller gets what -1.
                            if (results.size() == remoteUrls.size()) {
                                Message msg3 = new Message();
                                if (allUploaded(results)) {
                                    msg3.what = 0;
                                    // On success obj is the signed URL list in request order, not
                                    // the results list, which is in completion order.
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
        // A single "fail" entry makes the whole batch a failure, while an empty list counts as
        // success.
        for (String str : results) {
            if ("fail".equals(str)) {
                isUpScucess = false;
            } else {
                isUpScucess = isUpScucess ? true : false;
            }
        }
        return isUpScucess;
    }
}
