/*
 * Pairs a VIP membership record with an order record, parsed from the vipMember and order
 * sub-objects of one JSON object.
 */
package com.bradanex.android.bean.member;

import com.bradanex.android.bean.OrderInfo;

import org.json.JSONObject;

public class MemberOrderInfo {
    private VipMemberInfo vipMember;
    private OrderInfo order;

    /**
     * Both parts exist from construction, so neither getter returns null, and parseData fills them
     * in place.
     */
    public MemberOrderInfo() {
        vipMember = new VipMemberInfo();
        order = new OrderInfo();
    }

    public OrderInfo getOrder() {
        return order;
    }

    public VipMemberInfo getVipMember() {
        return vipMember;
    }

    public void parseData(JSONObject object) throws Exception {
        if (object != null) {
            JSONObject vipMember_ = object.optJSONObject("vipMember");
            // optJSONObject gives null when vipMember is missing, and VipMemberInfo.parseData then
            // leaves its fields untouched.
            vipMember.parseData(vipMember_);
            JSONObject order_ = object.optJSONObject("order");
            order.parseData(order_);

        }
    }
}
