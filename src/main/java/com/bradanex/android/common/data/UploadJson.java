/*
 * Reads the status fields, then collects the strings in signedList into signeds.
 */
package com.bradanex.android.common.data;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class UploadJson extends DefaultJson {
    public List<String> signeds = null;
    JSONArray signedListArray;

    @Override
    public void parse(JSONObject jo) {
        try {
            code = jo.optString("code");
            message = jo.optString("message");
            uuid = jo.optString("uuid");
            signedListArray = jo.optJSONArray("signedList");
            // A missing or empty array leaves signeds null, not an empty list.
            if (signedListArray == null || signedListArray.length() == 0) {
                return;
            }
            signeds = new ArrayList<String>();
            for (int i = 0; i < signedListArray.length(); i++) {
                // optString converts non-string elements to text, so numbers are added as their
                // digits.
                signeds.add(signedListArray.optString(i));
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void parse(JSONArray jArray) {

    }
}
