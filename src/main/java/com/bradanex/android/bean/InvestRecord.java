/*
 * Holds one outward investment record read from JSON, plus the uuid of the investing company,
 * which CorpInvestInfo sets after parsing. fromJson copies only the keys that are present, and
 * toString prints every parsed field under its JSON key name.
 */
package com.bradanex.android.bean;

import org.json.JSONObject;

public class InvestRecord {
    private String index;
    private String corpKey;
    private String ownerCorpKey;
    private String investorName;
    private String investorOperName;
    private String registeredCapital;
    private String startDate;
    private String status;
    private String parentUuid;

    public String getParentUuid(){
        return parentUuid;
    }

    public void setParentUuid(String parentUuid){
        this.parentUuid = parentUuid;
    }

    public String getCorpKey() {
        return corpKey;
    }

    public String getInvestorName() {
        return investorName;
    }

    public String getInvestorOperName() {
        return investorOperName;
    }

    public String getRegisteredCapital() {
        return registeredCapital;
    }

    public String getStartDate() {
        return startDate;
    }

    public String getStatus() {
        return status;
    }

    /**
     * Each key is checked with has first, so an absent key leaves its field unchanged: null on a
     * fresh object, the earlier value on a reused one. Keys match case-sensitively, so corp_Key is
     * read but corp_key would be ignored.
     */
    public void fromJson(JSONObject jsonObject) throws Exception{
        if (jsonObject.has("idx") ) {
            index = jsonObject.getString("idx");
        }
        if (jsonObject.has("corp_Key") ) {
            corpKey = jsonObject.getString("corp_Key");
        }
        if (jsonObject.has("owner_corp_Key") ) {
            ownerCorpKey = jsonObject.getString("owner_corp_Key");
        }
        if (jsonObject.has("inv_Name") ) {
            investorName = jsonObject.getString("inv_Name");
        }
        if (jsonObject.has("inv_OperName") ) {
            investorOperName = jsonObject.getString("inv_OperName");
        }
        if (jsonObject.has("inv_RegistCapi") ) {
            registeredCapital = jsonObject.getString("inv_RegistCapi");
        }
        if (jsonObject.has("inv_StartDate") ) {
            startDate = jsonObject.getString("inv_StartDate");
        }
        if (jsonObject.has("inv_Status") ) {
            status = jsonObject.getString("inv_Status");
        }
    }

    /**
     * parentUuid is left out of this text, while index and ownerCorpKey appear here although no
     * getter exposes them.
     */
    @Override
    public String toString() {
        return "FdiInfo{" +
                "corp_Key='" + corpKey + '\'' +
                ", idx='" + index + '\'' +
                ", owner_corp_Key='" + ownerCorpKey + '\'' +
                ", inv_Name='" + investorName + '\'' +
                ", inv_OperName='" + investorOperName + '\'' +
                ", inv_RegistCapi='" + registeredCapital + '\'' +
                ", inv_StartDate='" + startDate + '\'' +
                ", inv_Status='" + status + '\'' +
                '}';
    }
}
