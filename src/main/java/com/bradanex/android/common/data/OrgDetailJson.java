/*
 * Parses an organization-detail response into one OrgDetailInfo. The top-level code, host, message
 * and uuid go to inherited fields. The "data" object supplies the organization's own fields and
 * three arrays, proposers, members and admins. Each array is turned into a list of Members and
 * attached to detailInfo. While walking the admins, the parser also takes the tribe id from the
 * admin whose member_type is "3". Nothing is built when "data" is missing; callers read detailInfo
 * after parse(JSONObject).
 */
package com.bradanex.android.common.data;

import com.bradanex.android.bean.Members;
import com.bradanex.android.bean.OrgDetailInfo;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class OrgDetailJson extends DefaultJson {

    public OrgDetailInfo detailInfo = null;
    /**
     * These hold the raw arrays between reading them from "data" and converting them into Members
     * lists.
     */
    private JSONArray membersArray, adminsArray, proposersArray;
    /**
     * Each list stays null when its array is missing or empty, and that null is what gets stored
     * on detailInfo.
     */
    private List<Members> membersList = null;
    private List<Members> adminsList = null;
    private List<Members> proposersList = null;
    /**
     * Starts as "", so detailInfo gets an empty tribe id when no admin has member_type "3".
     */
    private String tribeId="";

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
            data = obj.optJSONObject("data");
            if (data != null) {
                detailInfo = new OrgDetailInfo();
                detailInfo.setCreate_time(data.optString("create_time"));
                detailInfo.setIcon(data.optString("icon"));
                detailInfo.setName(data.optString("name"));
                detailInfo.setOrg_area(data.optString("org_area"));
                detailInfo.setCorp_key(data.optString("corp_key"));
                detailInfo.setUsr_key(data.optString("usr_key"));
                detailInfo.setPhone(data.optString("phone"));
                detailInfo.setAddress(data.optString("address"));
                detailInfo.setFax(data.optString("fax"));
                detailInfo.setMemberSum(data.optString("memberSum"));
                detailInfo.setAdminSum(data.optString("adminSum"));
                detailInfo.setOrg_key(data.optString("org_key"));
                detailInfo.setMember_type(data.optString("member_type"));
                detailInfo.setMember_key(data.optString("member_key"));
                detailInfo.setStatus(data.optString("status"));
                // presentation is copied only when the key exists, so an absent key leaves
                // org_introduce unset by this parser instead of forcing "".
                if(data.has("presentation")){
                    detailInfo.setOrg_introduce(data.optString("presentation"));
                }
                detailInfo.setOrg_url(data.optString("org_url"));
                detailInfo.setAvail(data.optString("avail"));
                // idx is read as an int, which is 0 when it is missing or not numeric, unlike the
                // string fields around it.
                detailInfo.setOrg_idx(data.optInt("idx"));

                proposersArray = data.optJSONArray("proposers");
                if(proposersArray != null && proposersArray.length() != 0){
                    proposersList = new ArrayList<Members>();
                    for (int i = 0; i < proposersArray.length(); i++) {
                        // getJSONObject, unlike optJSONObject, throws on an element that is not an
                        // object. The catch then stops all remaining parsing, including the
                        // members and admins arrays.
                        JSONObject jo = proposersArray.getJSONObject(i);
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
                        members.setTribe_usr_uid(jo.optString("tribe_usr_uid"));
                        // Only proposers keep create_time, while members and admins read
                        // dues_status instead.
                        members.setCreate_time(jo.optString("create_time"));
                        proposersList.add(members);
                    }
                }
                // Stored even when the list is null, so the proposers on detailInfo follow this
                // response.
                detailInfo.setProposers(proposersList);

                membersArray = data.optJSONArray("members");
                if(membersArray != null && membersArray.length() != 0){
                    membersList = new ArrayList<Members>();
                    for (int i = 0; i < membersArray.length(); i++) {
                        JSONObject jo = membersArray.getJSONObject(i);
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
                        members.setDues_status(jo.optString("dues_status"));
                        members.setStatus(jo.optString("status"));
                        members.setTribe_usr_uid(jo.optString("tribe_usr_uid"));
                        membersList.add(members);
                    }
                }
                // The members list is stored the same way, including null when the array was
                // missing or empty.
                detailInfo.setMembers(membersList);

                adminsArray = data.optJSONArray("admins");
                if(adminsArray != null && adminsArray.length() != 0){
                    adminsList = new ArrayList<Members>();
                    for(int i=0; i<adminsArray.length(); i++){
                        JSONObject jo = adminsArray.getJSONObject(i);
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
                        members.setDues_status(jo.optString("dues_status"));
                        members.setStatus(jo.optString("status"));
                        members.setTribe_usr_uid(jo.optString("tribe_usr_uid"));
                        adminsList.add(members);
                        // When several admins have member_type "3", the last one in array order
                        // wins. For example, admins A ("3", uid u1) then B ("3", uid u2) give the
                        // tribe id u2.
                        if("3".equals(members.getMember_type())){
                            tribeId = members.getTribe_usr_uid();
                        }
                    }
                }
                // The tribe id and the admins list are stored only after the loop finishes, so an
                // exception inside it leaves both unset on detailInfo.
                detailInfo.setTribe_id(tribeId);
                detailInfo.setAdmins(adminsList);
            }


        } catch (Exception e) {
            // Exceptions are printed and swallowed, leaving detailInfo partly filled.
            e.printStackTrace();
        }
    }
}
