/*
 * Parses a supply-and-demand response into up to four lists of SupplyDemandBean, for own posts,
 * pushed, favorite and system items, plus unread counts for three of them. Each count and list is
 * only touched when its key is present under data, so a reused instance keeps earlier values for
 * absent keys. The lists are read in a fixed order: my, push, favor, then system. A failure in one
 * stops the rest, which keep their prior values.
 */
package com.bradanex.android.common.data;

import com.bradanex.android.bean.SupplyDemandBean;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class SupplyDemandJson extends DefaultJson {

    /**
     * Each list stays null when its key is absent, and becomes an empty list when the key holds an
     * empty array.
     */
    public ArrayList<SupplyDemandBean> system_list = null;
    public ArrayList<SupplyDemandBean> favor_list = null;
    public ArrayList<SupplyDemandBean> my_list = null;
    public ArrayList<SupplyDemandBean> push_list = null;

    /**
     * Defaults of 0 cover responses that omit a count.
     */
    public int my_list_unread_num = 0;
    public int push_list_unread_num = 0;
    public int system_list_unread_num = 0;

    private JSONObject dataObject = null;
    /**
     * Raw arrays from the last parse; they are package-private, so classes in this package can
     * reach them.
     */
    JSONArray systemListArray = null;
    JSONArray favorListArray = null;
    JSONArray myListArray = null;
    JSONArray pushListArray = null;

    @Override
    public void parse(JSONObject jo) {
        try {
            code = jo.optString("code");
            uuid = jo.optString("uuid");
            message = jo.optString("message");
            // host is an inherited field filled alongside the usual status fields.
            host = jo.optString("host");

            dataObject = jo.optJSONObject("data");
            if (dataObject != null) {

                // The has() guards keep a prior count when the key is missing; optInt gives 0 only
                // when the key exists but is not numeric.
                if (dataObject.has("my_list_unread_num")) {
                    my_list_unread_num = dataObject.optInt("my_list_unread_num");
                }
                if (dataObject.has("push_list_unread_num")) {
                    push_list_unread_num = dataObject.optInt("push_list_unread_num");
                }
                if (dataObject.has("system_list_unread_num")) {
                    system_list_unread_num = dataObject.optInt("system_list_unread_num");
                }

                if (dataObject.has("my_list")) {
                    // getJSONArray throws if my_list is present but not an array, which ends the
                    // parse and skips the push, favor and system lists.
                    myListArray = dataObject.getJSONArray("my_list");
                    // The list is created before the length check, so a present but empty array
                    // yields an empty list rather than null.
                    my_list = new ArrayList<SupplyDemandBean>();
                    if (myListArray != null && myListArray.length() > 0) {
                        for (int i = 0; i < myListArray.length(); i++) {
                            // A non-object element throws here and ends the parse with only the
                            // beans added so far.
                            JSONObject obj = myListArray.getJSONObject(i);
                            SupplyDemandBean bean = new SupplyDemandBean();
                            bean.setDeploy_name(obj.optString("deploy_name"));
                            bean.setDeploy_time(obj.optString("deploy_time"));
                            bean.setHeading(obj.optString("heading"));
                            bean.setIsRead(obj.optInt("isRead"));
                            // Own posts carry a recommendation count and no corp name, favor flag
                            // or push key, unlike the other three lists.
                            bean.setCount(obj.optInt("recommend_count"));
                            bean.setSupply_demand_key(obj.optString("supply_demand_key"));
                            bean.setType(obj.optInt("type"));
                            bean.setPhone(obj.optString("phone"));

                            my_list.add(bean);
                        }
                    }
                }

                if (dataObject.has("push_list")) {
                    pushListArray = dataObject.getJSONArray("push_list");
                    push_list = new ArrayList<SupplyDemandBean>();
                    if (pushListArray != null && pushListArray.length() > 0) {
                        for (int i = 0; i < pushListArray.length(); i++) {
                            JSONObject obj = pushListArray.getJSONObject(i);
                            SupplyDemandBean bean = new SupplyDemandBean();
                            // Push, favor and system items are mapped with the same ten fields.
                            bean.setCorp_name(obj.optString("corp_name"));
                            bean.setDeploy_name(obj.optString("deploy_name"));
                            bean.setDeploy_time(obj.optString("deploy_time"));
                            bean.setHeading(obj.optString("heading"));
                            bean.setIsRead(obj.optInt("isRead"));
                            bean.setIsfavor(obj.optInt("isfavor"));
                            bean.setPhone(obj.optString("phone"));
                            bean.setPush_key(obj.optString("push_key"));
                            bean.setSupply_demand_key(obj.optString("supply_demand_key"));
                            bean.setType(obj.optInt("type"));

                            push_list.add(bean);
                        }
                    }
                }

                if (dataObject.has("favor_list")) {
                    // Reached only if my_list and push_list parsed without error.
                    favorListArray = dataObject.getJSONArray("favor_list");
                    favor_list = new ArrayList<SupplyDemandBean>();
                    if (favorListArray != null && favorListArray.length() > 0) {
                        for (int i = 0; i < favorListArray.length(); i++) {
                            JSONObject obj = favorListArray.getJSONObject(i);
                            SupplyDemandBean bean = new SupplyDemandBean();
                            bean.setCorp_name(obj.optString("corp_name"));
                            bean.setDeploy_name(obj.optString("deploy_name"));
                            bean.setDeploy_time(obj.optString("deploy_time"));
                            bean.setHeading(obj.optString("heading"));
                            bean.setIsRead(obj.optInt("isRead"));
                            bean.setIsfavor(obj.optInt("isfavor"));
                            bean.setPhone(obj.optString("phone"));
                            bean.setPush_key(obj.optString("push_key"));
                            bean.setSupply_demand_key(obj.optString("supply_demand_key"));
                            bean.setType(obj.optInt("type"));

                            favor_list.add(bean);
                        }
                    }
                }

                if (dataObject.has("system_list")) {
                    // This is the last list read, so any earlier failure leaves it at its previous
                    // value.
                    systemListArray = dataObject.getJSONArray("system_list");
                    system_list = new ArrayList<SupplyDemandBean>();
                    if (systemListArray != null && systemListArray.length() > 0) {
                        for (int i = 0; i < systemListArray.length(); i++) {
                            JSONObject obj = systemListArray.getJSONObject(i);
                            SupplyDemandBean bean = new SupplyDemandBean();
                            bean.setCorp_name(obj.optString("corp_name"));
                            bean.setDeploy_name(obj.optString("deploy_name"));
                            bean.setDeploy_time(obj.optString("deploy_time"));
                            bean.setHeading(obj.optString("heading"));
                            bean.setIsRead(obj.optInt("isRead"));
                            bean.setIsfavor(obj.optInt("isfavor"));
                            bean.setPhone(obj.optString("phone"));
                            bean.setPush_key(obj.optString("push_key"));
                            bean.setSupply_demand_key(obj.optString("supply_demand_key"));
                            bean.setType(obj.optInt("type"));

                            system_list.add(bean);
                        }
                    }
                }

            }
        } catch (Exception e) {
            // Errors are only printed; fields set before the failure remain.
            e.printStackTrace();
        }
    }

    @Override
    public void parse(JSONArray jArray) {

    }
}
