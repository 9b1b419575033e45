/*
 * Reads one shareholder record from a JSON object into five strings that only have getters.
 * fromJson is the only way to fill them.
 */
package com.bradanex.android.bean;

import org.json.JSONObject;

public class CorpStockInfo {

    private String ownerCorpKey;
    private String shouldDate;//认缴出资时间
    private String shouldCapi;//认缴出资金额
    private String stockName;//股东名称
    private String stockType;//股东类型

    public String getOwnerCorpKey() {
        return ownerCorpKey;
    }

    public String getShouldDate() {
        return shouldDate;
    }

    public String getShouldCapi() {
        return shouldCapi;
    }

    public String getStockName() {
        return stockName;
    }

    public String getStockType() {
        return stockType;
    }


    /**
     * A null object leaves every field null. Otherwise optString gives an empty string for any key
     * that is absent.
     */
    public void fromJson(JSONObject obj) throws Exception{
        if(obj != null){
            // Keys are matched exactly as written, mixed case included, so a key spelled with a
            // different case is treated as missing.
            shouldDate = obj.optString("corp_ShoudDate");
            ownerCorpKey = obj.optString("owner_corp_Key");
            shouldCapi = obj.optString("corp_ShouldCapi");
            stockName = obj.optString("corp_StockName");
            stockType = obj.optString("corp_StockType");
        }
    }
}
