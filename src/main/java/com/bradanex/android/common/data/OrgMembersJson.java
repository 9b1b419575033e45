/*
 * Parses organization-member responses in one of two shapes chosen at construction. Mode 0 reads
 * "data" as an array into membersList, and any other mode reads "data" as a single object into
 * members. The common code, host, message and uuid go to the inherited fields either way. Each
 * parse fills only one of the two public results and leaves the other untouched.
 */
package com.bradanex.android.common.data;

import com.bradanex.android.bean.Members;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class OrgMembersJson extends DefaultJson {

    public List<Members> membersList = null;
    /**
     * Filled only by the single-object shape.
     */
    public Members members = null;

    private JSONObject dataObj;
    private JSONArray dataArray;

    /**
     * Defaults to 0 with the no-argument constructor, which selects the list shape.
     */
    private int mode;

    public OrgMembersJson(){}

    public OrgMembersJson(int mode){
        this.mode = mode;
    }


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

            // Any non-zero mode, not only 1, takes the single-object branch.
            if(mode == 0) {
                dataArray = obj.optJSONArray("data");
                if (dataArray != null && dataArray.length() != 0) {
                    membersList = new ArrayList<Members>();
                    for (int i = 0; i < dataArray.length(); i++) {
                        JSONObject jo = dataArray.optJSONObject(i);
                        // This local shadows the public members field, so the list branch never
                        // sets that field.
                        Members members = new Members();
                        members.setMember_title(jo.optString("member_title"));
                        members.setMember_type(jo.optString("member_type"));
                        members.setOrg_key(jo.optString("org_key"));
                        members.setMember_phone(jo.optString("member_phone"));
                        members.setCorp_name(jo.optString("corp_name"));
                        members.setMember_name(jo.optString("member_name"));
                        members.setCorp_key(jo.optString("corp_key"));
                        members.setMember_key(jo.optString("member_key"));
                        members.setIcon(jo.optString("icon"));
                        members.setStatus(jo.optString("status"));
                        members.setDues_status(jo.optString("dues_status"));
                        members.setTribe_usr_uid(jo.optString("tribe_usr_uid"));
                        members.setAvail(jo.optString("avail"));
                        // The payload key official_title is stored through setOffice_title.
                        members.setOffice_title(jo.optString("official_title"));
                        membersList.add(members);
                    }
                }
            }else{
                // There is no null check here. When "data" is absent or not an object, the first
                // read below throws, and members is left pointing to a new, empty bean.
                dataObj  = obj.optJSONObject("data");
                members = new Members();
                members.setMember_title(dataObj.optString("member_title"));
                members.setMember_type(dataObj.optString("member_type"));
                members.setOrg_key(dataObj.optString("org_key"));
                members.setMember_phone(dataObj.optString("member_phone"));
                members.setCorp_name(dataObj.optString("corp_name"));
                members.setMember_name(dataObj.optString("member_name"));
                members.setCorp_key(dataObj.optString("corp_key"));
                members.setMember_key(dataObj.optString("member_key"));
                members.setIcon(dataObj.optString("icon"));
                members.setStatus(dataObj.optString("status"));
                members.setDues_status(dataObj.optString("dues_status"));
                members.setTribe_usr_uid(dataObj.optString("tribe_usr_uid"));
                // The single-object shape also carries name and skips avail, which only the list
                // shape reads.
                members.setName(dataObj.optString("name"));
                members.setOffice_title(dataObj.optString("official_title"));
                members.setDues_status(dataObj.optString("dues_status"));
            }

        } catch (Exception e) {
            // The exception is printed and swallowed, so the caller must inspect the public fields
            // to see what was parsed.
            e.printStackTrace();
        }
    }
}
