/*
 * Wraps the organisation service's HTTP endpoints as static methods. Each method builds a JSON
 * request body, posts it through the shared XUtilsManager instance and reports back through the
 * caller's Handler.Callback. Every response is parsed with CommonUtils.parse into a result type,
 * and its code field decides the outcome: "200" yields a Message with what 0 and the parsed
 * object, and anything else yields what -1 with the server's message text. A transport failure
 * yields what -1 with obj left null. No state is kept between calls; only getOrgDetail reads the
 * shared Constants.USER_KEY.
 */
package com.bradanex.android.common.logic.org;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.bradanex.android.bean.OrgDetailInfo;
import com.bradanex.android.common.constants.Constants;
import com.bradanex.android.common.data.AttendJson;
import com.bradanex.android.common.data.ClaimJson;
import com.bradanex.android.common.data.OrgDetailJson;
import com.bradanex.android.common.data.OrgListJson;
import com.bradanex.android.common.util.CommonUtils;
import com.bradanex.android.common.util.LogWrapper;
import com.bradanex.android.common.util.XUtilsManager;
import com.bradanex.android.common.util.StringUtils;

import org.json.JSONObject;

public class OrganizationApi {

    /**
     * Sends the new organisation's fields nested under a "data" key, as in
     * {"data":{"usr_key":...,"name":...}}, unlike getOrgList, which sends its keys at the top
     * level.
     */
    public static void addOrg(Context context, String name, String org_area, String icon, String corp_key, String usr_key, final Handler.Callback callback){
        JSONObject paramsJsonObject = new JSONObject();

        try {
            JSONObject jsonObject = new JSONObject();
            // With org.json, putting a null value removes the key, so a null argument is left out
            // of the payload rather than sent as null.
            jsonObject.put("usr_key", usr_key);
            jsonObject.put("name", name);
            jsonObject.put("org_area", org_area);
            jsonObject.put("icon", icon);
            jsonObject.put("corp_key", corp_key);
            paramsJsonObject.put("data", jsonObject);

            String url = "http://m3.orgservice.example/organization/addOrg";
            LogWrapper.e("method", url);
            LogWrapper.e("param", paramsJsonObject.toString());
            // The serialised body is posted as a string, and the anonymous CallBack is the only
            // path by which the caller hears the outcome.
            XUtilsManager.getInstance().requestUrlPost(context, url, paramsJsonObject.toString(), new XUtilsManager.CallBack() {
                public void callBack(String m2Data) {
                    LogWrapper.e("result===", m2Data);
                    // The response is parsed into AttendJson, and on success that whole object,
                    // not just a field of it, goes to the caller in obj.
                    AttendJson attendJson = CommonUtils.parse(m2Data, new AttendJson());
                    // For example, a body whose code is "200" gives what 0, while a code such as
                    // "500" gives what -1 with obj set to the server's message string. Callers
                    // must therefore check what before casting obj.
                    if (attendJson.code.equals("200")) {
                        //成功
                        Message message = new Message();
                        message.what = 0;
                        message.obj = attendJson;
                        callback.handleMessage(message);
                    }else{//失败
                        Message message = new Message();
                        message.what = -1;
                        message.obj = attendJson.message;
                        callback.handleMessage(message);
                    }
                }

                @Override
                public void failed() {
                    //失败
                    Message message = new Message();
                    // A transport failure carries no response, so obj stays null, and a handler
                    // that reads obj as a String on what -1 must allow for null.
                    message.what = -1;
                    callback.handleMessage(message);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends usr_key and corp_key as top-level fields with no "data" wrapper, and hands the whole
     * OrgListJson to the caller on success.
     */
    public static void getOrgList(Context context, String usr_key, String corp_key, final Handler.Callback callback) {
        JSONObject paramsJsonObject = new JSONObject();

        try {
            paramsJsonObject.put("usr_key", usr_key);
            paramsJsonObject.put("corp_key", corp_key);

            String url = "http://m3.orgservice.example/organization/getOrgList";
            LogWrapper.e("method", url);
            LogWrapper.e("param", paramsJsonObject.toString());
            XUtilsManager.getInstance().requestUrlPost(context, url, paramsJsonObject.toString(), new XUtilsManager.CallBack() {
                public void callBack(String m2Data) {
                    LogWrapper.e("result===", m2Data);
                    OrgListJson orgListJson = CommonUtils.parse(m2Data, new OrgListJson());
                    if (orgListJson.code.equals("200")) {
                        //成功
                        Message message = new Message();
                        message.what = 0;
                        message.obj = orgListJson;
                        callback.handleMessage(message);
                    } else {//失败
                        Message message = new Message();
                        message.what = -1;
                        message.obj = orgListJson.message;
                        callback.handleMessage(message);
                    }
                }

                @Override
                public void failed() {
                    //失败
                    Message message = new Message();
                    message.what = -1;
                    callback.handleMessage(message);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Takes only the organisation key, because the user key is read from the shared
     * Constants.USER_KEY.
     */
    public static void getOrgDetail(Context context, String org_key, final Handler.Callback callback) {
        JSONObject paramsJsonObject = new JSONObject();

        try {
            paramsJsonObject.put("org_key", org_key);
            // Constants.USER_KEY must be set before this call, since whatever value it holds at
            // this moment is what the request carries.
            paramsJsonObject.put("usr_key", Constants.USER_KEY);

            String url = "http://m3.orgservice.example/organization/orgDetail";
            LogWrapper.e("method", url);
            LogWrapper.e("param", paramsJsonObject.toString());
            XUtilsManager.getInstance().requestUrlPost(context, url, paramsJsonObject.toString(), new XUtilsManager.CallBack() {
                public void callBack(String m2Data) {
                    LogWrapper.e("result===", m2Data);
                    // The parsed OrgDetailJson is passed whole in obj on success, and updateOrg's
                    // callers receive the same type.
                    OrgDetailJson orgDetailJson = CommonUtils.parse(m2Data, new OrgDetailJson());
                    if (orgDetailJson.code.equals("200")) {
                        //成功
                        Message message = new Message();
                        message.what = 0;
                        message.obj = orgDetailJson;
                        callback.handleMessage(message);
                    } else {//失败
                        Message message = new Message();
                        message.what = -1;
                        message.obj = orgDetailJson.message;
                        callback.handleMessage(message);
                    }
                }

                @Override
                public void failed() {
                    //失败
                    Message message = new Message();
                    message.what = -1;
                    callback.handleMessage(message);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds a partial update: each field of orgDetailInfo is sent only when StringUtils.isEmpty
     * reports it has content, so blank fields are omitted from the request rather than sent empty.
     * The fields go under a "data" key like addOrg.
     */
    public static void updateOrg(Context context, String current_userid, OrgDetailInfo orgDetailInfo, boolean isHyName, final Handler.Callback callback) {
        JSONObject paramsJsonObject = new JSONObject();
        JSONObject dataJsonObject = new JSONObject();
        try {
            if (!StringUtils.isEmpty(orgDetailInfo.getOrg_key()))
                dataJsonObject.put("org_key", orgDetailInfo.getOrg_key());
            // isHyName suppresses the name even when it is set; for example, with isHyName true
            // and name "Sales", the payload carries no name key at all.
            if (!isHyName && !StringUtils.isEmpty(orgDetailInfo.getName()))
                dataJsonObject.put("name", orgDetailInfo.getName());
            if (!StringUtils.isEmpty(orgDetailInfo.getOrg_area()))
                dataJsonObject.put("org_area", orgDetailInfo.getOrg_area());
            if (!StringUtils.isEmpty(orgDetailInfo.getIcon()))
                dataJsonObject.put("icon", orgDetailInfo.getIcon());
            if (!StringUtils.isEmpty(orgDetailInfo.getPhone()))
                dataJsonObject.put("phone", orgDetailInfo.getPhone());
            if (!StringUtils.isEmpty(orgDetailInfo.getAddress()))
                dataJsonObject.put("address", orgDetailInfo.getAddress());
            if (!StringUtils.isEmpty(orgDetailInfo.getFax()))
                dataJsonObject.put("fax", orgDetailInfo.getFax());
            if (!StringUtils.isEmpty(orgDetailInfo.getCorp_key()))
                dataJsonObject.put("corp_key", orgDetailInfo.getCorp_key());
            if (!StringUtils.isEmpty(orgDetailInfo.getUsr_key()))
                dataJsonObject.put("usr_key", orgDetailInfo.getUsr_key());
            // The caller's current_userid travels under the key tribe_id, separate from the
            // usr_key taken from orgDetailInfo.
            if (!StringUtils.isEmpty(current_userid))
                dataJsonObject.put("tribe_id", current_userid);
            // The introduction text from getOrg_introduce is sent under the key presentation, so
            // the request key differs from the bean's property name.
            if (!StringUtils.isEmpty(orgDetailInfo.getOrg_introduce()))
                dataJsonObject.put("presentation", orgDetailInfo.getOrg_introduce());

            paramsJsonObject.put("data", dataJsonObject);
            String url = "http://m3.orgservice.example/organization/updateOrg";
            LogWrapper.e("method", url);
            LogWrapper.e("param", paramsJsonObject.toString());
            XUtilsManager.getInstance().requestUrlPost(context, url, paramsJsonObject.toString(), new XUtilsManager.CallBack() {
                public void callBack(String m2Data) {
                    LogWrapper.e("result===", m2Data);
                    // The reply is parsed as OrgDetailJson, the same type getOrgDetail uses, and
                    // on success the whole object is passed to the caller.
                    OrgDetailJson attendJson = CommonUtils.parse(m2Data, new OrgDetailJson());
                    if (attendJson.code.equals("200")) {
                        //成功
                        Message message = new Message();
                        message.what = 0;
                        message.obj = attendJson;
                        callback.handleMessage(message);
                    } else {//失败
                        Message message = new Message();
                        message.what = -1;
                        message.obj = attendJson.message;
                        callback.handleMessage(message);
                    }
                }

                @Override
                public void failed() {
                    //失败
                    Message message = new Message();
                    message.what = -1;
                    callback.handleMessage(message);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取认领列表
     */
    public static void getClaimCorp(String member_key, Context context, final Handler.Callback callback){
        JSONObject paramsJsonObject = new JSONObject();

        try {
            // Sends member_key alone at the top level of the body, with no "data" wrapper.
            paramsJsonObject.put("member_key", member_key);

            String url = "http://m3.orgservice.example/organization/getClaimCorp";
            LogWrapper.e("method", url);
            LogWrapper.e("param", paramsJsonObject.toString());
            XUtilsManager.getInstance().requestUrlPost(context, url, paramsJsonObject.toString(), new XUtilsManager.CallBack() {
                public void callBack(String m2Data) {
                    LogWrapper.e("result===", m2Data);
                    ClaimJson claimJson = CommonUtils.parse(m2Data, new ClaimJson());
                    // This method checks for a null parse result before reading code, and a null
                    // claimJson takes the failure branch.
                    if (claimJson!=null && claimJson.code.equals("200")) {
                        //成功
                        Message message = new Message();
                        message.what = 0;
                        message.obj = claimJson;
                        callback.handleMessage(message);
                    } else {//失败
                        Message message = new Message();
                        message.what = -1;
                        // When parsing produced null, the failure message carries obj null, the
                        // same shape as a transport failure, so the handler cannot tell the two
                        // apart.
                        message.obj = claimJson != null ? claimJson.message : null;
                        callback.handleMessage(message);
                    }
                }

                @Override
                public void failed() {
                    //失败
                    Message message = new Message();
                    message.what = -1;
                    callback.handleMessage(message);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 认领公司
     */
    public static void addOrganization(String member_name, String member_phone,String member_title,String corp_key,String corp_name,
                                       String org_key,String org_name,String reason, Context context, final Handler.Callback callback){
        // The claim fields go under a "data" key, and both JSON objects are created before the
        // try, matching updateOrg.
        JSONObject paramsJsonObject = new JSONObject();
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("member_name", member_name);
            jsonObject.put("member_phone", member_phone);
            jsonObject.put("member_title", member_title);
            jsonObject.put("corp_key", corp_key);
            jsonObject.put("corp_name", corp_name);
            jsonObject.put("org_key", org_key);
            // org_name is sent under the key name and, two lines below, reason under reasons, so
            // the request keys differ from the parameter names.
            jsonObject.put("name", org_name);
            jsonObject.put("reasons", reason);
            paramsJsonObject.put("data", jsonObject);

            String url = "http://m3.orgservice.example/organization/addOrganization";
            LogWrapper.e("method", url);
            LogWrapper.e("param", paramsJsonObject.toString());
            XUtilsManager.getInstance().requestUrlPost(context, url, paramsJsonObject.toString(), new XUtilsManager.CallBack() {
                public void callBack(String m2Data) {
                    LogWrapper.e("result===", m2Data);
                    // The reply uses the same ClaimJson type as getClaimCorp, and on success it is
                    // passed whole in obj.
                    ClaimJson claimJson = CommonUtils.parse(m2Data, new ClaimJson());
                    if (claimJson.code.equals("200")) {
                        //成功
                        Message message = new Message();
                        message.what = 0;
                        message.obj = claimJson;
                        callback.handleMessage(message);
                    } else {//失败
                        Message message = new Message();
                        message.what = -1;
                        message.obj = claimJson.message;
                        callback.handleMessage(message);
                    }
                }

                @Override
                public void failed() {
                    //失败
                    Message message = new Message();
                    message.what = -1;
                    callback.handleMessage(message);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
