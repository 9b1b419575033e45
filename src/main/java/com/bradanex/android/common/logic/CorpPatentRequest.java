/*
 * Builds the request body for a company patent lookup and turns the reply into a PatentInfo handed
 * to a Handler.Callback. buildParams writes a corp key, an idx and the global user key into a JSON
 * object. handleData only forwards to parsePatent, so all reply parsing lives in one public method
 * that can also be called directly. A reply holding a "corp_Patent" object yields what 0 with the
 * PatentInfo in obj. A reply without it yields what -1 with no obj.
 */
package com.bradanex.android.common.logic;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.bradanex.android.bean.PatentInfo;
import com.bradanex.android.common.constants.Constants;
import com.bradanex.android.common.util.LogWrapper;

import org.json.JSONObject;

public class CorpPatentRequest extends ApiLogic {

    @Override
    public String getUrl() {
        return "http://m3.service.example/corp/corp_Patent";
    }

    @Override
    public String buildParams(String[] params) throws Exception {
        JSONObject jsonObject = new JSONObject();

        // The body is filled only when exactly three params arrive, and params[2] is never read.
        // With any other length the method still logs and returns the empty object "{}".
        if (params.length == 3) {
            jsonObject.put("corp_key", params[0]);
            jsonObject.put("idx", params[1]);
            // A null or empty USER_KEY is replaced with "" in the shared Constants field itself,
            // so later readers of that field also see "". The key is then always written, because
            // org.json's put with a null value removes the key instead of storing it.
            if (TextUtils.isEmpty(Constants.USER_KEY)) {
                Constants.USER_KEY = "";
            }
            jsonObject.put("usr_key", Constants.USER_KEY);
        }

        LogWrapper.i(getClass().getName(), "url: http://m3.service.example/corp/corp_Patent, jsonObject:" + jsonObject);
        return jsonObject.toString();
    }

    @Override
    public void handleData(JSONObject jsonObject, Handler.Callback callback) throws Exception {
        this.parsePatent(jsonObject, callback);
    }

    public void parsePatent(JSONObject jsonObject, Handler.Callback callback) throws Exception {
        // uuid is read from the top level of the reply, beside "corp_Patent", and stays null when
        // absent.
        String uuid = null;

        if (jsonObject.has("uuid")) {
            uuid = jsonObject.getString("uuid");
        }

        // Success depends only on the "corp_Patent" key being present; no status code is checked.
        // getJSONObject throws if the value is not an object, and the exception leaves through
        // handleData.
        if (jsonObject.has("corp_Patent")) {
            JSONObject temp = jsonObject.getJSONObject("corp_Patent");
            PatentInfo patentInfo = new PatentInfo();

            // Each field starts null and stays null when its key is missing. getString turns
            // numbers and booleans into their text form.
            String idx = null;
            String corpKey = null;
            String patentName = null;
            String patentApplyNo = null;
            String patentApplyDate = null;
            String patentPubNo = null;
            String patentPubDate = null;
            String patentOrgName = null;
            String patentApplier = null;
            String patentInventor = null;
            String patentType = null;
            String patentClassCode = null;
            String patentClass = null;
            String patentLawStatus = null;
            String patentDetail = null;
            String patentPic = null;

            if (temp.has("idx")) {
                idx = temp.getString("idx");
            }

            // Keys are matched exactly and with case, so the reply's "corp_Key" is a different key
            // from the request's "corp_key".
            if (temp.has("corp_Key")) {
                corpKey = temp.getString("corp_Key");
            }

            if (temp.has("patent_Name")) {
                patentName = temp.getString("patent_Name");
            }

            if (temp.has("patent_ApplyNo")) {
                patentApplyNo = temp.getString("patent_ApplyNo");
            }

            if (temp.has("patent_ApplyDate")) {
                patentApplyDate = temp.getString("patent_ApplyDate");
            }

            if (temp.has("patent_PubNo")) {
                patentPubNo = temp.getString("patent_PubNo");
            }

            if (temp.has("patent_PubDate")) {
                patentPubDate = temp.getString("patent_PubDate");
            }

            if (temp.has("patent_OrgName")) {
                patentOrgName = temp.getString("patent_OrgName");
            }

            if (temp.has("patent_Applier")) {
                patentApplier = temp.getString("patent_Applier");
            }

            if (temp.has("patent_Inventor")) {
                patentInventor = temp.getString("patent_Inventor");
            }

            if (temp.has("patent_Type")) {
                patentType = temp.getString("patent_Type");
            }

            if (temp.has("patent_ClassCode")) {
                patentClassCode = temp.getString("patent_ClassCode");
            }

            if (temp.has("patent_Class")) {
                patentClass = temp.getString("patent_Class");
            }

            if (temp.has("patent_LawStatus")) {
                patentLawStatus = temp.getString("patent_LawStatus");
            }

            if (temp.has("patent_Detail")) {
                patentDetail = temp.getString("patent_Detail");
            }

            if (temp.has("patent_Pic")) {
                patentPic = temp.getString("patent_Pic");
            }

            // The top-level uuid is copied onto the bean so the receiver gets it together with the
            // patent fields.
            patentInfo.setUuid(uuid);
            patentInfo.setIdx(idx);
            patentInfo.setCorpKey(corpKey);
            patentInfo.setPatentName(patentName);
            patentInfo.setPatentApplyDate(patentApplyDate);
            patentInfo.setPatentType(patentType);
            patentInfo.setPatentPubNo(patentPubNo);
            patentInfo.setPatentPubDate(patentPubDate);
            patentInfo.setPatentOrgName(patentOrgName);
            patentInfo.setPatentApplier(patentApplier);
            patentInfo.setPatentInventor(patentInventor);
            patentInfo.setPatentClassCode(patentClassCode);
            patentInfo.setPatentClass(patentClass);
            patentInfo.setPatentLawStatus(patentLawStatus);
            patentInfo.setPatentDetail(patentDetail);
            patentInfo.setPatentApplyNo(patentApplyNo);
            patentInfo.setPatentPic(patentPic);

            // The Message is passed straight to callback.handleMessage instead of being posted
            // through a Handler, so the callback runs on whatever thread handleData runs on.
            Message message = new Message();
            message.what = 0;
            message.obj = patentInfo;
            callback.handleMessage(message);

        } else {
            // A failure message carries no obj, so a receiver must check what before reading obj.
            Message message = new Message();
            message.what = -1;
            callback.handleMessage(message);
        }
    }
}
