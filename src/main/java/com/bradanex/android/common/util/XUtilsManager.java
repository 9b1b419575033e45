/*
 * Wraps xUtils HTTP and image calls behind one shared instance for encrypted API posts, plain
 * GETs, image loads and image uploads. Post bodies are the request text encrypted by AesCrypto and
 * sent as the single form field named by PARAM. A successful response must carry a data field,
 * which is decrypted before it reaches CallBack.callBack; everything else ends in failed(). Image,
 * upload-path and upload results go to a Handler.Callback as a Message whose what is 0 for success
 * and -1 for failure. Errors are reported to a remote logging URL by printTrace, and
 * currentCancelable holds the latest post so cancelRequest can abort it.
 */
package com.bradanex.android.common.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.widget.Toast;

import com.bradanex.android.app.MyApplicationTools;
import com.bradanex.android.common.data.UploadJson;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.HttpMethod;
import org.xutils.http.RequestParams;
import org.xutils.http.body.InputStreamBody;

public class XUtilsManager {
    /**
     * Handle of the last post started by requestUrlPost or sendLog. Each new post overwrites it,
     * so only the most recent one can be cancelled.
     */
    Callback.Cancelable currentCancelable = null;
    private static XUtilsManager instance;

    /**
     * Creates the instance on the first call and returns the same one afterwards.
     */
    public static XUtilsManager getInstance() {
        if (instance == null) {
            instance = new XUtilsManager();
            return instance;
        }
        return instance;
    }

    /**
     * Form field name that carries the encrypted request in every post.
     */
    public static final String PARAM = "parameter";

    // get请求
    public void requestUrlGet(final Context context, RequestParams params, final CallBack callBack) {
        // GET results are passed on without decryption. Errors and cancellation only log, so
        // callBack.failed() is never called on this path.
        org.xutils.x.http().get(params,
                new Callback.CommonCallback<String>() {
                    @Override
                    public void onCancelled(CancelledException arg0) {
                        if (context != null)
                            LogWrapper.v(context.getClass().getName(), "" + arg0.getStackTrace());
                    }

                    @Override
                    public void onError(Throwable arg0, boolean arg1) {
                        if (context != null)
                            LogWrapper.v(context.getClass().getName(), "" + arg0.getStackTrace());
                    }

                    @Override
                    public void onFinished() {
                        if (context != null)
                            LogWrapper.v(context.getClass().getName(), "finish");
                    }

                    @Override
                    public void onSuccess(String arg0) {
                        if (context != null)
                            LogWrapper.i(context.getClass().getName(), arg0);
                        // Only success reaches the caller, and a null callBack is accepted here.
                        if (callBack != null) {
                            callBack.callBack(arg0);
                        }
                    }
                });
    }

    // post请求
    public void requestUrlPost(final Context context, final String url, final String param, final CallBack callBack) throws Exception {
        // The offline check runs only when a context is given; with a null context the request
        // goes out anyway. When offline, a toast is shown and failed() is called before any
        // request is built.
        if (context != null && !NetworkUtil.isNetworkAvailable(context.getApplicationContext())) {
            Toast.makeText(context.getApplicationContext(), "网络连接异常，请稍候再试！", Toast.LENGTH_SHORT).show();
            callBack.failed();
            return;
        }
        final RequestParams params = new RequestParams(url);
        // If encryption yields an empty string, the method returns without calling either
        // callback, so the caller receives no result.
        String parameter = AesCrypto.getInstance().encrypt(param);
        if (TextUtils.isEmpty(parameter)) {
            return;
        }
        // The app version header is added for every URL except those whose text contains this host
        // fragment.
        if (!url.contains("aliyuncs.com"))
            params.addHeader("eqcversion", MyApplicationTools.mCurrentVersionName);
        params.addBodyParameter(PARAM, parameter);
        params.setConnectTimeout(30 * 1000);
        currentCancelable = org.xutils.x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onCancelled(CancelledException arg0) {
                if (context != null)
                    LogWrapper.e(context.getClass().getName(), "" + arg0.getStackTrace());
                // Unlike onSuccess, the failure paths call callBack without a null check, so
                // callBack must be non-null.
                callBack.failed();
            }

            @Override
            public void onError(Throwable arg0, boolean arg1) {
                if (context != null) {
                    // Error reports are sent only when a context is given. printTrace receives the
                    // param before encryption.
                    printTrace(url, param, arg0);
                    LogWrapper.e(context.getClass().getName(), "异常捕获：" + arg0.getMessage());
                }
                callBack.failed();
            }

            @Override
            public void onFinished() {
                if (context != null)
                    LogWrapper.v(context.getClass().getName(), "finish");
            }

            @Override
            public void onSuccess(String arg0) {
                if (context != null)
                    LogWrapper.i("result =", arg0);
                try {
                    // The response must be a JSON object with a data field. {"data":"<cipher>"} is
                    // decrypted, and that plaintext is what callBack receives. {"code":500} or
                    // non-JSON text calls failed().
                    JSONObject json = new JSONObject(arg0);
                    if (json.has("data")) {
                        String strResult = json.getString("data");
                        arg0 = AesCrypto.getInstance().decrypt(strResult);
                        if (context != null)
                            LogWrapper.i(context.getClass().getName(), "reuslt:" + arg0);
                    } else {
                        callBack.failed();
                        return;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    callBack.failed();
                    return;
                }
                if (callBack != null) {
                    callBack.callBack(arg0);
                }
            }
        });
    }

    /**
     * Appends three extra frames holding the device model, OS release and build fingerprint to the
     * throwable's own stack trace, which changes that trace for any later use. It then posts the
     * url, param and trace text as {"data": ...} to the logging URL.
     */
    public void printTrace(String url, String param, Throwable arg0) {
        try {
            if (arg0 != null) {
                StringWriter writer = new StringWriter();
                PrintWriter printWriter = new PrintWriter(writer);
                StackTraceElement[] stackTraceElements = arg0.getStackTrace();
                // For example, a 10-frame trace becomes 13 frames, with the device entries at
                // indexes 10 to 12 and line number -1.
                StackTraceElement[] newStackTraceElements = new StackTraceElement[stackTraceElements.length + 3];
                System.arraycopy(stackTraceElements, 0, newStackTraceElements, 0, stackTraceElements.length);
                newStackTraceElements[stackTraceElements.length + 0] = new StackTraceElement("Android", "MODEL", Build.MODEL, -1);
                newStackTraceElements[stackTraceElements.length + 1] = new StackTraceElement("Android", "VERSION", Build.VERSION.RELEASE, -1);
                newStackTraceElements[stackTraceElements.length + 2] = new StackTraceElement("Android", "FINGERPRINT", Build.FINGERPRINT, -1);
                arg0.setStackTrace(newStackTraceElements);
                arg0.printStackTrace(printWriter);
                String data = "url is : " + url + ", request content is :" + param + ", exception is:" + writer.toString();
                JSONObject object = new JSONObject();
                object.put("data", data);
                // Both outcomes of the log post are ignored, and every exception here is caught,
                // so reporting never throws into the caller.
                sendLog("http://m3.api.example/log/exception", object.toString(), new CallBack() {
                    @Override
                    public void callBack(String response) {
                    }

                    @Override
                    public void failed() {
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same encrypted form post as requestUrlPost, but with no version header and no network check.
     * Its handlers do nothing, so the callBack parameter is never invoked.
     */
    private void sendLog(String url, String param, final CallBack callBack) throws Exception {
        final RequestParams params = new RequestParams(url);
        String parameter = AesCrypto.getInstance().encrypt(param);
        if (TextUtils.isEmpty(parameter)) {
            return;
        }
        params.addBodyParameter(PARAM, parameter);
        params.setConnectTimeout(30 * 1000);
        // Overwrites currentCancelable, so after an error report cancelRequest targets this log
        // post instead of the original request.
        currentCancelable = org.xutils.x.http().post(params, new Callback.CommonCallback<String>() {

            @Override
            public void onCancelled(CancelledException arg0) {
            }

            @Override
            public void onError(Throwable arg0, boolean arg1) {
            }

            @Override
            public void onFinished() {
            }

            @Override
            public void onSuccess(String arg0) {
            }
        });
    }

    // post请求
    public void requestUrlPost(final Context context, final String url, final String param, int timeOut, final CallBack callBack) throws Exception {
        final RequestParams params = new RequestParams(url);
        String parameter = AesCrypto.getInstance().encrypt(param);
        if (TextUtils.isEmpty(parameter)) {
            return;
        }
        if (!url.contains("aliyuncs.com"))
            params.addHeader("eqcversion", MyApplicationTools.mCurrentVersionName);
        params.addBodyParameter(PARAM, parameter);
        params.setConnectTimeout(timeOut);
        currentCancelable = org.xutils.x.http().post(params, new Callback.CommonCallback<String>() {

            @Override
            public void onCancelled(CancelledException arg0) {
                if (context != null)
                    LogWrapper.e(context.getClass().getName(), "" + arg0.getStackTrace());
                callBack.failed();
            }

            @Override
            public void onError(Throwable arg0, boolean arg1) {
                if (context != null) {
                    LogWrapper.e(context.getClass().getName(), "异常捕获：" + arg0.getMessage());
                    printTrace(url, param, arg0);
                }
                callBack.failed();
            }

            @Override
            public void onFinished() {
                if (context != null)
                    LogWrapper.v(context.getClass().getName(), "finish");
            }

            @Override
            public void onSuccess(String arg0) {
                if (context != null)
                    LogWrapper.i("result =", arg0);
                try {
                    JSONObject json = new JSONObject(arg0);
                    if (json.has("data")) {
                        String strResult = json.getString("data");
                        arg0 = AesCrypto.getInstance().decrypt(strResult);
                        if (context != null)
                            LogWrapper.i(context.getClass().getName(), "reuslt:" + arg0);
                    } else {
                        callBack.failed();
                        return;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    callBack.failed();
                    return;
                }
                if (callBack != null) {
                    callBack.callBack(arg0);
                }
            }
        });
    }

    /**
     * Does nothing when no post has been started.
     */
    public void cancelRequest() {
        if (currentCancelable != null)
            currentCancelable.cancel();
    }

    public void requestImage(final String url, final Handler.Callback handlerCallback) {
        // An empty URL reports failure (what -1) at once without loading anything. handlerCallback
        // is called directly, not through a Handler's queue.
        if (StringUtils.isEmpty(url)) {
            Message msg = new Message();
            msg.what = -1;
            handlerCallback.handleMessage(msg);
            return;
        }
        org.xutils.x.image().loadDrawable(url, null, new Callback.CommonCallback<Drawable>() {

            // Cancellation sends no message, so the caller gets no result in that case.
            @Override
            public void onCancelled(CancelledException arg0) {
                LogWrapper.i(getClass().getName(), "cancelled");
            }

            @Override
            public void onError(Throwable arg0, boolean arg1) {
                printTrace(url, "", arg0);
                LogWrapper.i(getClass().getName(), arg0.getMessage());
                Message msg = new Message();
                msg.what = -1;
                handlerCallback.handleMessage(msg);
            }

            @Override
            public void onFinished() {
            }

            @Override
            public void onSuccess(Drawable arg0) {
                Message msg = new Message();
                msg.what = 0;
                // On success, obj holds the loaded Drawable.
                msg.obj = arg0;
                handlerCallback.handleMessage(msg);
            }
        });
    }

    /**
     * Result contract for posts: callBack receives the decrypted response text, and failed covers
     * being offline, transport errors, cancellation and malformed responses.
     */
    public interface CallBack {
        public void callBack(final String response);

        public void failed();
    }

    // 获取图片上传地址
    public void requestUploadPath(final Context context, final List<String> namePath, final Handler.Callback handlerCallback) {
        JSONObject jsonObj = new JSONObject();
        JSONArray jsonArr = new JSONArray();

        // An empty list reports success with a null obj and makes no request. A null list matches
        // neither branch, so nothing is reported.
        if (namePath != null && namePath.size() == 0) {
            Message msg = new Message();
            msg.what = 0;
            msg.obj = null;
            handlerCallback.handleMessage(msg);
            return;
        } else if (namePath != null) {
            for (int i = 0; i < namePath.size(); i++) {
                String tempString = namePath.get(i);
                // Strips one leading slash, so "/img/a.jpg" becomes "img/a.jpg".
                if (tempString.startsWith("/")) {
                    tempString = tempString.substring(1);
                }
                jsonArr.put(tempString);
            }

            try {
                // Before encryption the body looks like {"nameList":["img/a.jpg"]}.
                jsonObj.put("nameList", jsonArr);

                requestUrlPost(context, "http://m3.api.example/oss/genSignedUrl", jsonObj.toString(), new CallBack() {
                    @Override
                    public void callBack(String response) {
                        LogWrapper.e("result===", response);
                        UploadJson uploadJson = CommonUtils.parse(response, new UploadJson());
                        Message msg = new Message();
                        // Success requires code to equal the string "200"; otherwise obj carries
                        // the server's message.
                        if (uploadJson.code.equals("200")) {
                            msg.what = 0;
                            msg.obj = uploadJson;
                        } else {
                            msg.what = -1;
                            msg.obj = uploadJson.message;
                        }
                        handlerCallback.handleMessage(msg);
                    }

                    @Override
                    public void failed() {
                        LogWrapper.e("result===", "failed");
                        Message msg = new Message();
                        msg.what = -1;
                        handlerCallback.handleMessage(msg);
                    }
                });
            } catch (Exception e) {
                // An exception from requestUrlPost or from building the JSON is only logged;
                // handlerCallback gets no message.
                e.printStackTrace();
            }
        }
    }

    // 上传图片
    public void requestUploadImage(final Context context, final String url, Bitmap bm, final String path, final Handler.Callback handlerCallback) {
        // Sends the bitmap as a raw JPEG body in a PUT request to url. bm must be non-null.
        RequestParams params = new RequestParams(url);
        byte[] bts = compressToJpeg(bm);
        params.setRequestBody(new InputStreamBody(new ByteArrayInputStream(bts), "image/jpeg"));
        params.setConnectTimeout(30 * 1000);

        org.xutils.x.http().request(HttpMethod.PUT, params,
                new Callback.CommonCallback<String>() {
                    @Override
                    public void onCancelled(CancelledException arg0) {
                        LogWrapper.v("result", "onCancelled1");
                        Message msg = new Message();
                        msg.what = -1;
                        handlerCallback.handleMessage(msg);
                    }

                    @Override
                    public void onError(Throwable arg0, boolean arg1) {
                        printTrace(url, "", arg0);
                        LogWrapper.v("result", "error");
                        Message msg = new Message();
                        msg.what = -1;
                        handlerCallback.handleMessage(msg);
                    }

                    @Override
                    public void onFinished() {
                        LogWrapper.v("result", "onFinished1");
                    }

                    @Override
                    public void onSuccess(String arg0) {
                        LogWrapper.e("result===", arg0);
                        Message msg = new Message();
                        msg.what = 0;
                        // On success, obj is the caller's path rather than the response, so the
                        // caller can match the result to its file.
                        msg.obj = path;
                        handlerCallback.handleMessage(msg);
                        LogWrapper.v("result", "onSuccess1");
                    }
                });
    }

    private byte[] compressToJpeg(Bitmap image) {
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        // Quality 100 gives the largest JPEG output, and the whole image is held in memory as one
        // byte array before it is sent.
        image.compress(Bitmap.CompressFormat.JPEG, 100, stream);// (0-100)压缩质量
        return stream.toByteArray();
    }
}
