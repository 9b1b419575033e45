/*
 * Looks up user info by phone number. buildParams puts the phone in the body. handleData reads the
 * reply and sends either a UserProfile with what 0, or what -1 with an optional error code.
 */
package com.bradanex.android.common.logic;

import android.os.Handler;
import android.os.Message;

import com.bradanex.android.bean.UserProfile;
import com.bradanex.android.common.util.LogWrapper;
import com.bradanex.android.common.util.StringUtils;

import org.json.JSONArray;
import org.json.JSONObject;

public class OpenImGetLogic extends ApiLogic {
    @Override
    public String getUrl() {
        String url = "http://api.appserver.example/openim/get";
        LogWrapper.i(getClass().getName(),"Url:"+url);

        return url;
    }

    @Override
    public String buildParams(String[] params) throws Exception {

        JSONObject object = new JSONObject();
        // A null array or an argument count other than one gives an empty body.
        if(params != null  && params.length == 1){
            object.put("phone",params[0]);
        }

        return object.toString();
    }

    @Override
    public void handleData(JSONObject object, Handler.Callback callback) throws Exception {

        int code = object.optInt("code");
        JSONObject jdata = object.optJSONObject("data");
        // Success needs both code 200 and a data object; anything else goes to the failure branch.
        if (code == 200 && jdata != null) {

            JSONArray array = jdata.optJSONArray("userinfos");
            UserProfile profile = new UserProfile();
            // Every userinfos entry is passed to fromJson on the same profile instance, not on a
            // new one per entry.
            for(int i=0;i<array.length();i++){
                JSONObject userinfo = array.getJSONObject(i);
                profile.fromJson(userinfo);
            }
            Message msg = new Message();
            msg.what = 0;

            msg.obj = profile;
            callback.handleMessage(msg);

        } else {
            Message msg = new Message();
            msg.what = -1;
            if(jdata != null){
                String errorCode = jdata.optString("errorCode");
                // An empty errorCode leaves obj null.
                if(!StringUtils.isEmpty(errorCode)){
                    msg.obj = errorCode;
                }
            }

            callback.handleMessage(msg);
        }

    }
}
