/*
 * Parses one product JSON object into flat string fields and three lists of text-and-picture
 * items. fromJson is the only way to fill most fields, since only corpName and host have setters.
 * Each list is built the same way. A present, non-empty array gives one item per element. A
 * missing key or an empty array gives a single placeholder item, so after one fromJson call each
 * list holds at least one entry.
 */
package com.bradanex.android.bean;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class CorpProduct {

    private String corpKey;
    private String corpName;
    private String defaultPic;
    private String host;
    private String idx;
    private String price;//价格
    /**
     * The three lists start empty and fromJson only appends to them, so fromJson should run once
     * per instance. A second call adds a second set of items.
     */
    private List<DetailItem> prodAbstract = new ArrayList<>();
    private List<DetailItem> prodExplain = new ArrayList<>();//介绍
    private String prodServTitle;//名称
    private List<DetailItem> prodStandard = new ArrayList<>();//标准
    private String publishKey;
    private String likesNum;
    private String modifyTime;
    private String publishTime;

    public void setCorpKey(String corpKey) {
        this.corpKey = corpKey;
    }

    public String getCorpName() {
        return corpName;
    }

    public void setCorpName(String corpName) {
        this.corpName = corpName;
    }

    public String getDefaultPic() {
        return defaultPic;
    }

    public String getHost() {
        return host;
    }

    public void setHost(String host) {
        this.host = host;
    }

    public String getIdx() {
        return idx;
    }

    public String getPrice() {
        return price;
    }

    public String getLikesNum() {
        return likesNum;
    }

    public List<DetailItem> getProdAbstract() {
        return prodAbstract;
    }

    public List<DetailItem> getProdExplain() {
        return prodExplain;
    }

    public String getProdServTitle() {
        return prodServTitle;
    }

    public List<DetailItem> getProdStandard() {
        return prodStandard;
    }

    public String getPublishKey() {
        return publishKey;
    }

    /**
     * optString returns an empty string for a missing key, so the scalar fields are never null
     * after this call. A present key whose value is not an array makes getJSONArray throw, and the
     * exception propagates through the throws clause.
     */
    public void fromJson(JSONObject obj) throws Exception{
        modifyTime = obj.optString("modify_time");
        corpName = obj.optString("corp_name");
        corpKey = obj.optString("corp_key");
        publishKey = obj.optString("publish_key");
        defaultPic = obj.optString("default_pic");
        price = obj.optString("price");
        publishTime = obj.optString("publish_time");
        host = obj.optString("host");
        idx = obj.optString("idx");
        prodServTitle = obj.optString("prod_serv_title");
        likesNum = obj.optString("likes_num");

        // Example: {"prod_explain": []} and an object without "prod_explain" both end with a
        // one-item list whose picUrl is "default_img" and whose text is null.
        if(obj.has("prod_explain")){
            JSONArray prodArr = obj.getJSONArray("prod_explain");
            if(prodArr.length() <= 0){
                DetailItem prodItem = new DetailItem();
                prodItem.setPicUrl("default_img");
                prodExplain.add(prodItem);
            }else {
                for (int i = 0; i < prodArr.length(); i++) {
                    DetailItem prodItem = new DetailItem();
                    // getJSONObject throws when an element is not an object, which stops the parse
                    // partway. Items added before that point stay in the list.
                    JSONObject prodObj = prodArr.getJSONObject(i);
                    prodItem.setText(prodObj.optString("text"));
                    prodItem.setPicUrl(prodObj.optString("pic_url"));
                    prodExplain.add(prodItem);
                }
            }
        }else {
            // The same placeholder as the empty-array case, so callers can treat an absent key and
            // an empty array alike.
            DetailItem prodItem = new DetailItem();
            prodItem.setPicUrl("default_img");
            prodExplain.add(prodItem);
        }

        // Same three-way rule as prod_explain: items from a non-empty array, otherwise one
        // "default_img" placeholder.
        if(obj.has("prod_standard")){
            JSONArray standArr = obj.getJSONArray("prod_standard");
            if(standArr.length() <= 0){
                DetailItem item = new DetailItem();
                item.setPicUrl("default_img");
                prodStandard.add(item);
            }else {
                for (int i = 0; i < standArr.length(); i++) {
                    DetailItem item = new DetailItem();
                    JSONObject standObj = standArr.getJSONObject(i);
                    item.setText(standObj.optString("text"));
                    item.setPicUrl(standObj.optString("pic_url"));
                    prodStandard.add(item);
                }
            }
        }else {
            DetailItem item = new DetailItem();
            item.setPicUrl("default_img");
            prodStandard.add(item);
        }

        // Same rule again for prod_abstract. The three blocks are independent, so a failure here
        // leaves the first two lists already filled.
        if(obj.has("prod_abstract")){
            JSONArray abstArr = obj.getJSONArray("prod_abstract");
            if(abstArr.length() <= 0){
                DetailItem item = new DetailItem();
                item.setPicUrl("default_img");
                prodAbstract.add(item);
            }else {
                for (int i = 0; i < abstArr.length(); i++) {
                    DetailItem item = new DetailItem();
                    JSONObject abstObj = abstArr.getJSONObject(i);
                    item.setText(abstObj.optString("text"));
                    item.setPicUrl(abstObj.optString("pic_url"));
                    prodAbstract.add(item);
                }
            }
        }else {
            DetailItem item = new DetailItem();
            item.setPicUrl("default_img");
            prodAbstract.add(item);
        }
    }
}
