/*
 * Finds cached card records whose tag is "false", rebuilds each into card beans, uploads the
 * card's local images, and then saves the card with a tag that says whether every image now has a
 * remote address. Work starts on an AsyncTask thread and continues through chained
 * Handler.Callback messages. loadLocalCards hands beans to uploadDetails. requestUploadPath
 * returns signed addresses, which are appended to the last card's upload path list. Each image
 * result is added to a shared "uploaded" list, and when its size equals the number of upload
 * paths, finishUpload saves the card and forwards the save message to the caller's callback. The
 * static MyApplicationTools.isUploading flag and Constants.host are shared across all chains.
 */
package com.bradanex.android.common.logic.card;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Handler.Callback;
import android.os.Message;

import com.bradanex.android.app.MyApplicationTools;
import com.bradanex.android.bean.CradDetailBean;
import com.bradanex.android.bean.CradListBean;
import com.bradanex.android.common.constants.Constants;
import com.bradanex.android.common.data.CardCacheInfo;
import com.bradanex.android.common.data.UploadJson;
import com.bradanex.android.common.util.BitmapUtil2;
import com.bradanex.android.common.util.LogWrapper;
import com.bradanex.android.common.util.StringUtils;
import com.bradanex.android.common.util.XUtilsManager;
import com.bradanex.android.db.CacheDatabase;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Desc:名片缓存并上传的工具类
 */
public class CardCacheUploader {

    /**
     * Runs the whole chain off the calling thread; the callback is passed down unchanged and only
     * ever receives messages from the final card save in finishUpload.
     */
    public void uploadCachedInfo(final Context context, final Callback callback) {

        AsyncTask<String, String, String> asyncTask = new AsyncTask<String, String, String>() {

            @Override
            protected String doInBackground(String... params) {
                // The later steps continue inside callbacks, so the null result carries no
                // information about whether anything was uploaded.
                startUpload(context, callback);
                return null;
            }

            @Override
            protected void onPostExecute(String result) {
                super.onPostExecute(result);
            }
        };
        // The string argument is never read by doInBackground.
        asyncTask.execute("");
    }

    /**
     * 开始上传
     */
    private void startUpload(Context context, Callback callback) {
        LogWrapper.e(getClass().getName(), "isuploading is : " + MyApplicationTools.isUploading);
        // The flag is set before any work and is reset only inside finishUpload's save callback,
        // so it stays set until some card finishes saving.
        MyApplicationTools.isUploading = true;
        // Records are read for the current Constants.USER_KEY. The result may include records that
        // were already uploaded, which the filter below drops.
        List<CardCacheInfo> cacheList = CacheDatabase.getInstance(context).getCardList(5, Constants.USER_KEY);
        // 过滤出未上传的记录
        List<CardCacheInfo> unupload = filterUnuploaded(cacheList);

        uploadEach(context, unupload, callback);
    }

    /**
     * 过滤出未上传的名片记录
     *
     * @param cacheList 本地缓存的详情信息
     * @return 未上传的详情信息
     */
    public List<CardCacheInfo> filterUnuploaded(List<CardCacheInfo> cacheList) {
        // Keeps only non-null records whose tag equals "false", ignoring case; a null tag, "true"
        // or any other value is skipped. Example: tags [false, null, TRUE, False] keep the first
        // and last records.
        List<CardCacheInfo> unupload = new ArrayList<CardCacheInfo>();
        for (CardCacheInfo info : cacheList) {
            if (info != null) {
                String tag = info.getTag();
                if ("false".equalsIgnoreCase(tag)) {
                    unupload.add(info);
                }
            }
        }

        return unupload;
    }

    /**
     * Starts one chain per record, in list order, without waiting for the previous chain to
     * finish. Every chain shares the same callback, so each chain that reaches finishUpload
     * forwards its own save message to it.
     */
    public void uploadEach(Context context, List<CardCacheInfo> unupload, Callback callback) {
        for (CardCacheInfo info : unupload) {
            String local = info.getContent();
            LogWrapper.e(getClass().getName(), "local info is :" + local);
            int type = info.getType();
            String local_id = info.getLocal_id();
            uploadRecord(context, local, type, local_id, callback);
        }
    }

    /**
     * 上传记录信息
     *
     * @param context 上下文
     * @param local   本地缓存
     * @param type    名片类型
     */
    private void uploadRecord(final Context context, String local, final int type, final String local_id, final Callback callback) {
        // Maps the stored card type to the second argument of loadLocalCards: types 1 to 4 give 8,
        // and any other type leaves -1. Example: type 3 gives 8, type 7 gives -1.
        int mytype = -1;
        switch (type) {
            case 1:
                mytype = 8;
                break;
            case 2:
                mytype = 8;
                break;
            case 3:
                mytype = 8;
                break;
            case 4:
                mytype = 8;
                break;
            default:
                break;
        }
        // The cached content must be a JSON object string. If parsing fails, the record is skipped
        // with no callback and finishUpload is never reached for it, so its tag stays as it was.
        JSONObject root = null;
        try {
            root = new JSONObject(local);
            if (root == null) {
                return;
            }

        } catch (JSONException e) {
            e.printStackTrace();
            return;
        }

        // Only what 0 with a non-null obj continues the chain. The unchecked cast depends on
        // loadLocalCards putting a list of CradListBean in obj; any other message ends this record
        // silently.
        new CardListLoader().loadLocalCards(type, mytype, root, new Callback() {

            @Override
            public boolean handleMessage(Message msg) {
                switch (msg.what) {
                    case 0: {
                        if (msg.obj != null) {
                            List<CradListBean> cardList = (List<CradListBean>) msg.obj;
                            uploadDetails(context, type, cardList, local_id, callback);
                        }
                    }
                    break;
                }
                return false;
            }
        });
    }

    private void uploadDetails(Context context, int type, List<CradListBean> cardList, String local_id, Callback callback) {
        // Images are handled only for the last bean in the list, but the whole list is passed on
        // to finishUpload for saving.
        CradListBean cardInfo = cardList.get(cardList.size() - 1);
        List<CradDetailBean> cardDetail = cardInfo.getCradDetailBeans();
        List<String> uploadUrl = new ArrayList<String>();
        // If every image is already remote or a placeholder, nothing is requested and the card is
        // saved as fully uploaded.
        if (allImagesUploaded(cardDetail)) {
            finishUpload(context, cardList, type, local_id, true, callback);
            return;
        }
        // An index loop is used because entries are removed in place: after remove(i), i is
        // decremented so the element that shifted down is not skipped. Details with neither url
        // nor content, and "default_img" details, are dropped from the card itself, not just from
        // the upload list.
        for (int i = 0; i < cardDetail.size(); i++) {
            CradDetailBean info = cardDetail.get(i);
            String url = info.getUrl();
            if (StringUtils.isEmpty(url)
                    && StringUtils.isEmpty(info.getContent())) {
                cardDetail.remove(i);
                i--;
                continue;
            }
            //如果是默认的图片就不拼接cardlist中
            if ("default_img".equalsIgnoreCase(url)) {
                cardDetail.remove(i);
                i--;
                continue;
            }
            if (StringUtils.isEmpty(url)) {
                continue;
            }
            LogWrapper.e(getClass().getName(), "local detail info is :" + url);
            if (url.contains("http") && url.contains("jpg")) {
                if (!StringUtils.isEmpty(Constants.host)
                        && url.contains(Constants.host)) {
                    String substring = url.replaceAll(Constants.host, "");
                    if (substring.startsWith("/")) {
                        substring = substring.substring(1);
                    }
                    uploadUrl.add(substring);
                }
            } else {
                uploadUrl.add(url);
            }
        }
        // If no path needs signing, the card is saved as uploaded without making a request.
        if (uploadUrl.size() <= 0) {
            finishUpload(context, cardList, type, local_id, true, callback);
            return;
        }
        requestUploadPaths(context, cardList, cardInfo, uploadUrl, local_id, type, callback);
    }

    /**
     * 判定是否所有图片都已经上传过
     */
    private boolean allImagesUploaded(List<CradDetailBean> cardDetail) {
        // Any non-empty url that is not "default_img" and lacks "http" makes the result false. An
        // empty list, or a list of only empty or placeholder urls, gives true.
        boolean result = true;
        for (CradDetailBean info : cardDetail) {
            String url = info.getUrl();
            if (!StringUtils.isEmpty(url) && !"default_img".equalsIgnoreCase(url)) {
                if (!url.contains("http")) {
                    result = false;
                }
            }
        }
        return result;
    }

    /**
     * On what 0, the signed addresses are appended to cardInfo's upload path list. uploadImages
     * pairs them with images by position and uses the list's size as its completion count. On what
     * -1 only a log line is written, so this record never reaches finishUpload or the outer
     * callback.
     */
    private void requestUploadPaths(final Context context, final List<CradListBean> cardList, final CradListBean cardInfo, List<String> uploadUrl, final String local_id, final int type, final Callback callback) {
        XUtilsManager.getInstance().requestUploadPath(context, uploadUrl,
                new Callback() {

                    @Override
                    public boolean handleMessage(Message msg) {
                        switch (msg.what) {
                            case 0: {
                                UploadJson upJson = (UploadJson) msg.obj;
                                if (upJson.signeds != null
                                        && upJson.signeds.size() != 0) {
                                    cardInfo.getUploadPath().addAll(upJson.signeds);
                                }
                                // Runs even when the response held no signed addresses; the path
                                // list then keeps whatever it already contained.
                                uploadImages(context, cardList, local_id, type, callback);
                            }


                            break;
                            case -1: {
                                LogWrapper.e("getUpLoadUrl result===",
                                        "Failed");
                            }

                            break;

                        }

                        return false;
                    }
                }
        );
    }

    private void uploadImages(final Context context, final List<CradListBean> cardList, final String local_id, final int type, final Callback callback) {
        // Each remote jpg and each local image is counted toward completion. pathIndex advances
        // for remote urls on the known host and for each local image, so it lines up with the
        // paths built in uploadDetails. Example: details [host jpg, local a, local b] with three
        // paths: the host jpg uses index 0, local a gets path 1, and local b gets path 2.
        CradListBean cardInfo = cardList.get(cardList.size() - 1);
        List<CradDetailBean> cardDetail = cardInfo.getCradDetailBeans();
        final List<String> uploaded = new ArrayList<String>();
        int pathIndex = 0;
        for (int i = 0; i < cardDetail.size(); i++) {
            String image_url = cardDetail.get(i).getUrl();
            if (StringUtils.isEmpty(image_url)) {
                continue;
            }
            if (!StringUtils.isEmpty(image_url)
                    && image_url.contains("http") && image_url.contains("jpg")) {
                if (!StringUtils.isEmpty(Constants.host)
                        && image_url.contains(Constants.host)) {
                    pathIndex++;
                }
                uploaded.add(image_url);
                // Remote images are counted immediately. If one of them completes the count, the
                // card is saved with tag "true" without calling checkLocalImages.
                if (uploaded.size() == cardList.get(cardList.size() - 1)
                        .getUploadPath().size()) {
                    finishUpload(context, cardList, type, local_id, true, callback);
                }

            } else if ("default_img".equalsIgnoreCase(image_url)) {
                // 默认图片无需上传
            } else {
                // Local images are decoded here and sent together with the next signed path, which
                // also advances pathIndex.
                Bitmap bitmap = BitmapUtil2
                        .getBitmap(image_url);
                uploadImage(context, cardList, cardDetail.get(i), image_url, cardInfo.getUploadPath().get(pathIndex++), bitmap, local_id, type, uploaded, callback);
            }
        }
    }

    private void uploadImage(final Context context, final List<CradListBean> cardList, final CradDetailBean info, final String image_url, final String uploadUrl, Bitmap bitmap, final String local_id, final int type, final List<String> uploaded, final Callback callback) {
        // An image that cannot be decoded is counted as done without any upload, so its url stays
        // local. If it completes the count, the card is still saved with tag "true".
        if (bitmap == null) {
            uploaded.add(image_url);
            if (uploaded.size() == cardList.get(cardList.size() - 1)
                    .getUploadPath().size()) {
                finishUpload(context, cardList, type, local_id, true, callback);
            }
        } else {
            XUtilsManager.getInstance().requestUploadImage(
                    context, uploadUrl, bitmap, image_url, new Callback() {

                        @Override
                        public boolean handleMessage(Message msg) {
                            switch (msg.what) {
                                case 0:
                                    String path = (String) msg.obj;
                                    if (uploadUrl.contains("http")
                                            && uploadUrl.contains(".jpg")
                                            && uploadUrl.contains("?")) {
                                        String[] split_str = uploadUrl.split("\\?");
                                        if (split_str.length > 0) {
                                            info.setUrl(split_str[0]);
                                            saveHost(split_str[0]);
                                        } else {
                                            info.setUrl(uploadUrl);
                                        }
                                    } else {
                                        info.setUrl(uploadUrl);
                                    }
                                    // The path returned by the upload in msg.obj is handed to
                                    // clearUploadedImage once the upload succeeds.
                                    BitmapUtil2.clearUploadedImage(path);
                                    break;

                                case -1:
                                    LogWrapper.e("uploadImage result===",
                                            "Failed");
                                    break;

                            }
                            // Success and failure are both counted, so whichever upload finishes
                            // last triggers the save. A failed upload leaves a local url, which
                            // checkLocalImages turns into tag "false", so filterUnuploaded picks
                            // the record up again on the next run.
                            uploaded.add(image_url);
                            if (uploaded.size() == cardList.get(cardList.size() - 1)
                                    .getUploadPath().size()) {

                                boolean allUploaded = checkLocalImages(cardList);
                                finishUpload(context, cardList, type, local_id, allUploaded, callback);
                            }
                            return false;
                        }
                    });
        }
    }

    /**
     * 检查上传的名片上是否有本地图片，有的话就认为没有上传成功
     */
    private boolean checkLocalImages(List<CradListBean> cardList) {
        boolean result = true;
        List<CradDetailBean> cradDetailBeans = cardList.get(cardList.size() - 1).getCradDetailBeans();
        for (CradDetailBean info : cradDetailBeans) {
            String url = info.getUrl();
            if (!StringUtils.isEmpty(url) && url.contains("sdcard")) {
                if (!StringUtils.isEmpty(url) && !"default_img".equalsIgnoreCase(url)) {
                    if (!url.contains("http")) {
                        result = false;
                    }
                }
            }
        }
        return result;
    }

    private void finishUpload(Context context, final List<CradListBean> cardList, int type, String local_id, boolean allUploaded, final Callback callback) {
        // Tag "true" keeps the record out of filterUnuploaded from then on; "false" leaves it
        // there. Placeholders are blanked first, so the saved beans carry empty urls instead of
        // the marker.
        String tag = allUploaded ? "true" : "false";
        clearDefaultImages(cardList);
        // Every message from the save, whatever its what value, is forwarded to the outer callback
        // and then clears isUploading. With several records, the first save to finish clears the
        // flag while other chains may still be running.
        new CardSaveLogic(context).uploadCardsWithSync(context, cardList, type, local_id, tag, new Callback() {
                    @Override
                    public boolean handleMessage(Message msg) {
                        switch (msg.what) {
                            default:
                                if (callback != null) {
                                    callback.handleMessage(msg);
                                }
                                MyApplicationTools.isUploading = false;
                                break;
                        }
                        return false;
                    }
                }
        );
    }

    /**
     * 上传完毕后，将名片上的默认图片标记删除
     */
    private void clearDefaultImages(List<CradListBean> cardList) {
        // Blanks any url that contains "default_img" anywhere, in every bean of the list, unlike
        // the exact equalsIgnoreCase checks used elsewhere.
        for (int i = 0; i < cardList.size(); i++) {
            CradListBean cradListBean = cardList.get(i);
            for (int j = 0; j < cradListBean.getCradDetailBeans().size(); j++) {
                CradDetailBean bean = cradListBean.getCradDetailBeans().get(j);
                if (!StringUtils.isEmpty(bean.getUrl()) && bean.getUrl().contains("default_img")) {
                    bean.setUrl("");
                }
            }
        }
    }

    /**
     * Uploads a single detail's image outside the cached-record flow. Nothing is saved and no
     * caller is notified; the result shows only in the bean's url and the log.
     */
    public static void uploadDetailImage(Context context, final CradDetailBean bean) {
        uploadSingleDetail(context, bean);
    }

    private static void uploadSingleDetail(final Context context, final CradDetailBean info) {
        final List<String> uploadUrl = new ArrayList<String>();
        uploadUrl.add(info.getUrl());
        XUtilsManager.getInstance().requestUploadPath(context, uploadUrl,
                new Callback() {

                    @Override
                    public boolean handleMessage(Message msg) {
                        switch (msg.what) {
                            case 0: {
                                UploadJson upJson = (UploadJson) msg.obj;
                                // Only the first signed address is used. An empty response, or
                                // what -1, ends the upload without changing the bean.
                                if (upJson.signeds != null
                                        && upJson.signeds.size() != 0) {
                                    Bitmap bitmap = BitmapUtil2.getBitmap(info.getUrl());
                                    uploadBitmap(context, info, info.getUrl(), upJson.signeds.get(0), bitmap);
                                }
                            }


                            break;
                            case -1: {
                                LogWrapper.e("getUpLoadUrl result===",
                                        "Failed");
                            }

                            break;

                        }

                        return false;
                    }
                }
        );
    }

    /**
     * Handles success the same way as uploadImage, rewriting the bean's url and possibly
     * Constants.host, but does no counting and no saving.
     */
    private static void uploadBitmap(Context context, final CradDetailBean info, final String imageUrl, final String uploadUrl, Bitmap bitmap) {
        XUtilsManager.getInstance().requestUploadImage(
                context, uploadUrl, bitmap, imageUrl, new Callback() {

                    @Override
                    public boolean handleMessage(Message msg) {
                        switch (msg.what) {
                            case 0:
                                String path = (String) msg.obj;
                                if (uploadUrl.contains("http")
                                        && uploadUrl.contains(".jpg")
                                        && uploadUrl.contains("?")) {
                                    String[] split_str = uploadUrl.split("\\?");
                                    if (split_str.length > 0) {
                                        info.setUrl(split_str[0]);
                                        saveHost(split_str[0]);
                                    } else {
                                        info.setUrl(uploadUrl);
                                    }
                                } else {
                                    info.setUrl(uploadUrl);
                                }
                                BitmapUtil2.clearUploadedImage(path);
                                break;

                            case -1:
                                LogWrapper.e("uploadImage result===",
                                        "Failed");
                                break;
                        }

                        return false;
                    }
                }
        );
    }

    private static void saveHost(String url) {
        if (StringUtils.isEmpty(Constants.host)
                && url.contains("%22")) {
            String[] split = url.split("%22");
            if (split.length > 0 && split[0].contains("http")) {
                Constants.host = split[0];
            }
        }
    }
}
