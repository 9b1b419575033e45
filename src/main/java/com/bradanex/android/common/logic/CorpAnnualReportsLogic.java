/*
 * Fetches either a company's annual-report list or one report's detail by POST, and passes the
 * parsed result back through a callback. The caller picks the endpoint with method and the parser
 * with type. getReqParams builds the body, XUtilsManager runs the request, and the anonymous
 * callback turns the reply into a Message: what 0 with the parsed object, or what -1 on failure.
 */
package com.bradanex.android.common.logic;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.bradanex.android.common.data.CorpAnnualDetailJson;
import com.bradanex.android.common.data.CorpAnnualRepListsJson;
import com.bradanex.android.common.data.DefaultJson;
import com.bradanex.android.common.util.CommonUtils;
import com.bradanex.android.common.util.LogWrapper;
import com.bradanex.android.common.util.XUtilsManager;

import org.json.JSONObject;

public class CorpAnnualReportsLogic {

    public static void getCorpAnnualRep(final Context context, final int type, final String corp_key,
                                        int idx, String method, final Handler.Callback callback) {
        LogWrapper.e("method===", method);
        try {
            XUtilsManager.getInstance().requestUrlPost(context, method, getReqParams(corp_key, idx, method),
                    new XUtilsManager.CallBack() {
                        @Override
                        public void callBack(String result) {
                            LogWrapper.e("result===", result);
                            DefaultJson _json = null;
                            // A type that matches neither constant leaves _json null, so the
                            // caller still gets what 0, but with a null obj.
                            switch (type) {
                                case CORP_ANNUAL_REP_LIST_PARSE_TYPE:
                                    _json = CommonUtils.parse(result, new CorpAnnualRepListsJson());
                                    break;
                                case CORP_ANNUAL_REP_DETAIL_PARSE_TYPE:
                                    _json = CommonUtils.parse(result, new CorpAnnualDetailJson(context));
                                    break;
                            }
                            Message msg = new Message();
                            msg.what = 0;
                            msg.obj = _json;
                            callback.handleMessage(msg);
                        }

                        @Override
                        public void failed() {
                            Message msg = new Message();
                            msg.what = -1;
                            callback.handleMessage(msg);
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * These are the values of type that choose which JSON class parses the reply.
     */
    public static final int CORP_ANNUAL_REP_LIST_PARSE_TYPE = 0x0001;
    public static final int CORP_ANNUAL_REP_DETAIL_PARSE_TYPE = 0x0002;

    public static String getReqParams(String corpKey, int idx, String method) throws Exception {
        JSONObject params = new JSONObject();
        if (corpKey != null) {
            params.put("corp_key", corpKey);
        }
        // idx is sent only when it is positive, so 0 or a negative value omits it. A null corpKey
        // drops corp_key the same way, so (null, 0) gives "{}".
        if (idx > 0) {
            params.put("idx", idx);
        }
        return params.toString();
    }

}
