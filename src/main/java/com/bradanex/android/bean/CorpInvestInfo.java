/*
 * Parses a company's investment reply into its outward investment records and its partners.
 * fromJson clears both lists first, so reparsing replaces rather than appends, and it stamps each
 * InvestRecord with the company uuid so a record can be tied back to its parent.
 */
package com.bradanex.android.bean;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class CorpInvestInfo {
    private String corpUuid;
    private int investCount;
    private int partnerCount;
    private List<InvestRecord> investRecords = new ArrayList<>();
    private List<CorpStockInfo> partners = new ArrayList<>();

    public int getInvestCount() {
        return investCount;
    }

    public int getPartnerCount() {
        return partnerCount;
    }

    public String getCorpUuid(){
        return corpUuid;
    }

    public List<InvestRecord> getInvestRecords() {
        return investRecords;
    }

    public List<CorpStockInfo> getPartners() {
        return partners;
    }

    public void fromJson (JSONObject resp) throws Exception{
        investRecords.clear();
        partners.clear();
        corpUuid = resp.optString("uuid");
        // The counts come from their own keys, not from the list sizes, and optInt gives 0 when a
        // key is absent, so a count can differ from the length of the list it describes.
        investCount = resp.optInt("corp_InvestRecords_num");
        partnerCount = resp.optInt("corp_Partnerses_num");
        JSONArray investResp = resp.optJSONArray("corp_InvestRecords");
        if (investResp != null) {
            for (int i = 0; i < investResp.length(); i++) {
                JSONObject item = investResp.getJSONObject(i);
                InvestRecord record = new InvestRecord();
                record.fromJson(item);
                record.setParentUuid(corpUuid);
                investRecords.add(record);
            }
        }
        JSONArray partnersResp = resp.optJSONArray("corp_Partnerses");
        if (partnersResp != null) {
            for (int i = 0; i < partnersResp.length(); i++) {
                JSONObject stockJson = partnersResp.getJSONObject(i);
                CorpStockInfo partner = new CorpStockInfo();
                partner.fromJson(stockJson);
                partners.add(partner);
            }
        }
    }
}
