/*
 * Reads and saves a company's label set over HTTP through XUtilsManager. fetchCorpLabels parses
 * the reply into EnterpriseLabelJson and passes it on. saveCorpLabels first flattens a TagBean
 * tree into JSON with fillTagArray, posts it, and lets handleResult turn the reply into what 0 or
 * -1. Both report by calling a Handler.Callback directly and keep no state between calls.
 */
package com.bradanex.android.common.logic.label;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.bradanex.android.bean.TagBean;
import com.bradanex.android.common.data.EnterpriseLabelJson;
import com.bradanex.android.common.util.CommonUtils;
import com.bradanex.android.common.util.LogWrapper;
import com.bradanex.android.common.util.StringUtils;
import com.bradanex.android.common.util.XUtilsManager;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CorpLabelService {

    /**
     * 获取企业标签
     * @param context
     * @param usrKey
     * @param corpKey
     * @param resultHandler
     */
    public static void fetchCorpLabels(final Context context,
                                       String usrKey,
                                       String corpKey,
                                       final Handler.Callback resultHandler) {
        // An exception while building or starting the request is only printed, and resultHandler
        // is never called.
        try {
            JSONObject params = new JSONObject();
            params.put("usr_key", usrKey);
            params.put("corp_key", corpKey);
            LogWrapper.e("method===", "http://api.service.example/publish/corpIntroLableShow");

            XUtilsManager.getInstance().requestUrlPost(context,
                    "http://api.service.example/publish/corpIntroLableShow", params.toString(),
                    new XUtilsManager.CallBack() {
                        @Override
                        public void callBack(String str) {
                            LogWrapper.e("result===", str);
                            Message msg;
                            // Any reply that arrives gives what 0 with whatever CommonUtils.parse
                            // returned, which may be null or carry a failure code, so the receiver
                            // must check msg.obj itself. Only a transport failure gives -1.
                            EnterpriseLabelJson json = CommonUtils.parse(str, new EnterpriseLabelJson());
                            msg = new Message();
                            msg.what = 0;
                            msg.obj = json;
                            resultHandler.handleMessage(msg);
                        }

                        @Override
                        public void failed() {
                            Message msg = new Message();
                            msg.what = -1;
                            resultHandler.handleMessage(msg);
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 保存标签
     * @param context
     * @param usrKey
     * @param corpKey
     * @param tagList
     * @param handler
     */
    public static void saveCorpLabels(final Context context,
                                      String usrKey,
                                      String corpKey,
                                      List<TagBean> tagList,
                                      final Handler.Callback handler){
        try {
            JSONArray jsonArrayTag = new JSONArray();
            JSONObject params = new JSONObject();
            params.put("usr_key", usrKey);
            params.put("corp_key", corpKey);

            // fillTagArray appends into jsonArrayTag in place. A null or empty tagList leaves the
            // array empty, so content is sent as [].
            fillTagArray(tagList, jsonArrayTag);
            params.put("content", jsonArrayTag);
            LogWrapper.e("method===", "http://api.service.example/publish/AddOrUpdatecorpIntroLable");

            XUtilsManager.getInstance().requestUrlPost(context, "http://api.service.example/publish/AddOrUpdatecorpIntroLable", params.toString(), new XUtilsManager.CallBack() {
                @Override
                public void callBack(String str) {
                    LogWrapper.e("result===", str);
                    handleResult(str, handler);
                }

                @Override
                public void failed() {
                    Message msg = new Message();
                    msg.what = -1;
                    handler.handleMessage(msg);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Success needs code "200" and message "success". Any other values, or text that is not valid
     * JSON, give what -1. No payload is attached in either case.
     */
    public static void handleResult(String result, Handler.Callback callback) {
        Message msg;
        try {
            JSONObject json = new JSONObject(result);
            if (json.optString("code").equals("200") && json.optString("message").equals("success")) {
                msg = new Message();
                msg.what = 0;
                callback.handleMessage(msg);
            } else {
                msg = new Message();
                msg.what = -1;
                callback.handleMessage(msg);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            msg = new Message();
            msg.what = -1;
            callback.handleMessage(msg);
        }
    }

    /**
     * Turns each top-level TagBean into {"lable_type": ..., "content": [...]} with one content
     * entry per child tag. A child's name and type are added only when non-empty, so a child with
     * both empty becomes {}. A tag with no children gets an empty content array. For example,
     * children (name "a", type "") and (name "", type "b") give content
     * [{"name":"a"},{"type":"b"}].
     */
    public static void fillTagArray(List<TagBean> tagList, JSONArray jsonArrayTag) {
        // A JSONException ends the conversion silently. Entries already appended stay in
        // jsonArrayTag, so the caller may go on to send a partial list.
        try {
            JSONObject jsonObjectTag;
            if (tagList == null || tagList.size() == 0) {
                // 标签为空，什么也不做
            } else {
                for (TagBean tag : tagList) {
                    jsonObjectTag = new JSONObject();
                    jsonObjectTag.put("lable_type", tag.getLable_type());
                    List<TagBean> contentTagList = tag.getTags();
                    JSONArray jsonArrayTagContent = new JSONArray();
                    JSONObject jsonObjectTagContent;
                    if (contentTagList != null && contentTagList.size() > 0) {
                        for (TagBean contenttag : contentTagList) {
                            jsonObjectTagContent = new JSONObject();
                            if (!StringUtils.isEmpty(contenttag.getName()))
                                jsonObjectTagContent.put("name", contenttag.getName());
                            if (!StringUtils.isEmpty(contenttag.getType()))
                                jsonObjectTagContent.put("type", contenttag.getType());
                            jsonArrayTagContent.put(jsonObjectTagContent);
                        }
                    }
                    jsonObjectTag.put("content", jsonArrayTagContent);
                    jsonArrayTag.put(jsonObjectTag);
                }
            }
        } catch (JSONException e) {

        }
    }
}
