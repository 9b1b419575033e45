/*
 * Reads one trademark record from a JSON object into string fields, most of which have getters but
 * no setters. fromJson fills every field except uuid, which only setUuid sets. tmApplier and
 * tmAddress have no getters, so toString is where they can be seen again. toString labels each
 * value with its JSON key name rather than its field name.
 */
package com.bradanex.android.bean;

import org.json.JSONObject;

public class TrademarkInfo {

    private String corpKey;
    private String idx;
    /**
     * uuid is the only field with a setter and is never read from JSON, so it stays null unless
     * setUuid is called.
     */
    private String uuid;
    private String tmName;//商标名称
    private String tmClass;//国际分类
    private String tmRegNo;//申请号
    private String tmApplyDate;//申请日期
    private String tmStatus;//商标状态
    private String tmPic;//商标图片
    private String tmApplier;//申请人
    private String tmAddress;//申请人地址
    private String tmStart;//注册公告期
    private String tmEnd;//注册公告期
    private String tmProcess;//商标进度
    private String tmItem;//商标项目
    private String tmProxy;//商标代理

    public String getCorpKey() {
        return corpKey;
    }

    public String getIdx() {
        return idx;
    }

    public String getTmApplyDate() {
        return tmApplyDate;
    }

    public String getTmClass() {
        return tmClass;
    }

    public String getTmEnd() {
        return tmEnd;
    }

    public String getTmItem() {
        return tmItem;
    }

    public String getTmName() {
        return tmName;
    }

    public String getTmPic() {
        return tmPic;
    }

    public String getTmProcess() {
        return tmProcess;
    }

    public String getTmProxy() {
        return tmProxy;
    }

    public String getTmRegNo() {
        return tmRegNo;
    }

    public String getTmStart() {
        return tmStart;
    }

    public String getTmStatus() {
        return tmStatus;
    }

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    /**
     * Each key is checked with has before getString, so an absent key leaves that field as it was.
     * On a reused object, earlier values survive for any key the new JSON lacks. The key test is
     * exact, so "corp_key" in lower case would not match "corp_Key".
     */
    public void fromJson(JSONObject obj) throws Exception {
        if(obj.has("idx")){
            idx = obj.getString("idx");
        }
        if(obj.has("corp_Key")){
            corpKey = obj.getString("corp_Key");
        }
        if(obj.has("tm_Name")){
            tmName = obj.getString("tm_Name");
        }
        if(obj.has("tm_Class")){
            tmClass = obj.getString("tm_Class");
        }
        if(obj.has("tm_RegNo")){
            tmRegNo = obj.getString("tm_RegNo");
        }
        if(obj.has("tm_ApplyDate")){
            tmApplyDate = obj.getString("tm_ApplyDate");
        }
        if(obj.has("tm_Status")){
            tmStatus = obj.getString("tm_Status");
        }
        if(obj.has("tm_Pic")){
            tmPic = obj.getString("tm_Pic");
        }
        if(obj.has("tm_Applier")){
            tmApplier = obj.getString("tm_Applier");
        }
        if(obj.has("tm_Address")){
            tmAddress = obj.getString("tm_Address");
        }
        if(obj.has("tm_Start")){
            tmStart = obj.getString("tm_Start");
        }
        if(obj.has("tm_End")){
            tmEnd = obj.getString("tm_End");
        }
        if(obj.has("tm_Process")){
            tmProcess = obj.getString("tm_Process");
        }
        if(obj.has("tm_Item")){
            tmItem = obj.getString("tm_Item");
        }
        if(obj.has("tm_Proxy")){
            tmProxy = obj.getString("tm_Proxy");
        }

    }

    /**
     * Unset fields print as null inside quotes. Example: with only tmName set to "A", the text
     * starts TrademarkInfo{corp_Key='null', uuid='null', idx='null', tm_Name='A'.
     */
    @Override
    public String toString() {
        return "TrademarkInfo{" +
                "corp_Key='" + corpKey + '\'' +
                ", uuid='" + uuid + '\'' +
                ", idx='" + idx + '\'' +
                ", tm_Name='" + tmName + '\'' +
                ", tm_Class='" + tmClass + '\'' +
                ", tm_RegNo='" + tmRegNo + '\'' +
                ", tm_ApplyDate='" + tmApplyDate + '\'' +
                ", tm_Status='" + tmStatus + '\'' +
                ", tm_Pic='" + tmPic + '\'' +
                ", tm_Applier='" + tmApplier + '\'' +
                ", tm_Address='" + tmAddress + '\'' +
                ", tm_Start='" + tmStart + '\'' +
                ", tm_End='" + tmEnd + '\'' +
                ", tm_Process='" + tmProcess + '\'' +
                ", tm_Item='" + tmItem + '\'' +
                ", tm_Proxy='" + tmProxy + '\'' +
                '}';
    }
}
