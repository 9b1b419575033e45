/*
 * Converts an organization-list response into OrgListInfo beans, one per element of the "data"
 * array, in array order. Before that it copies code, host, message and uuid into the inherited
 * fields. Callers read orgListInfos after parse(JSONObject); the array overload does nothing.
 */
package com.bradanex.android.common.data;

import com.bradanex.android.bean.OrgListInfo;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class OrgListJson extends DefaultJson {

    /**
     * This is null rather than empty when "data" is missing or has no elements.
     */
    public List<OrgListInfo> orgListInfos = null;
    private JSONArray dataArray = null;

    @Override
    public void parse(JSONArray array) {

    }

    @Override
    public void parse(JSONObject obj) {
        try {
            code = obj.optString("code");
            host = obj.optString("host");
            message = obj.optString("message");
            uuid = obj.optString("uuid");
            dataArray = obj.optJSONArray("data");
            if(dataArray != null && dataArray.length() != 0){
                orgListInfos = new ArrayList<OrgListInfo>();
                for (int i = 0; i < dataArray.length(); i++) {
                    // Every field is copied as a string, with optString giving "" for a missing
                    // key. An element that is not an object makes jo null, and the catch then ends
                    // parsing with the earlier entries kept.
                    JSONObject jo = dataArray.optJSONObject(i);
                    OrgListInfo info = new OrgListInfo();
                    info.setOrg_key(jo.optString("org_key"));
                    info.setMemberSum(jo.optString("memberSum"));
                    info.setName(jo.optString("name"));
                    info.setMember_type(jo.optString("member_type"));
                    info.setTribe_id(jo.optString("tribe_id"));
                    info.setTribe_type(jo.optString("tribe_type"));
                    info.setCheck_mode(jo.optString("check_mode"));
                    info.setRecv_flag(jo.optString("recv_flag"));
                    info.setNotice(jo.optString("notice"));
                    info.setCreate_time(jo.optString("create_time"));
                    info.setIcon(jo.optString("icon"));
                    info.setAvail(jo.optString("avail"));
                    orgListInfos.add(info);
                }
            }

        } catch (Exception e) {
            // The exception is printed and not rethrown, so callers see only what was parsed
            // before it.
            e.printStackTrace();
        }
    }
}
