/*
 * Fetches one company's introduction from the server and reshapes it into the list the edit screen
 * works with. fetchCorpIntro posts the company key and parses the reply. On success it passes the
 * reply through toEditInfos and fillIntroInfos, which build five entries in a fixed order, each
 * filled by one of the fill helpers. Results go back through the Handler.Callback as a Message:
 * what 0 with the list, or what -1. CorpIntroSaver reads that list back by position, so the order
 * built here is what saving relies on.
 */
package com.bradanex.android.common.logic.company;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.bradanex.android.bean.CommonLabelBean;
import com.bradanex.android.bean.CompanyEditDetail;
import com.bradanex.android.bean.CompanyEditInfo;
import com.bradanex.android.bean.ArticleInfo;
import com.bradanex.android.bean.DetailItem;
import com.bradanex.android.common.data.CorpInTrShowJson;
import com.bradanex.android.common.util.CommonUtils;
import com.bradanex.android.common.util.LogWrapper;
import com.bradanex.android.common.util.XUtilsManager;
import com.bradanex.android.common.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 企业介绍详情数据加载器
 * <p>
 * 负责从服务器获取企业介绍信息并转换为编辑模型
 */
public class CorpIntroLoader {

    /**
     * 加载企业介绍详情
     *
     * @param context 上下文
     * @param corpKey 企业标识
     * @param corpName 企业名称
     * @param callback 结果回调
     */
    public static void fetchCorpIntro(Context context, String corpKey,
                                      String corpName, Handler.Callback callback) {
        // Any exception while building or sending the request is only printed. In that case the
        // callback is never called, so a caller waiting on it gets no answer.
        try {
            JSONObject params = new JSONObject();
            params.put("corp_key", corpKey);
            LogWrapper.e("method===", "http://m3.service.example/publish/corpIntroShow");
            LogWrapper.e("paramter===", params.toString());

            XUtilsManager.getInstance().requestUrlPost(context, "http://m3.service.example/publish/corpIntroShow",
                    params.toString(), new XUtilsManager.CallBack() {
                        @Override
                        public void callBack(String methodResult) {
                            LogWrapper.e("result===", methodResult);
                            // The reply is parsed into a fresh CorpInTrShowJson. Only the exact
                            // string code "200" counts as success; any other code takes the
                            // failure branch.
                            CorpInTrShowJson json = CommonUtils
                                    .parse(methodResult, new CorpInTrShowJson());
                            if (json.code.equals("200")) {
                                // On success msg.obj is the list from toEditInfos. It is empty
                                // when the reply has no introduce object and otherwise holds five
                                // entries.
                                List<CompanyEditInfo> editInfos = toEditInfos(json);
                                Message msg = new Message();
                                msg.what = 0;
                                msg.obj = editInfos;
                                callback.handleMessage(msg);
                            } else {
                                Message msg = new Message();
                                msg.what = -1;
                                // On a server-side failure msg.obj carries the server's message
                                // text, so the caller can show it.
                                msg.obj = json.message;
                                callback.handleMessage(msg);
                            }
                        }

                        @Override
                        public void failed() {
                            // A transport failure sends what -1 with no obj. That is how the
                            // caller can tell it apart from a server-side failure, which carries a
                            // message.
                            Message msg = new Message();
                            msg.what = -1;
                            callback.handleMessage(msg);
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 从服务器响应构建编辑信息列表
     */
    public static List<CompanyEditInfo> toEditInfos(CorpInTrShowJson json) {
        // A new list is returned on every call, and a reply without an introduce object yields an
        // empty list rather than null.
        List<CompanyEditInfo> editList = new ArrayList<CompanyEditInfo>();
        if (json.introduce != null) {
            ArticleInfo info = json.introduce;
            fillIntroInfos(editList, info);
        }
        return editList;
    }

    /**
     * 填充各类型编辑信息项
     */
    public static void fillIntroInfos(List<CompanyEditInfo> editList, ArticleInfo info) {
        if (editList == null) {
            editList = new ArrayList<CompanyEditInfo>();
        }
        // Always appends exactly five entries, one per pass: index 0 logo, 1 industry, 2 labels, 3
        // description, 4 pictures. Each entry copies the same idx, publish key, company key, name
        // and host from info. CorpIntroSaver.buildSaveParams takes the keys from entry 0 and looks
        // up each section's detail by these indices, so reordering or skipping an entry here
        // breaks saving.
        for (int i = 0; i < 5; i++) {
            CompanyEditInfo editInfo = new CompanyEditInfo();
            if (i == 0) {
                editInfo.setIdx(info.getIdx());
                editInfo.setPublish_key(info.getPublishKey());
                editInfo.setCorp_key(info.getCorpKey());
                editInfo.setCorp_name(info.getCorpName());
                editInfo.setHost(info.getHost());
                editInfo.setType(CompanyEditInfo.TYPE_LOGO);
                editInfo.setTitle("高清logo");
                fillLogo(editInfo, info);
            }

            if (i == 1) {
                editInfo.setIdx(info.getIdx());
                editInfo.setPublish_key(info.getPublishKey());
                editInfo.setCorp_key(info.getCorpKey());
                editInfo.setCorp_name(info.getCorpName());
                editInfo.setHost(info.getHost());
                editInfo.setType(CompanyEditInfo.TYPE_OWNED_INDUSTRY);
                editInfo.setTitle("所属行业");
                fillIndustry(editInfo, info);
            }

            if (i == 2) {
                editInfo.setIdx(info.getIdx());
                editInfo.setPublish_key(info.getPublishKey());
                editInfo.setCorp_key(info.getCorpKey());
                editInfo.setCorp_name(info.getCorpName());
                editInfo.setHost(info.getHost());
                editInfo.setType(CompanyEditInfo.TYPE_ENTERPRISE_LABEL);
                editInfo.setTitle("企业标签");
                fillLabels(editInfo, info);
            }

            if (i == 3) {
                editInfo.setIdx(info.getIdx());
                editInfo.setPublish_key(info.getPublishKey());
                editInfo.setCorp_key(info.getCorpKey());
                editInfo.setCorp_name(info.getCorpName());
                editInfo.setHost(info.getHost());
                editInfo.setType(CompanyEditInfo.TYPE_TEXT_EDIT);
                editInfo.setTitle("描述文字");
                fillDescription(editInfo, info);
            }

            if (i == 4) {
                editInfo.setIdx(info.getIdx());
                editInfo.setPublish_key(info.getPublishKey());
                editInfo.setCorp_key(info.getCorpKey());
                editInfo.setCorp_name(info.getCorpName());
                editInfo.setHost(info.getHost());
                editInfo.setType(CompanyEditInfo.TYPE_ENTERPRISE_IMAGE);
                editInfo.setTitle("企业图片");
                fillPictures(editInfo, info);
            }
            // Entries are appended to the list passed in, so a caller that supplies a non-empty
            // list sees the five entries after whatever it already held.
            editList.add(editInfo);
        }
    }

    /**
     * 填充所属行业信息
     */
    static void fillIndustry(CompanyEditInfo editInfo, ArticleInfo info) {
        // The industry entry always holds exactly one detail, whose content is the industry string
        // as received, possibly null.
        ArrayList<CompanyEditDetail> detailList = new ArrayList<>();
        CompanyEditDetail detail = new CompanyEditDetail();
        detail.setType(CompanyEditInfo.TYPE_OWNED_INDUSTRY);
        detail.setTitle("所属行业");
        detail.setContent(info.getIndustry());
        detailList.add(detail);
        editInfo.setmArrayList(detailList);
    }

    /**
     * 填充标签信息
     */
    static void fillLabels(CompanyEditInfo editInfo, ArticleInfo info) {
        ArrayList<CompanyEditDetail> detailList = new ArrayList<>();
        CompanyEditDetail detail = new CompanyEditDetail();
        detail.setType(CompanyEditInfo.TYPE_ENTERPRISE_LABEL);
        // Null tag or industry-label lists are replaced with empty ones, so later code can iterate
        // them without a null check.
        if (info.getTags() != null) {
            detail.setLabels(info.getTags());
        } else {
            detail.setLabels(new ArrayList<String>());
        }
        if (info.getIndustryLabels() != null) {
            detail.setIndustry_label(info.getIndustryLabels());
        } else {
            detail.setIndustry_label(new ArrayList<CommonLabelBean.LabelItemBean>());
        }
        detailList.add(detail);
        editInfo.setmArrayList(detailList);
    }

    /**
     * 填充描述信息
     */
    static void fillDescription(CompanyEditInfo editInfo, ArticleInfo info) {
        ArrayList<CompanyEditDetail> detailList = new ArrayList<CompanyEditDetail>();
        CompanyEditDetail detail = new CompanyEditDetail();
        detail.setType(CompanyEditInfo.TYPE_TEXT_EDIT);
        // The description is copied as is. When it is empty or null, the saver leaves
        // corp_description out of the request.
        detail.setContent(info.getDescription());
        detailList.add(detail);
        editInfo.setmArrayList(detailList);
    }

    /**
     * 填充Logo信息
     */
    static void fillLogo(CompanyEditInfo editInfo, ArticleInfo info) {
        ArrayList<CompanyEditDetail> detailList = new ArrayList<CompanyEditDetail>();
        CompanyEditDetail detail = new CompanyEditDetail();
        detail.setType(CompanyEditInfo.TYPE_LOGO);
        String host = info.getHost();
        // A non-empty logo path is joined to the host by plain concatenation with no separator
        // added, e.g. host "H/" and logo "a.png" give "H/a.png". An empty or null logo is stored
        // as the marker "default_img", which the saver recognizes and leaves out of corp_logo.
        if (!StringUtils.isEmpty(info.getLogo())) {
            String logoUrl = host + info.getLogo();
            detail.setUrl(logoUrl);
        } else {
            detail.setUrl("default_img");
        }
        detailList.add(detail);
        editInfo.setmArrayList(detailList);
    }

    /**
     * 填充企业图片列表
     */
    static void fillPictures(CompanyEditInfo editInfo, ArticleInfo info) {
        ArrayList<CompanyEditDetail> detailList = new ArrayList<>();
        List<DetailItem> items = info.getItems();
        // A null item list yields one placeholder detail carrying the "default_img" marker, which
        // the saver turns into an empty pic_url. An empty but non-null list yields no details at
        // all.
        if (items == null) {
            CompanyEditDetail detail = new CompanyEditDetail();
            detail.setUrl("default_img");
            detail.setType(CompanyEditInfo.TYPE_ENTERPRISE_IMAGE);
            detailList.add(detail);
            editInfo.setmArrayList(detailList);
        } else {
            String host = info.getHost();
            for (int i = 0; i < items.size(); i++) {
                CompanyEditDetail detail = new CompanyEditDetail();
                DetailItem item = items.get(i);
                detail.setType(CompanyEditInfo.TYPE_ENTERPRISE_IMAGE);
                detail.setContent(item.getText());
                // Each picture URL is the host plus the stored path, the same way as the logo; the
                // saver strips the host back off before sending.
                detail.setUrl(host + item.getPicUrl());
                detailList.add(detail);
            }
            editInfo.setmArrayList(detailList);
        }
    }
}
