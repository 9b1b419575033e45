/*
 * Collects home-screen notice and ad entries from one JSON response. parseData walks the "call"
 * array into NoticeIndex items and the "background" array into AdInfo items, handing each element
 * to that item's own parseData. Both lists start empty and are exposed directly by the getters.
 */
package com.bradanex.android.bean.index;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class IndexNoticeAndAd implements Serializable {

    private static final long serialVersionUID = -6470574987563900913L;
    private List<AdInfo> adInfoList = new ArrayList<>();
    private List<NoticeIndex> noticeIndexList = new ArrayList<>();

    public List<AdInfo> getAdInfoList() {
        return adInfoList;
    }

    public void setAdInfoList(List<AdInfo> adInfoList) {
        this.adInfoList = adInfoList;
    }

    public List<NoticeIndex> getNoticeIndexList() {
        return noticeIndexList;
    }

    public void setNoticeIndexList(List<NoticeIndex> noticeIndexList) {
        this.noticeIndexList = noticeIndexList;
    }

    /**
     * Appends to the current lists without clearing them, so calling this twice on one instance
     * leaves both results in the lists.
     */
    public void parseData(JSONObject jsonObject) throws Exception {
        if (jsonObject != null) {
            JSONArray callJsonArray = jsonObject.optJSONArray("call");
            // The null check sits in the loop condition, so a missing or non-array "call" key
            // skips the loop; getJSONObject throws if an element is not an object, which stops the
            // rest of the parsing.
            for (int i = 0; callJsonArray != null && i < callJsonArray.length(); i++) {
                JSONObject tempJsonObject = callJsonArray.getJSONObject(i);
                NoticeIndex noticeIndex = new NoticeIndex();
                noticeIndex.parseData(tempJsonObject);
                noticeIndexList.add(noticeIndex);
            }

            JSONArray backgroundJsonArray = jsonObject.optJSONArray("background");
            for (int i = 0; backgroundJsonArray != null && i < backgroundJsonArray.length(); i++) {
                JSONObject tempJsonObject = backgroundJsonArray.getJSONObject(i);
                AdInfo adInfo = new AdInfo();
                adInfo.parseData(tempJsonObject);
                adInfoList.add(adInfo);
            }
        }

    }
}
