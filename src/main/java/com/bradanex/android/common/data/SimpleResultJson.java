/*
 * Reads only code, message and uuid, for responses that carry nothing else; missing keys become
 * empty strings.
 */
package com.bradanex.android.common.data;

import org.json.JSONArray;
import org.json.JSONObject;

public class SimpleResultJson extends DefaultJson {

    @Override
    public void parse(JSONObject jo) {
        try {
            code = jo.optString("code");
            message = jo.optString("message");
            uuid = jo.optString("uuid");

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void parse(JSONArray jArray) {

    }
}
