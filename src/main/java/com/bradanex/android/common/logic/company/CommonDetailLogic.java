/*
 * Fetches one publish entry from the commomDetailShow service and turns it into the list of
 * CompanyEditInfo items an edit screen works on. requestDetail posts the request, and on a 200
 * code passes the reply to buildEditInfos, which picks a builder by publish type. Each builder
 * adds a title item filled by fillTextDetail or fillWebsiteDetails. Every builder except the
 * website one also adds an image item filled by fillImageDetail. Every item copies idx, publish
 * key, corp key and host from the reply, so CommonSaveLogic can send them back and strip the host
 * from picture urls.
 */
package com.bradanex.android.common.logic.company;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.bradanex.android.bean.CompanyEditDetail;
import com.bradanex.android.bean.CompanyEditInfo;
import com.bradanex.android.bean.DetailItem;
import com.bradanex.android.common.data.CommonDetailShowJson;
import com.bradanex.android.common.data.CommonDetailShowJson.CommonDetail;
import com.bradanex.android.common.util.CommonUtils;
import com.bradanex.android.common.util.LogWrapper;
import com.bradanex.android.common.util.StringUtils;
import com.bradanex.android.common.util.XUtilsManager;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class CommonDetailLogic {

    /**
     * 请求发布详情，并把生成的编辑项交给回调
     */
    public static void requestDetail(final Context context, int idx, String publish_type, String corp_key, final Handler.Callback callback) {
        // The callback gets what 0 with the built list as obj on a 200 code, or what -1 with the
        // server message as obj on any other code. A transport failure gives what -1 with no obj.
        // An exception while building the parameters is only printed, and the callback is then
        // never called.
        try {
            JSONObject paramjson = new JSONObject();
            // An idx of -1 means there is no known entry. The request then names the company by
            // corp_key and sends an empty idx in its place.
            if (idx != -1) {
                paramjson.put("idx", idx);
            } else {
                paramjson.put("corp_key", corp_key);
                paramjson.put("idx", "");
            }
            paramjson.put("publish_type", publish_type);
            LogWrapper.e("method===", "http://api.service.example/publish/commomDetailShow");
            LogWrapper.e("paramter===", paramjson + "");
            XUtilsManager.getInstance().requestUrlPost(context, "http://api.service.example/publish/commomDetailShow", paramjson.toString(), new XUtilsManager.CallBack() {
                @Override
                public void callBack(String result) {
                    LogWrapper.e("result===", result);
                    CommonDetailShowJson commonDetailShowJson = CommonUtils.parse(result, new CommonDetailShowJson());
                    Message message = new Message();
                    // The code is compared as the string 200. Any other value, such as 500, takes
                    // the error branch.
                    if (commonDetailShowJson.code.equals("200")) {
                        // The list is null when the reply has no commonDetail, and empty when the
                        // publish type matches no builder. Both cases still report what 0.
                        List<CompanyEditInfo> mCompanyEditInfos = buildEditInfos(commonDetailShowJson);
                        message.what = 0;
                        message.obj = mCompanyEditInfos;
                    } else {
                        message.what = -1;
                        message.obj = commonDetailShowJson.message;
                    }
                    callback.handleMessage(message);
                }

                @Override
                public void failed() {
                    Message message = new Message();
                    message.what = -1;
                    callback.handleMessage(message);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Dispatches on publish type: 5 is basic info plus founder, 6 news, 3 case, 9 employee style,
     * 8 website and 2 product. Each builder appends its items in display order. Returns null when
     * the reply carries no commonDetail. A null publish type throws from the equals call.
     */
    public static List<CompanyEditInfo> buildEditInfos(CommonDetailShowJson commonDetailshowJson) {
        List<CompanyEditInfo> editInfos = null;
        if (commonDetailshowJson.commonDetail != null) {
            editInfos = new ArrayList<CompanyEditInfo>();
            CommonDetail mDetail = commonDetailshowJson.commonDetail;
            if (mDetail.getPublishType().equals("5")) {
                addBasicAndFounderInfo(editInfos, mDetail);
            } else if (mDetail.getPublishType().equals("6")) {// 新闻
                addNewsInfo(editInfos, mDetail);
            } else if (mDetail.getPublishType().equals("3")) {// 案例
                addCaseInfo(editInfos, mDetail);
            } else if (mDetail.getPublishType().equals("9")) {
                addStyleInfo(editInfos, mDetail);
            } else if (mDetail.getPublishType().equals("8")) {
                addWebsiteInfo(editInfos, mDetail);
            } else if (mDetail.getPublishType().equals("2")) {// 产品
                addProductInfo(editInfos, mDetail);
            }
        }
        return editInfos;
    }

    /**
     * 单个item类型的 是基本信息或创始人详情
     */
    public static void addBasicAndFounderInfo(List<CompanyEditInfo> editInfos, CommonDetail mDetail) {
        if (editInfos == null) {
            editInfos = new ArrayList<CompanyEditInfo>();
        }
        // The two passes build a fixed pair in this order. Index 0 is the text title item with
        // detail type 102, and index 1 is the image item with detail type 103.
        for (int i = 0; i < 2; i++) {
            CompanyEditInfo mInfo = new CompanyEditInfo();
            if (i == 0) {
                mInfo.setIdx(mDetail.getIdx());
                mInfo.setPublish_key(mDetail.getPublishKey());
                mInfo.setCorp_key(mDetail.getCorpKey());
                mInfo.setType(CompanyEditInfo.TYPE_FOUNDER_TITLE);
                mInfo.setTitle("基本信息");
                mInfo.setHost(mDetail.getHost());
                // 102 is the number CommonSaveLogic.buildRequestJson maps back to publish type 5.
                fillTextDetail(mInfo, mDetail, 102);
            }
            if (i == 1) {
                mInfo.setIdx(mDetail.getIdx());
                mInfo.setPublish_key(mDetail.getPublishKey());
                mInfo.setCorp_key(mDetail.getCorpKey());
                mInfo.setHost(mDetail.getHost());
                mInfo.setType(CompanyEditInfo.TYPE_FOUNDER_DETAIL);
                mInfo.setTitle("创始人详情");
                fillImageDetail(mInfo, mDetail, 103);
            }
            editInfos.add(mInfo);
        }
    }

    public static void addNewsInfo(List<CompanyEditInfo> editInfos, CommonDetail mDetail) {
        if (editInfos == null) {
            editInfos = new ArrayList<CompanyEditInfo>();
        }
        // News uses the same pair layout: a text item with detail type 110, which the save side
        // maps to publish type 6, then an image item with type 111.
        for (int i = 0; i < 2; i++) {
            CompanyEditInfo mInfo = new CompanyEditInfo();
            if (i == 0) {
                mInfo.setIdx(mDetail.getIdx());
                mInfo.setCorp_key(mDetail.getCorpKey());
                mInfo.setPublish_key(mDetail.getPublishKey());
                mInfo.setHost(mDetail.getHost());
                mInfo.setType(CompanyEditInfo.TYPE_NEWS_TITLE);
                mInfo.setTitle("新闻标题");
                fillTextDetail(mInfo, mDetail, 110);
            }
            if (i == 1) {
                mInfo.setIdx(mDetail.getIdx());
                mInfo.setCorp_key(mDetail.getCorpKey());
                mInfo.setPublish_key(mDetail.getPublishKey());
                mInfo.setHost(mDetail.getHost());
                mInfo.setType(CompanyEditInfo.TYPE_NEWS_DETAIL);
                mInfo.setTitle("新闻详情");
                fillImageDetail(mInfo, mDetail, 111);
            }
            editInfos.add(mInfo);
        }
    }

    public static void addCaseInfo(List<CompanyEditInfo> editInfos, CommonDetail mDetail) {
        if (editInfos == null) {
            editInfos = new ArrayList<CompanyEditInfo>();
        }
        // Cases use the same layout: text with detail type 112, saved as publish type 3, then
        // images with type 113.
        for (int i = 0; i < 2; i++) {
            CompanyEditInfo mInfo = new CompanyEditInfo();
            if (i == 0) {
                mInfo.setIdx(mDetail.getIdx());
                mInfo.setCorp_key(mDetail.getCorpKey());
                mInfo.setPublish_key(mDetail.getPublishKey());
                mInfo.setHost(mDetail.getHost());
                mInfo.setType(CompanyEditInfo.TYPE_CASE_TITLE);
                mInfo.setTitle("案例标题");
                fillTextDetail(mInfo, mDetail, 112);
            }
            if (i == 1) {
                mInfo.setIdx(mDetail.getIdx());
                mInfo.setCorp_key(mDetail.getCorpKey());
                mInfo.setPublish_key(mDetail.getPublishKey());
                mInfo.setHost(mDetail.getHost());
                mInfo.setType(CompanyEditInfo.TYPE_CASE_DETAIL);
                mInfo.setTitle("案例详情");
                fillImageDetail(mInfo, mDetail, 113);
            }
            editInfos.add(mInfo);
        }
    }

    public static void addProductInfo(List<CompanyEditInfo> editInfos, CommonDetail mDetail) {
        if (editInfos == null) {
            editInfos = new ArrayList<CompanyEditInfo>();
        }
        // Product items take plain numbers as their own type rather than constants: 101 for the
        // text item and 100 for the image item, the same numbers used for their details. The save
        // side maps item type 101 to publish type 2 and treats 100 as an image item.
        for (int i = 0; i < 2; i++) {
            CompanyEditInfo mInfo = new CompanyEditInfo();
            if (i == 0) {
                mInfo.setIdx(mDetail.getIdx());
                mInfo.setCorp_key(mDetail.getCorpKey());
                mInfo.setPublish_key(mDetail.getPublishKey());
                mInfo.setHost(mDetail.getHost());
                mInfo.setType(101);
                mInfo.setTitle("基本信息");
                fillTextDetail(mInfo, mDetail, 101);
            }
            if (i == 1) {
                mInfo.setIdx(mDetail.getIdx());
                mInfo.setCorp_key(mDetail.getCorpKey());
                mInfo.setPublish_key(mDetail.getPublishKey());
                mInfo.setHost(mDetail.getHost());
                mInfo.setType(100);
                mInfo.setTitle("产品详情");
                fillImageDetail(mInfo, mDetail, 100);
            }
            editInfos.add(mInfo);
        }
    }

    static void addWebsiteInfo(List<CompanyEditInfo> editInfos, CommonDetail mDetail) {
        if (editInfos == null) {
            editInfos = new ArrayList<CompanyEditInfo>();
        }
        // A website gets a single item, so the list holds one CompanyEditInfo whose only detail
        // carries the title and the link.
        for (int i = 0; i < 1; i++) {
            CompanyEditInfo mInfo = new CompanyEditInfo();

            if (i == 0) {
                mInfo.setPublish_key(mDetail.getPublishKey());
                mInfo.setIdx(mDetail.getIdx());
                mInfo.setCorp_key(mDetail.getCorpKey());
                mInfo.setHost(mDetail.getHost());
                mInfo.setType(CompanyEditInfo.TYPE_WEB_TITLE);
                mInfo.setTitle("网店入口");

                // 122 is the number the save side treats as the website item and maps to publish
                // type 8.
                fillWebsiteDetails(mInfo,mDetail,122);
            }
            editInfos.add(mInfo);
        }
    }
    /**
     * Always builds exactly one detail. The publish title becomes its title and the publish intro
     * its website_url. Its type stays TYPE_WEB_TITLE unless the entry has pictures.
     */
    static void fillWebsiteDetails(CompanyEditInfo info,CommonDetail detail,int type){
        List<CompanyEditDetail> mDetails = new ArrayList<CompanyEditDetail>();

        CompanyEditDetail detail1 = new CompanyEditDetail();
        detail1.setType(CompanyEditInfo.TYPE_WEB_TITLE);
        detail1.setTitle(detail.getPublishTitle());
        detail1.setWebsite_url(detail.getPublishIntro());

        // When pictures exist, the detail's type changes to the passed type. Its url is then the
        // host joined to a picture path, and its content is that picture's text.
        if (detail.getPicTexts() != null && detail.getPicTexts().size() != 0) {
            List<DetailItem> imagelist = detail.getPicTexts();
            String host = detail.getHost();
            for (int i = 0; i < imagelist.size(); i++) {
                detail1.setType(type);
                DetailItem item = imagelist.get(i);
                detail1.setUrl(host + item.getPicUrl());
                LogWrapper.e("host_url",detail1.getUrl());
                detail1.setContent(item.getText());
            }
        }
        mDetails.add(detail1);
        info.setmArrayList(mDetails);
    }
    static void addStyleInfo(List<CompanyEditInfo> editInfos, CommonDetail mDetail){
        if (editInfos == null) {
            editInfos = new ArrayList<CompanyEditInfo>();
        }
        // Employee style uses the same pair layout: text with detail type 123, saved as publish
        // type 9, then images with type 124.
        for (int i = 0; i < 2; i++) {
            CompanyEditInfo mInfo = new CompanyEditInfo();
            if (i == 0) {
                mInfo.setCorp_key(mDetail.getCorpKey());
                mInfo.setIdx(mDetail.getIdx());
                mInfo.setPublish_key(mDetail.getPublishKey());
                mInfo.setHost(mDetail.getHost());
                mInfo.setType(CompanyEditInfo.TYPE_EPLOYEE_TITLE);
                mInfo.setTitle("员工风采");
                fillTextDetail(mInfo, mDetail, 123);
            }
            if (i == 1) {
                mInfo.setCorp_key(mDetail.getCorpKey());
                mInfo.setIdx(mDetail.getIdx());
                mInfo.setPublish_key(mDetail.getPublishKey());
                mInfo.setHost(mDetail.getHost());
                mInfo.setType(CompanyEditInfo.TYPE_EPLOYEE_DETAIL);
                mInfo.setTitle("风采详情");
                fillImageDetail(mInfo, mDetail, 124);
            }
            editInfos.add(mInfo);
        }

    }
    /**
     * 单个填充item为一个标题和内容要填充的文本
     */
    public static void fillTextDetail(CompanyEditInfo info, CommonDetail mDetail, int type) {
        // Always adds exactly one detail of the given type. Title and content come from the
        // publish title and intro, and stay unset when those are empty, so an entry without text
        // still yields an item to edit.
        List<CompanyEditDetail> mDetails = new ArrayList<CompanyEditDetail>();
        CompanyEditDetail mDetail2 = new CompanyEditDetail();
        mDetail2.setType(type);
        if (!StringUtils.isEmpty(mDetail.getPublishTitle())) {
            mDetail2.setTitle(mDetail.getPublishTitle());
        }
        if (!StringUtils.isEmpty(mDetail.getPublishIntro())) {
            mDetail2.setContent(mDetail.getPublishIntro());
        }
        mDetails.add(mDetail2);
        info.setmArrayList(mDetails);
    }

    /**
     * 填充图片类型的
     */
    public static void fillImageDetail(CompanyEditInfo info, CommonDetail mDetail, int type) {
        List<CompanyEditDetail> mDetails = new ArrayList<CompanyEditDetail>();
        // Picture urls are built by plain concatenation: host H and path /p.jpg give H/p.jpg. When
        // saving, CommonSaveLogic removes the host again from urls that contain http.
        String host = mDetail.getHost();
        if (mDetail.getPicTexts() != null && mDetail.getPicTexts().size() != 0) {
            List<DetailItem> imagelist = mDetail.getPicTexts();
            // Each picture becomes its own detail, in list order, with its text as content.
            for (int i = 0; i < imagelist.size(); i++) {
                CompanyEditDetail mDetail2 = new CompanyEditDetail();
                mDetail2.setType(type);
                DetailItem item = imagelist.get(i);
                mDetail2.setUrl(host + item.getPicUrl());
                LogWrapper.e("host_url",mDetail2.getUrl());
                mDetail2.setContent(item.getText());
                mDetails.add(mDetail2);
            }
        } else {
            // With no pictures, one placeholder detail with url default_img is added so the image
            // section is never empty. When saving, buildRequestJson sends an empty pic_url for
            // urls containing default_img.
            CompanyEditDetail detail = new CompanyEditDetail();
            detail.setType(type);
            detail.setUrl("default_img");
            mDetails.add(detail);
        }
        info.setmArrayList(mDetails);
    }


}
