/*
 * Holds one education-level option as an index and a display name, read from a JSON object by
 * parseData and written back by createJson under the same "idx" and "name" keys.
 */
package com.bradanex.android.bean.card;

import com.bradanex.android.common.util.StringUtils;

import java.io.Serializable;

import org.json.JSONObject;

/**
 * Description: 学历层次
 */
public class EducationDegreeBean implements Serializable {

    private static final long serialVersionUID = -6470574987563900913L;
    private String idx;
    private String name;

    public String getIdx() {
        return idx;
    }

    public void setIdx(String idx) {
        this.idx = idx;
    }

    /**
     * When StringUtils.isEmpty reports the name empty, the field itself is replaced with an empty
     * string, so a later createJson writes that empty string too.
     */
    public String getName() {
        if (StringUtils.isEmpty(name)) {
            name = "";
        }
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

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
