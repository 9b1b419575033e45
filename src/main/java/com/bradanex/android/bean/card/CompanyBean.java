/*
 * Holds one company entry of a card, read from and written to JSON under the same four keys:
 * corp_key, corp_name, model_name and uuid. parseData fills the fields with optString, so missing
 * keys become "". createJson writes the fields as stored and drops any that are still null.
 */
package com.bradanex.android.bean.card;

import com.bradanex.android.common.util.StringUtils;

import java.io.Serializable;

import org.json.JSONObject;

/**
 * 公司信息
 *
 */
public class CompanyBean implements Serializable {
    private static final long serialVersionUID = -6470574987563900913L;
    private String corp_key;
    private String corp_name;
    private String model_name;
    private String uuid;

    /**
     * Returns the raw value, which is null on a bean that was never parsed. Only corp_name and
     * model_name get the empty-to-"" treatment.
     */
    public String getCorp_key() {
        return corp_key;
    }

    public void setCorp_key(String corp_key) {
        this.corp_key = corp_key;
    }

    /**
     * Normalizes an empty name to "" and keeps it in the field, so a later createJson writes "".
     */
    public String getCorp_name() {
        if (StringUtils.isEmpty(corp_name)) {
            corp_name = "";
        }
        return corp_name;
    }

    public void setCorp_name(String corp_name) {
        this.corp_name = corp_name;
    }

    public String getModel_name() {
        if (StringUtils.isEmpty(model_name)) {
            model_name = "";
        }
        return model_name;
    }

    public void setModel_name(String model_name) {
        this.model_name = model_name;
    }

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public void parseData(JSONObject object) throws Exception {
        if (object != null) {
            corp_key = object.optString("corp_key");
            corp_name = object.optString("corp_name");
            model_name = object.optString("model_name");
            uuid = object.optString("uuid");

        }
    }

    public JSONObject createJson() throws Exception {
        JSONObject object = new JSONObject();
        object.put("corp_key", corp_key);
        object.put("corp_name", corp_name);
        object.put("model_name", model_name);
        object.put("uuid", uuid);
        return object;
    }
}
