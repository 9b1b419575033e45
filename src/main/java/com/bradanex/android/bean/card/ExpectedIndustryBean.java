/*
 * Holds one expected-industry option as an index and a display name; parseData and createJson use
 * the same "idx" and "name" keys, so an object read in is written back unchanged.
 */
package com.bradanex.android.bean.card;

import com.bradanex.android.common.util.StringUtils;

import java.io.Serializable;

import org.json.JSONObject;

/**
 * Description: 期望行业
 */
public class ExpectedIndustryBean implements Serializable {

    private static final long serialVersionUID = -6470574987563900913L;
    private String idx;
    private String name;

    public String getIdx() {
        return idx;
    }

    public void setIdx(String idx) {
        this.idx = idx;
    }

    public String getName() {
        if (StringUtils.isEmpty(name)) {
            name = "";
        }
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * A null argument leaves both fields as they were, and a key missing from the object is read
     * by optString as an empty string.
     */
    public void parseData(JSONObject jsonObject) throws Exception {
        if (jsonObject != null) {
            idx = jsonObject.optString("idx");
            name = jsonObject.optString("name");
        }
    }

    public JSONObject createJson() throws Exception {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("idx", idx);
        jsonObject.put("name", name);
        return jsonObject;
    }

}
