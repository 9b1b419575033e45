/*
 * Turns the edited five-entry list back into the JSON body of the add-or-update request and posts
 * it. saveCorpIntro calls buildSaveParams first, then sends the body and maps the reply to a
 * Message: what 0 on code "200", and -1 on any other code or a transport failure. buildSaveParams
 * works in two passes. It first gathers the list into an ArticleInfo, then writes that object's
 * fields into JSON, undoing the host prefixing and the placeholder markers that CorpIntroLoader
 * added. It expects the list in the loader's order: logo, industry, labels, description, pictures
 * at indices 0 to 4.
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
import com.bradanex.android.common.constants.Constants;
import com.bradanex.android.common.data.CommonJson;
import com.bradanex.android.common.util.CommonUtils;
import com.bradanex.android.common.util.LogWrapper;
import com.bradanex.android.common.util.XUtilsManager;
import com.bradanex.android.common.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 企业介绍保存器
 * <p>
 * 负责将企业编辑信息提交到服务器保存
 */
public class CorpIntroSaver {

    /**
     * 保存企业介绍信息
     *
     * @param context 上下文
     * @param corpKey 企业标识
     * @param corpName 企业名称
     * @param editList 编辑信息列表
     * @param callback 结果回调
     */
    public static void saveCorpIntro(Context context, String corpKey, String corpName,
                                     List<CompanyEditInfo> editList, Handler.Callback callback) {
        // buildSaveParams catches its own exceptions and always returns an object, so the request
        // is still sent after a failed build. Only an exception raised here or by requestUrlPost
        // skips both the request and the callback.
        try {
            JSONObject params = buildSaveParams(editList, corpKey, corpName);
            LogWrapper.e("method", "http://m3.service.example/publish/corpIntroAddOrUpdate");
            LogWrapper.e("paramter", params.toString());

            XUtilsManager.getInstance().requestUrlPost(context, "http://m3.service.example/publish/corpIntroAddOrUpdate",
                    params.toString(), new XUtilsManager.CallBack() {
                        @Override
                        public void callBack(String methodResult) {
                            LogWrapper.e("result===", methodResult);
                            CommonJson json = CommonUtils.parse(methodResult, new CommonJson());
                            // Neither outcome attaches obj, so the caller learns only success or
                            // failure, not the server's message.
                            Message msg = new Message();
                            if (json.code.equals("200")) {
                                msg.what = 0;
                            } else {
                                msg.what = -1;
                            }
                            callback.handleMessage(msg);
                        }

                        @Override
                        public void failed() {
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
     * 构建保存请求参数
     */
    public static JSONObject buildSaveParams(List<CompanyEditInfo> editList, String corpKey, String corpName) {
        JSONObject json = new JSONObject();
        try {
            ArticleInfo info = new ArticleInfo();
            // Keys come from entry 0 only. An empty list makes get(0) throw, which is caught below
            // and leaves an empty JSON object as the result. The company key falls back to the
            // corpKey argument when entry 0 has none.
            if (!StringUtils.isEmpty(editList.get(0).getPublish_key())) {
                info.setPublishKey(editList.get(0).getPublish_key());
            }
            if (!StringUtils.isEmpty(editList.get(0).getCorp_key())) {
                info.setCorpKey(editList.get(0).getCorp_key());
            } else {
                info.setCorpKey(corpKey);
            }
            if (!StringUtils.isEmpty(editList.get(0).getCorp_name())) {
                info.setCorpName(editList.get(0).getCorp_name());
            }
            for (int i = 0; i < editList.size(); i++) {
                CompanyEditInfo editInfo = editList.get(i);
                // The host is overwritten for every entry, so the last entry's host is the one
                // used later to strip URLs. Entries built by the loader all share one host.
                info.setHost(editInfo.getHost());

                // The type check decides which section is read, but the detail then comes from a
                // fixed index, not from the entry being looked at. For example, type 104 reads
                // entry 1 and type 106 reads entry 3.
                if (editInfo.getType() == 125) {
                    if (editList.get(0).getmArrayList() != null) {
                        List<CompanyEditDetail> list = editList.get(0).getmArrayList();
                        for (int j = 0; j < list.size(); j++) {
                            CompanyEditDetail detail = list.get(j);
                            // Only a detail whose own type is also 125 supplies the logo. An empty
                            // URL leaves the logo unset, and corp_logo is then omitted.
                            if (detail.getType() == 125) {
                                if (!StringUtils.isEmpty(detail.getUrl())) {
                                    info.setLogo(detail.getUrl());
                                }
                            }
                        }
                    }
                }

                if (editInfo.getType() == 104) {
                    // The industry entry is expected to hold at least one detail. Its content is
                    // taken even when null.
                    CompanyEditDetail detail = editList.get(1).getmArrayList().get(0);
                    info.setIndustry(detail.getContent());
                }

                if (editInfo.getType() == 105) {
                    CompanyEditDetail detail = editList.get(2).getmArrayList().get(0);
                    // Tags and industry labels are copied together, and only when the tag list is
                    // non-null. The industry labels are then taken as they are, possibly null.
                    if (detail.getLabels() != null) {
                        info.setTags(detail.getLabels());
                        info.setIndustryLabels(detail.getIndustryLabels());
                    }
                }

                if (editInfo.getType() == 106) {
                    CompanyEditDetail detail = editList.get(3).getmArrayList().get(0);
                    // An empty description is not stored, so corp_description is left out of the
                    // request.
                    if (!StringUtils.isEmpty(detail.getContent())) {
                        info.setDescription(detail.getContent());
                    }
                }

                if (editInfo.getType() == 107) {
                    if (editList.get(4).getmArrayList() != null) {
                        List<CompanyEditDetail> list = editList.get(4).getmArrayList();
                        List<DetailItem> listItem = new ArrayList<>();
                        for (int j = 0; j < list.size(); j++) {
                            CompanyEditDetail detail = list.get(j);
                            DetailItem item = new DetailItem();
                            String url = detail.getUrl();
                            // The marker "default_img" becomes an empty pic_url. Any other URL
                            // loses one leading slash, e.g. "/img/1.png" becomes "img/1.png".
                            if (!url.contains("default_img")) {
                                if (url.startsWith("/")) {
                                    url = url.substring(1);
                                }
                            } else {
                                url = "";
                            }
                            item.setPicUrl(url);
                            item.setText(detail.getContent());
                            listItem.add(item);
                        }
                        info.setItems(listItem);
                    }
                }
            }
            String host = info.getHost();

            // Fields are written from the gathered info. The method arguments serve as fallbacks
            // for the company key and name when the list supplied none.
            if (!StringUtils.isEmpty(info.getPublishKey())) {
                json.put("publish_key", info.getPublishKey());
            }
            if (!StringUtils.isEmpty(info.getCorpKey())) {
                json.put("corp_key", info.getCorpKey());
            } else {
                json.put("corp_key", corpKey);
            }
            if (!StringUtils.isEmpty(info.getCorpName())) {
                json.put("corp_name", info.getCorpName());
            } else {
                json.put("corp_name", corpName);
            }
            // industry is written even when it is null.
            json.put("industry", info.getIndustry());

            JSONArray jTags = new JSONArray();
            List<String> tags = info.getTags();
            // Labels and industry labels are always sent as arrays, empty when there are none.
            // Tags become objects with a name; industry labels become objects with name, idx and
            // idfather.
            if (tags == null || tags.size() == 0) {
                json.put("labels", jTags);
            } else {
                for (int i = 0; i < info.getTags().size(); i++) {
                    String labelName = info.getTags().get(i);
                    JSONObject jTag = new JSONObject();
                    jTag.put("name", labelName);
                    jTags.put(jTag);
                }
                json.put("labels", jTags);
            }

            JSONArray jLabels = new JSONArray();
            ArrayList<CommonLabelBean.LabelItemBean> labels = info.getIndustryLabels();
            if (labels == null || labels.size() == 0) {
                json.put("labels_industry", jLabels);
            } else {
                for (int i = 0; i < labels.size(); i++) {
                    String name = labels.get(i).getItemLabelName();
                    int idx = labels.get(i).getIdx();
                    int idfather = labels.get(i).getIdfather();
                    JSONObject jLabel = new JSONObject();
                    jLabel.put("name", name);
                    jLabel.put("idx", idx);
                    jLabel.put("idfather", idfather);
                    jLabels.put(jLabel);
                }
                json.put("labels_industry", jLabels);
            }

            if (!StringUtils.isEmpty(info.getDescription())) {
                json.put("corp_description", info.getDescription());
            }

            List<DetailItem> items = info.getItems();
            JSONArray jItems = new JSONArray();
            if (items == null || items.size() == 0) {
                json.put("pic_text_list", jItems);
            } else {
                for (int i = 0; i < info.getItems().size(); i++) {
                    DetailItem item = info.getItems().get(i);
                    JSONObject jItem = new JSONObject();
                    // A picture URL containing "http" has the host removed, e.g. host "H/" turns
                    // "H/img/1.png" into "img/1.png". This also rewrites the stored item itself.
                    // Other URLs are sent unchanged.
                    if (item.getPicUrl().contains("http")) {
                        item.setPicUrl(item.getPicUrl().replace(host, ""));
                    }
                    StringBuffer buffer = new StringBuffer();
                    buffer.append(item.getPicUrl());
                    LogWrapper.e("pic_url", buffer.toString());
                    jItem.put("pic_url", buffer.toString());
                    jItem.put("text", item.getText());
                    jItems.put(jItem);
                }
                json.put("pic_text_list", jItems);
            }

            // The logo is left out when it is empty or still the "default_img" marker. A full URL
            // has the host removed in the same way as pictures.
            if (!StringUtils.isEmpty(info.getLogo()) && !info.getLogo().contains("default_img")) {
                String url = info.getLogo();
                if (url.contains("http")) {
                    String modUrl = url.replace(host, "");
                    json.put("corp_logo", modUrl);
                } else {
                    json.put("corp_logo", url);
                }
            }

            // usr_key comes from Constants.USER_KEY rather than from the method arguments.
            json.put("usr_key", Constants.USER_KEY);
            String idx = editList.get(0).getIdx();
            String publishKey = editList.get(0).getPublish_key();
            // idx is sent only when entry 0 has one, and it is sent as a string.
            if (!StringUtils.isEmpty(idx)) {
                json.put("idx", String.valueOf(idx));
            }
            // This put replaces any publish_key written earlier with entry 0's value, even when
            // that value is empty.
            json.put("publish_key", publishKey);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return json;
    }
}
