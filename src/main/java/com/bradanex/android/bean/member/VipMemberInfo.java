/*
 * Holds one VIP membership record filled from a JSON object; only corpKey is exposed through a
 * getter.
 */
package com.bradanex.android.bean.member;

import org.json.JSONObject;

public class VipMemberInfo {
    private String index;// idx
    private String applyTime;// apply_time
    private String corpKey;// corp_key
    private String corpName;//corp_name
    private String expiresTime;// expires_time
    private int isMember;// is_member
    private String realTime;// real_time
    private String serviceLife;// service_life
    private String usrKey;// usr_key
    private String usrPhone;// usr_phone
    private String vipKey;// vip_key

    public String getCorpKey() {
        return corpKey;
    }

    /**
     * A null object changes nothing. Otherwise each string field takes optString of its key (""
     * when missing), and isMember takes optInt of is_member (0 when missing or not numeric). Every
     * field is overwritten, so no value from an earlier parse survives.
     */
    public void parseData(JSONObject object) throws Exception {
        if (object != null) {
            applyTime = object.optString("apply_time");
            corpKey = object.optString("corp_key");
            corpName = object.optString("corp_name");
            expiresTime = object.optString("expires_time");
            index = object.optString("idx");
            isMember = object.optInt("is_member");
            realTime = object.optString("real_time");
            serviceLife = object.optString("service_life");
            usrKey = object.optString("usr_key");
            usrPhone = object.optString("usr_phone");
            vipKey = object.optString("vip_key");
        }

    }

}
