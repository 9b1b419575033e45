/*
 * Answers the app's enterprise and money requests from an in-memory store. It covers orders,
 * claims, partners, editor seats, invoices, addresses, the wallet, ads and the company editor.
 * Handlers registered through on call sync first, so claims, partners and user flags follow the
 * store's paid set. Orders are created unpaid and count as paid only after Store.markPaid. Wallet
 * balance, seat counts and partner income are worked out again from the paid orders on every call
 * rather than stored.
 */
package server;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/**
 * Part C (enterprise and money): the endpoints of the company editor, claim and partner, VIP, orders and
 * payment, invoices, addresses, wallet, authorized editors and ads. Field names are the ones the app's parsers
 * read (common/data/*Json, the beans' parse methods, the logic classes' handleData).
 *
 * <p>Payment stays in force: every order (claim 3, partner deposit 2, authorized seats 4, recharge 5, VIP
 * upgrade 6/7) is stored unpaid; its order_status reads 1 only after a test's own call to
 * {@link Store#markPaid}. What a paid order opens (a claim, a member level, a partner review, seats, a wallet
 * balance) is read from the paid set each time; records other parts' endpoints read as they are ("myCorps"
 * claim_status and member_type, "partners" partner_status) are brought up to date by {@link #sync} at the
 * start of every request here (the core has no hook for it).
 *
 * <p>Collections: "orders" (order_key), "myCorps" (a claim: usr_key, corp_key, claim_status, member_type,
 * order_key), "partners" (usr_key, partner_status, order_key), "memberApplies", "authoEdits" (authorized
 * editors), "addresses" (usr_key, is_default), "invoices", "bindAccounts", "accountChanges" (wallet),
 * "withdrawPasswords", "ads", "adLogs", "adContacts", "publishes" (the company editor's items: corp_key,
 * publish_type), "corpAccounts" (bank accounts), "corpAccountBases", "corpLabels", "partnerQuestions" (seed).
 */
final class EnterpriseEndpoints {
    private EnterpriseEndpoints() {
    }

    /** Order types as OrderDetailActivity names them. */
    static final int T_CLAIM = 3;
    static final int T_PARTNER = 2;
    static final int T_SEATS = 4;
    static final int T_RECHARGE = 5;
    static final int T_VIP_HIGH = 6;
    static final int T_VIP_SUPER = 7;

    /** Authorized-editor seats a paid claim brings, by member_type (1 normal, 2 high, 3 super). */
    static int baseSeats(String memberType) {
        return "3".equals(memberType) ? 5 : "2".equals(memberType) ? 3 : 1;
    }

    static final int SEAT_PRICE = 100;
    static final double PARTNER_INCOME_RATE = 0.2;

    static void register(Registry r) {
        orders(r);
        claims(r);
        partners(r);
        authorizedEditors(r);
        invoicesAndAddresses(r);
        wallet(r);
        ads(r);
        companyEditor(r);
    }

    /** Runs sync before the handler: records other parts read follow the paid set. */
    private static void on(Registry r, String path, Registry.Handler h) {
        r.on(path, (req, s) -> {
            sync(s);
            return h.handle(req, s);
        });
    }

    // ------------------------------------------------------------------ orders and payment

    private static void orders(Registry r) {
        // OrderApi.getOrderList: {usr_key, invoice?} -> OrderListJson (data[] orders, address); with "invoice"
        // (InvoiceApplyActivity) only the orders no invoice was issued for yet
        on(r, "/usr/order/list", (req, s) -> {
            if (req.user() == null) {
                return Reply.fail("请先登录");
            }
            JsonArray data = new JsonArray();
            List<JsonObject> mine = s.filter("orders", "usr_key", req.userKey());
            mine.sort(Comparator.comparing((JsonObject o) -> Store.str(o, "create_time")).reversed());
            for (JsonObject o : mine) {
                if (!req.str("invoice").isEmpty() && Store.str(o, "issued_invoice").equals("1")) {
                    continue;
                }
                data.add(orderView(s, o));
            }
            JsonObject reply = Reply.ok("data", data);
            JsonObject addr = defaultAddress(s, req.userKey());
            if (addr != null) {
                reply.add("address", addr.deepCopy());
            }
            return reply;
        });

        // OrderApi.getOrderDetail: {usr_key, order_key, send?} -> OrderDetailJson (data, detail)
        on(r, "/usr/order/view", (req, s) -> {
            JsonObject o = myOrder(s, req);
            if (o == null) {
                return Reply.fail("订单不存在");
            }
            JsonObject reply = Reply.ok("data", orderView(s, o));
            JsonObject detail = new JsonObject();
            detail.addProperty("corp_name", Store.str(o, "corp_name"));
            detail.addProperty("member_type", Store.str(o, "member_type"));
            detail.addProperty("partner_name", Store.str(o, "partner_name"));
            detail.addProperty("partner_phone", Store.str(o, "partner_phone"));
            detail.addProperty("get_way", (int) num(Store.str(o, "get_way"), 0));
            detail.addProperty("pay_way", (int) num(Store.str(o, "pay_way"), 0));
            detail.addProperty("num", (int) num(Store.str(o, "num"), 0));
            reply.add("detail", detail);
            return reply;
        });

        // OrderApi.deleteOrder: {usr_key, order_keys "k1,k2"}: the user's own orders are removed
        on(r, "/usr/order/del", (req, s) -> {
            int n = 0;
            for (String k : keys(req.json.get("order_keys"))) {
                JsonObject o = s.find("orders", "order_key", k);
                if (o != null && Store.str(o, "usr_key").equals(req.userKey())) {
                    s.list("orders").remove(o);
                    n++;
                }
            }
            return n > 0 ? Reply.ok() : Reply.fail("订单不存在");
        });

        // AlipayPayHelper: {usr_key, order_key} -> payInfo, the order string handed to the Alipay SDK (whose
        // stand-in answers unpaid); nothing here marks the order paid
        on(r, "/usr/pay/sign/ali", (req, s) -> {
            JsonObject o = payable(s, req);
            if (o == null) {
                return Reply.fail(s.find("orders", "order_key", req.str("order_key")) == null ? "订单不存在" : "订单已支付");
            }
            JsonObject reply = Reply.ok();
            // Unlike a real Alipay order string, this one is not URL-encoded and its app_id is
            // fixed. Its sign is a fresh store key, not an RSA2 signature over the parameters made
            // with a merchant key, so nothing here could pass Alipay's signature check.
            reply.addProperty("payInfo", "app_id=stub&biz_content={\"out_trade_no\":\"" + Store.str(o, "order_code")
                    + "\",\"total_amount\":\"" + Store.str(o, "should_pay") + "\",\"subject\":\""
                    + Store.str(o, "name") + "\"}&method=alipay.trade.app.pay&sign_type=RSA2&sign=" + s.newKey("sign"));
            return reply;
        });

        // WeChatPayHelper: {usr_key, order_key} -> the PayReq fields (WeChat is not installed here)
        on(r, "/usr/pay/sign/wx", (req, s) -> {
            JsonObject o = payable(s, req);
            if (o == null) {
                return Reply.fail(s.find("orders", "order_key", req.str("order_key")) == null ? "订单不存在" : "订单已支付");
            }
            JsonObject reply = Reply.ok();
            // In this stub, appid and partnerid are fixed placeholder values and sign is a fresh
            // store key. WeChat Pay expects sign to be computed over these fields with the
            // merchant key, so a real WeChat client would reject this request.
            reply.addProperty("appid", "YOUR_WECHAT_APP_ID");
            reply.addProperty("partnerid", "stub-partner");
            reply.addProperty("prepayid", s.newKey("prepay"));
            reply.addProperty("package", "Sign=WXPay");
            reply.addProperty("noncestr", s.newKey("nonce"));
            reply.addProperty("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
            reply.addProperty("sign", s.newKey("sign"));
            return reply;
        });

        // PayAccountHelper (pay from the income account): refused unless the wallet balance (which only orders a test
        // paid put there) covers the order; then the balance is debited and the order paid
        on(r, "/usr/pay/account", (req, s) -> {
            JsonObject o = payable(s, req);
            if (o == null) {
                return Reply.fail("400", s.find("orders", "order_key", req.str("order_key")) == null ? "订单不存在" : "订单已支付");
            }
            double due = num(Store.str(o, "should_pay"), 0);
            if (balance(s, req.userKey()) + 1e-9 < due) {
                return Reply.fail("400", "余额不足");
            }
            JsonObject c = new JsonObject();
            c.addProperty("usr_key", req.userKey());
            c.addProperty("trade_type", Store.str(o, "type").equals(String.valueOf(T_PARTNER)) ? 1 : 0);
            c.addProperty("change_balance", money(-due));
            c.addProperty("change_status", 1);
            c.addProperty("order_key", Store.str(o, "order_key"));
            c.addProperty("change_time", Store.now());
            s.add("accountChanges", "change_key", c);
            s.markPaid(Store.str(o, "order_key"));
            sync(s);
            return Reply.ok();
        });
    }

    /** A new unpaid order of the user, stored. */
    static JsonObject newOrder(Store s, String usrKey, int type, String name, String corpKey, String corpName, double shouldPay) {
        JsonObject o = new JsonObject();
        o.addProperty("idx", String.valueOf(s.list("orders").size() + 1));
        o.addProperty("order_key", s.newKey("order"));
        o.addProperty("order_code", "C" + type + System.currentTimeMillis() + s.list("orders").size());
        o.addProperty("usr_key", usrKey);
        o.addProperty("corp_key", corpKey);
        o.addProperty("corp_name", corpName);
        o.addProperty("name", name);
        o.addProperty("type", type);
        o.addProperty("order_type", type);
        o.addProperty("type_key", "");
        o.addProperty("order_status", 0);
        o.addProperty("should_pay", money(shouldPay));
        o.addProperty("real_pay", 0);
        o.addProperty("pay_way", 0);
        o.addProperty("pay_time", "");
        o.addProperty("email", "");
        o.addProperty("file_address", "");
        o.addProperty("get_way", 0);
        o.addProperty("report_version", 0);
        o.addProperty("issued_invoice", 0);
        o.addProperty("create_time", Store.now());
        o.addProperty("update_time", Store.now());
        return s.add("orders", "order_key", o);
    }

    /** The order as the app reads it: order_status 1 once paid (a test's call), the type under "type". */
    static JsonObject orderView(Store s, JsonObject o) {
        JsonObject v = o.deepCopy();
        boolean paid = s.isPaid(Store.str(o, "order_key"));
        String stored = Store.str(o, "order_status");
        v.addProperty("order_status", paid ? 1 : stored.equals("9") ? 9 : 0);
        v.addProperty("real_pay", paid ? num(Store.str(o, "should_pay"), 0) : 0);
        if (!v.has("type")) {
            v.addProperty("type", (int) num(Store.str(o, "order_type"), 0));
        }
        if (!v.has("should_pay") || Store.str(o, "should_pay").isEmpty()) {
            v.addProperty("should_pay", "0");
        }
        return v;
    }

    /** {name, order_code, order_key, should_pay} as the order-creating replies carry it. */
    static JsonObject orderBrief(JsonObject o) {
        JsonObject b = new JsonObject();
        b.addProperty("name", Store.str(o, "name"));
        b.addProperty("order_code", Store.str(o, "order_code"));
        b.addProperty("order_key", Store.str(o, "order_key"));
        b.addProperty("should_pay", Store.str(o, "should_pay"));
        return b;
    }

    private static JsonObject myOrder(Store s, Req req) {
        JsonObject o = s.find("orders", "order_key", req.str("order_key"));
        return o != null && Store.str(o, "usr_key").equals(req.userKey()) ? o : null;
    }

    /** The user's order when it is still unpaid, else null. */
    private static JsonObject payable(Store s, Req req) {
        JsonObject o = myOrder(s, req);
        return o == null || s.isPaid(Store.str(o, "order_key")) || Store.str(o, "order_status").equals("9") ? null : o;
    }

    /**
     * Brings the records other parts' endpoints read up to date with the paid set: a paid order reads
     * order_status 1, a claim whose order was paid opens (claim_status "1"), a paid upgrade raises its member_type, a partner whose deposit was paid
     * goes to review (partner_status "2").
     */
    static void sync(Store s) {
        for (JsonObject m : s.list("myCorps")) {
            if (Store.str(m, "claim_status").equals("3") && s.isPaid(Store.str(m, "order_key"))) {
                m.addProperty("claim_status", "1");
                m.addProperty("member_type", Store.str(m, "claim_member_type"));
                m.addProperty("create_time", Store.now());
            }
        }
        for (JsonObject o : s.list("orders")) {
            if (s.isPaid(Store.str(o, "order_key")) && !Store.str(o, "order_status").equals("1")) {
                o.addProperty("order_status", 1);
                o.addProperty("real_pay", num(Store.str(o, "should_pay"), 0));
                o.addProperty("pay_time", Store.now());
            }
            String type = Store.str(o, "type");
            if ((type.equals(String.valueOf(T_VIP_HIGH)) || type.equals(String.valueOf(T_VIP_SUPER)))
                    && !Store.str(o, "applied").equals("1") && s.isPaid(Store.str(o, "order_key"))) {
                JsonObject claim = claimOf(s, Store.str(o, "corp_key"));
                if (claim != null) {
                    claim.addProperty("member_type", Store.str(o, "member_type"));
                }
                o.addProperty("applied", "1");
            }
        }
        for (JsonObject p : s.list("partners")) {
            if (Store.str(p, "partner_status").equals("0") && s.isPaid(Store.str(p, "order_key"))) {
                p.addProperty("partner_status", "2");
            }
        }
        // the user record (PersonalInfoApi reads it): isClaimer with an opened claim, isPartner = partner_status
        for (JsonObject u : s.list("users")) {
            String key = Store.str(u, "usr_key");
            boolean claimer = false;
            for (JsonObject m : s.filter("myCorps", "usr_key", key)) {
                claimer |= Store.str(m, "claim_status").equals("1");
            }
            u.addProperty("isClaimer", claimer ? 1 : 0);
            JsonObject p = s.find("partners", "usr_key", key);
            u.addProperty("isPartner", p == null ? 0 : (int) num(Store.str(p, "partner_status"), 0));
        }
    }

    // ------------------------------------------------------------------ claims, VIP, calculator

    private static void claims(Registry r) {
        // ClaimGenerator.generate: {claim{member_type, claim_identity, claim_email, claim_name, usr_key, corp_name,
        // corp_key, partner_key, claim_phone}, order{should_pay, item}} -> ClaimOrderBean (data{claim, order}).
        // The claim is stored pending payment (claim_status "3") with its unpaid order.
        on(r, "/claim/generatorClaim", (req, s) -> {
            JsonObject claim = obj(req.json.get("claim"));
            JsonObject order = obj(req.json.get("order"));
            String usr = Store.str(claim, "usr_key");
            if (usr.isEmpty() || s.find("users", "usr_key", usr) == null) {
                return Reply.fail("请先登录");
            }
            String corpKey = Store.str(claim, "corp_key");
            JsonObject c = s.company(corpKey);
            String corpName = c != null ? Store.str(c, "corp_name") : Store.str(claim, "corp_name");
            if (corpKey.isEmpty() || corpName.isEmpty()) {
                return Reply.fail("请选择企业");
            }
            if (Store.str(claim, "claim_name").trim().isEmpty()) {
                return Reply.fail("请填写姓名");
            }
            if (!Store.str(claim, "claim_phone").matches("1\\d{10}")) {
                return Reply.fail("手机号码格式不正确");
            }
            String email = Store.str(claim, "claim_email");
            if (!email.isEmpty() && !email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) {
                return Reply.fail("邮箱格式不正确");
            }
            JsonObject opened = claimOf(s, corpKey);
            if (opened != null && Store.str(opened, "claim_status").equals("1")) {
                return Reply.fail("该企业已开通会员");
            }
            double pay = num(Store.str(order, "should_pay"), -1);
            if (pay <= 0) {
                return Reply.fail("金额不正确");
            }
            String memberType = Store.str(claim, "member_type").isEmpty() ? "1" : Store.str(claim, "member_type");
            JsonObject o = newOrder(s, usr, T_CLAIM, "开通会员 - " + corpName, corpKey, corpName, pay);
            o.addProperty("member_type", memberType);
            o.addProperty("item", Store.str(order, "item"));
            JsonObject m = myCorp(s, usr, corpKey);
            if (m == null) {
                m = new JsonObject();
                m.addProperty("usr_key", usr);
                m.addProperty("corp_key", corpKey);
                m.addProperty("is_default", s.filter("myCorps", "usr_key", usr).isEmpty() ? "1" : "0");
                s.add("myCorps", "my_corp_key", m);
            }
            m.addProperty("corp_name", corpName);
            m.addProperty("claim_key", s.newKey("claim"));
            m.addProperty("claim_status", "3");
            m.addProperty("member_type", "0");
            m.addProperty("claim_member_type", memberType);
            m.addProperty("claim_name", Store.str(claim, "claim_name"));
            m.addProperty("claim_phone", Store.str(claim, "claim_phone"));
            m.addProperty("claim_email", email);
            m.addProperty("claim_identity", Store.str(claim, "claim_identity"));
            m.addProperty("partner_key", Store.str(claim, "partner_key"));
            m.addProperty("order_key", Store.str(o, "order_key"));
            m.addProperty("uuid", s.newKey("uuid"));
            m.addProperty("create_time", Store.now());
            JsonObject outClaim = new JsonObject();
            for (String f : new String[] {"claim_email", "claim_identity", "claim_name", "claim_phone", "corp_key",
                "corp_name", "partner_key"}) {
                outClaim.addProperty(f, Store.str(m, f));
            }
            outClaim.addProperty("member_type", memberType);
            JsonObject data = new JsonObject();
            data.add("claim", outClaim);
            data.add("order", orderBrief(o));
            return Reply.ok("data", data);
        });

        // ClaimApi.getClaimByUsrKey: {usr_key} -> MyEnterpriseJson (data[]): the companies the user claimed
        on(r, "/claim/getClaimByUsrKey", (req, s) -> {
            JsonArray data = new JsonArray();
            for (JsonObject m : s.filter("myCorps", "usr_key", req.userKey())) {
                if (!Store.str(m, "claim_key").isEmpty()) {
                    data.add(claimView(s, m, null));
                }
            }
            return Reply.ok("data", data);
        });

        // ClaimApi.getOtherClaimByUsrKey: {usr_key} -> MyEnterpriseJson: the opened claims the user edits for
        on(r, "/claim/getOtherClaimByUsrKey", (req, s) -> {
            JsonObject user = req.user();
            JsonArray data = new JsonArray();
            if (user != null) {
                for (JsonObject a : s.list("authoEdits")) {
                    if (Store.str(a, "authorized_phone").equals(Store.str(user, "phone"))) {
                        JsonObject m = claimOf(s, Store.str(a, "corp_key"));
                        if (m != null && Store.str(m, "claim_status").equals("1")) {
                            data.add(claimView(s, m, a));
                        }
                    }
                }
            }
            return Reply.ok("data", data);
        });

        // MemberPromoteLogic (VipUpgradeActivity): {usr_key, corp_key, member_type, member_amount} -> data{name,
        // should_pay, order_code, order_key}: an unpaid upgrade order for an opened claim of the user
        on(r, "/claim/memberPromote", (req, s) -> {
            JsonObject m = myCorp(s, req.userKey(), req.str("corp_key"));
            if (m == null || !Store.str(m, "claim_status").equals("1")) {
                return Reply.fail("请先开通会员");
            }
            String type = req.str("member_type");
            if (!type.equals("2") && !type.equals("3")) {
                return Reply.fail("会员类型不正确");
            }
            if (num(Store.str(m, "member_type"), 0) >= num(type, 0)) {
                return Reply.fail("已是该等级会员");
            }
            double pay = num(req.str("member_amount"), -1);
            if (pay <= 0) {
                return Reply.fail("金额不正确");
            }
            JsonObject o = newOrder(s, req.userKey(), type.equals("2") ? T_VIP_HIGH : T_VIP_SUPER,
                    (type.equals("2") ? "升级VIP会员 - " : "升级土豪会员 - ") + Store.str(m, "corp_name"),
                    Store.str(m, "corp_key"), Store.str(m, "corp_name"), pay);
            o.addProperty("member_type", type);
            return Reply.ok("data", orderBrief(o));
        });

        // CalculateMarketV: {registCapi, industry_coe, net_profit, next_year_sales} (万元) -> marketV (万元):
        // net profit times the industry coefficient times 10, plus half next year's sales and a tenth of the capital
        on(r, "/claim/calculateMarketV", (req, s) -> {
            double capi = num(req.str("registCapi"), Double.NaN);
            double coe = num(req.str("industry_coe"), Double.NaN);
            double profit = num(req.str("net_profit"), Double.NaN);
            double sales = num(req.str("next_year_sales"), Double.NaN);
            if (Double.isNaN(capi) || Double.isNaN(coe) || Double.isNaN(profit) || Double.isNaN(sales) || coe <= 0) {
                return Reply.fail("请输入正确的数字");
            }
            double v = Math.max(0, profit * coe * 10 + sales * 0.5 + capi * 0.1);
            JsonObject o = Reply.ok();
            o.addProperty("marketV", money(Math.round(v * 100) / 100.0));
            return o;
        });

        // CalculateServiceCost: {industry_coe, emploee, marketV} -> serviceCostList{basicCost, seniorCost, vipCost}:
        // the three member prices (1000 / 3000 / 10000 yuan at the base) scaled by market value and staff
        on(r, "/claim/calculateServiceCost", (req, s) -> {
            double coe = num(req.str("industry_coe"), Double.NaN);
            double staff = num(req.str("emploee"), Double.NaN);
            double market = num(req.str("marketV"), Double.NaN);
            if (Double.isNaN(coe) || Double.isNaN(staff) || Double.isNaN(market) || staff < 0 || market < 0) {
                return Reply.fail("请输入正确的数字");
            }
            double scale = 1 + market / 10000 + staff / 1000;
            JsonObject costs = new JsonObject();
            costs.addProperty("basicCost", String.valueOf(Math.round(1000 * scale)));
            costs.addProperty("seniorCost", String.valueOf(Math.round(3000 * scale)));
            costs.addProperty("vipCost", String.valueOf(Math.round(10000 * scale)));
            return Reply.ok("serviceCostList", costs);
        });

        // SaveMemberApply: {apply_email, requirement_description, corp_name, apply_name, corp_key, apply_phone,
        // sms_code, usr_key} -> member_apply (the stored request); the SMS code must be the one sent to the phone
        on(r, "/claim/saveMemberApply", (req, s) -> {
            if (req.user() == null) {
                return Reply.fail("请先登录");
            }
            if (req.str("apply_name").trim().isEmpty()) {
                return Reply.fail("请填写姓名");
            }
            String phone = req.str("apply_phone");
            if (!phone.matches("1\\d{10}")) {
                return Reply.fail("手机号码格式不正确");
            }
            if (!s.checkSmsCode(phone, req.str("sms_code"), true)) {
                return Reply.fail("验证码错误");
            }
            JsonObject a = new JsonObject();
            a.addProperty("idx", String.valueOf(s.list("memberApplies").size() + 1));
            for (String f : new String[] {"apply_email", "apply_name", "apply_phone", "corp_key", "corp_name",
                "requirement_description", "usr_key"}) {
                a.addProperty(f, req.str(f));
            }
            a.addProperty("apply_date", Store.now());
            s.add("memberApplies", null, a);
            return Reply.ok("member_apply", a.deepCopy());
        });

        // FindMemberApplyInfo: {corp_key, usr_key} -> member_apply[]: the user's requests for that company
        on(r, "/claim/findMemberApplyInfo", (req, s) -> {
            JsonArray list = new JsonArray();
            for (JsonObject a : s.filter("memberApplies", "corp_key", req.str("corp_key"))) {
                if (Store.str(a, "usr_key").equals(req.userKey())) {
                    list.add(a.deepCopy());
                }
            }
            return Reply.ok("member_apply", list);
        });
    }

    /** The claim record of the company (any user), opened ones first, or null. */
    static JsonObject claimOf(Store s, String corpKey) {
        JsonObject found = null;
        for (JsonObject m : s.filter("myCorps", "corp_key", corpKey)) {
            if (Store.str(m, "claim_status").equals("1")) {
                return m;
            }
            if (found == null && !Store.str(m, "claim_key").isEmpty()) {
                found = m;
            }
        }
        return found;
    }

    static JsonObject myCorp(Store s, String usr, String corpKey) {
        for (JsonObject m : s.filter("myCorps", "usr_key", usr)) {
            if (Store.str(m, "corp_key").equals(corpKey)) {
                return m;
            }
        }
        return null;
    }

    /** A claim as MyEnterpriseJson reads it; for an authorized editor, who authorized (auto_name) and when. */
    private static JsonObject claimView(Store s, JsonObject m, JsonObject autho) {
        JsonObject c = s.company(Store.str(m, "corp_key"));
        JsonObject v = new JsonObject();
        v.addProperty("claim_key", Store.str(m, "claim_key"));
        v.addProperty("claim_status", Store.str(m, "claim_status"));
        v.addProperty("corp_key", Store.str(m, "corp_key"));
        v.addProperty("corp_name", Store.str(m, "corp_name"));
        v.addProperty("corp_OperName", Store.str(c, "oper_name"));
        v.addProperty("corp_RegistCapi", Store.str(c, "regist_capi"));
        v.addProperty("corp_StartDate", Store.str(c, "start_date"));
        v.addProperty("corp_Address", Store.str(c, "address"));
        v.addProperty("create_time", Store.str(m, "create_time"));
        v.addProperty("uuid", Store.str(m, "uuid"));
        v.addProperty("member_type", Store.str(m, "member_type"));
        v.addProperty("edit_usr_name", Store.str(m, "edit_usr_name"));
        v.addProperty("edit_usr_key", Store.str(m, "edit_usr_key"));
        v.addProperty("edit_time", Store.str(m, "edit_time"));
        v.addProperty("auto_name", autho == null ? "" : Store.str(m, "claim_name"));
        v.addProperty("auto_time", autho == null ? "" : Store.str(autho, "create_time"));
        JsonArray edits = new JsonArray();
        for (JsonObject a : s.filter("authoEdits", "corp_key", Store.str(m, "corp_key"))) {
            JsonObject e = new JsonObject();
            e.addProperty("authorized_name", Store.str(a, "authorized_name"));
            edits.add(e);
        }
        v.add("authorizedEdits", edits);
        return v;
    }

    // ------------------------------------------------------------------ partners

    private static void partners(Registry r) {
        // RemoteRequests.createPartner: {data{partner{partner_name, partner_url, partner_phone, partner_area, usr_key,
        // partner_score, partner_key, partner_dudao_key}, order{should_pay}}} -> PartnerJson (partner, order): the
        // application is stored with partner_status "0" and an unpaid deposit order; once a test pays it, "2"
        // (reviewing). A review by a test's own store call makes a partner ("1").
        on(r, "/partner/createPartner", (req, s) -> {
            JsonObject data = obj(req.json.get("data"));
            JsonObject p = obj(data.get("partner"));
            JsonObject order = obj(data.get("order"));
            String usr = Store.str(p, "usr_key");
            JsonObject user = s.find("users", "usr_key", usr);
            if (user == null) {
                return Reply.fail("请先登录");
            }
            if (Store.str(p, "partner_name").trim().isEmpty()) {
                return Reply.fail("请填写姓名");
            }
            if (!Store.str(p, "partner_phone").matches("1\\d{10}")) {
                return Reply.fail("手机号码格式不正确");
            }
            if (Store.str(p, "partner_area").isEmpty()) {
                return Reply.fail("请选择区域");
            }
            JsonObject old = s.find("partners", "usr_key", usr);
            if (old != null && (Store.str(old, "partner_status").equals("1") || Store.str(old, "partner_status").equals("2"))) {
                return Reply.fail(Store.str(old, "partner_status").equals("1") ? "您已经是合伙人" : "您的申请正在审核中");
            }
            double pay = num(Store.str(order, "should_pay"), -1);
            if (pay <= 0) {
                return Reply.fail("金额不正确");
            }
            JsonObject o = newOrder(s, usr, T_PARTNER, "合伙人诚意金", "", "", pay);
            o.addProperty("partner_name", Store.str(p, "partner_name"));
            o.addProperty("partner_phone", Store.str(p, "partner_phone"));
            if (old != null) {
                s.list("partners").remove(old);
            }
            JsonObject rec = new JsonObject();
            rec.addProperty("partner_key", s.newKey("partner"));
            rec.addProperty("usr_key", usr);
            for (String f : new String[] {"partner_name", "partner_phone", "partner_url", "partner_area",
                "partner_score", "partner_dudao_key"}) {
                rec.addProperty(f, Store.str(p, f));
            }
            String area = Store.str(p, "partner_area");
            rec.addProperty("partner_area_province", area.contains(" ") ? area.substring(0, area.indexOf(' ')) : area);
            rec.addProperty("partner_type", "1");
            rec.addProperty("partner_payway", "");
            rec.addProperty("partner_status", "0");
            rec.addProperty("order_key", Store.str(o, "order_key"));
            rec.addProperty("create_time", Store.now());
            s.add("partners", "partner_key", rec);
            JsonObject reply = Reply.ok("partner", rec.deepCopy());
            reply.add("order", orderBrief(o));
            return reply;
        });

        // RemoteRequests.findPartner / findClaimPartner: {partner_phone} -> data (a partner, status "1"): the referrer
        Registry.Handler byPhone = (req, s) -> {
            for (JsonObject p : s.filter("partners", "partner_phone", req.str("partner_phone"))) {
                if (Store.str(p, "partner_status").equals("1")) {
                    return Reply.ok("data", p.deepCopy());
                }
            }
            return Reply.fail("该手机号不是合伙人");
        };
        on(r, "/partner/findPartnerByPhone", byPhone);
        on(r, "/claim/findPartnerByPhone", byPhone);

        // RemoteRequests.quitPartner: {usr_key, quitreason}: a partner (or applicant) leaves; status back to "0"
        on(r, "/partner/quitPartner", (req, s) -> {
            JsonObject p = s.find("partners", "usr_key", req.userKey());
            if (p == null || Store.str(p, "partner_status").equals("0") || Store.str(p, "partner_status").equals("9")) {
                return Reply.fail("您还不是合伙人");
            }
            if (req.str("quitreason").trim().isEmpty()) {
                return Reply.fail("请填写退出原因");
            }
            p.addProperty("partner_status", "0");
            p.addProperty("quit_reason", req.str("quitreason"));
            p.addProperty("quit_time", Store.now());
            JsonObject u = req.user();
            if (u != null) {
                u.addProperty("isPartner", 0);
            }
            return Reply.ok();
        });

        // PartnerStatsApi.getPerformanceCount: {usr_key} -> EQCPartnerJson.parse (data): only for a partner
        // ("1"); others get code 400, whose message EQCPartnerActivity shows. Performance = the paid claim orders that named this partner as referrer.
        on(r, "/partner/selectPerformanceCount", (req, s) -> {
            JsonObject p = s.find("partners", "usr_key", req.userKey());
            if (p == null || !Store.str(p, "partner_status").equals("1")) {
                return Reply.fail("400", "您还不是合伙人");
            }
            JsonObject data = partnerStats(s, p);
            List<JsonObject> perf = performances(s, Store.str(p, "partner_key"));
            JsonArray chart = new JsonArray();
            for (String day : lastDays(7)) {
                double sales = 0;
                int counts = 0;
                for (JsonObject e : perf) {
                    if (Store.str(e, "create_time").startsWith(day)) {
                        sales += num(Store.str(e, "sales_amount"), 0);
                        counts++;
                    }
                }
                JsonObject d = new JsonObject();
                d.addProperty("week_time", day);
                d.addProperty("sales_amount", money(sales));
                d.addProperty("counts", String.valueOf(counts));
                chart.add(d);
            }
            data.add("chart", chart);
            data.add("recentPerformances", Store.array(Store.page(perf, 1, 5)));
            return Reply.ok("data", data);
        });

        // PartnerStatsApi.getPerformanceRank: {} -> data[]: the partners by total sales
        on(r, "/partner/selectPerformanceRank", (req, s) -> {
            List<JsonObject> all = new ArrayList<>();
            for (JsonObject p : s.filter("partners", "partner_status", "1")) {
                all.add(partnerStats(s, p));
            }
            all.sort(Comparator.comparingDouble((JsonObject o) -> num(Store.str(o, "total_corpsales"), 0)).reversed());
            return Reply.ok("data", Store.array(all));
        });

        // PartnerStatsApi.getPartnerPerformance: {partner_key, month, year} -> data[]: that month's performances
        on(r, "/partner/selectPartnerPerformance", (req, s) -> {
            String prefix = req.str("year") + "-" + (req.str("month").length() == 1 ? "0" : "") + req.str("month");
            JsonArray data = new JsonArray();
            for (JsonObject e : performances(s, req.str("partner_key"))) {
                if (req.str("year").isEmpty() || Store.str(e, "create_time").startsWith(prefix)) {
                    data.add(e);
                }
            }
            return Reply.ok("data", data);
        });

        // RemoteRequests.fetchQuestions: {} -> data.questionList[{idx, question, type, answerList[{answer,
        // answer_order}]}] from the seeded "partnerQuestions" (the right answer is kept back)
        on(r, "/question/getQuestion.do", (req, s) -> {
            JsonArray list = new JsonArray();
            for (JsonObject q : s.list("partnerQuestions")) {
                JsonObject v = q.deepCopy();
                v.remove("right");
                list.add(v);
            }
            JsonObject data = new JsonObject();
            data.add("questionList", list);
            return Reply.ok("data", data);
        });

        // RemoteRequests.fetchScore: {questionAnswer[{question_id, answer}], usr_key} -> data{score, content}:
        // 100 shared evenly over the seeded questions, for each right answer
        on(r, "/question/getScore", (req, s) -> {
            List<JsonObject> qs = s.list("partnerQuestions");
            JsonElement answers = req.json.get("questionAnswer");
            if (qs.isEmpty() || answers == null || !answers.isJsonArray()) {
                return Reply.fail("请先答题");
            }
            int right = 0;
            for (JsonElement e : answers.getAsJsonArray()) {
                JsonObject a = obj(e);
                JsonObject q = s.find("partnerQuestions", "idx", Store.str(a, "question_id"));
                right += q != null && Store.str(q, "right").equals(Store.str(a, "answer")) ? 1 : 0;
            }
            int score = Math.round(100f * right / qs.size());
            JsonObject data = new JsonObject();
            data.addProperty("score", score);
            data.addProperty("content", score >= 60 ? "恭喜您通过合伙人测试，答对" + right + "题" : "答对" + right + "题，未达到60分，请再试一次");
            return Reply.ok("data", data);
        });
    }

    /** The paid claim orders that named this partner, as EQCParentAchievementListBean reads them, newest first. */
    private static List<JsonObject> performances(Store s, String partnerKey) {
        List<JsonObject> out = new ArrayList<>();
        if (partnerKey.isEmpty()) {
            return out;
        }
        for (JsonObject m : s.filter("myCorps", "partner_key", partnerKey)) {
            JsonObject o = s.find("orders", "order_key", Store.str(m, "order_key"));
            if (o == null || !s.isPaid(Store.str(o, "order_key"))) {
                continue;
            }
            double amount = num(Store.str(o, "should_pay"), 0);
            JsonObject e = new JsonObject();
            e.addProperty("idx", out.size() + 1);
            e.addProperty("performance_key", "perf_" + Store.str(o, "order_key"));
            e.addProperty("income_key", "income_" + Store.str(o, "order_key"));
            e.addProperty("partner_key", partnerKey);
            e.addProperty("usr_key", Store.str(m, "usr_key"));
            e.addProperty("product_name", Store.str(o, "name"));
            e.addProperty("sales_amount", money(amount));
            e.addProperty("settle_status", "1");
            e.addProperty("create_time", Store.str(o, "create_time"));
            e.addProperty("update_time", Store.str(o, "update_time"));
            JsonObject d = new JsonObject();
            d.addProperty("corpName", Store.str(o, "corp_name"));
            d.addProperty("order_time", Store.str(o, "create_time"));
            d.addProperty("amount", amount * PARTNER_INCOME_RATE);
            e.add("product_detail", d);
            out.add(e);
        }
        out.sort(Comparator.comparing((JsonObject e) -> Store.str(e, "create_time")).reversed());
        return out;
    }

    /** A partner's totals (PartnerAchievementBean's fields), rank among the partners by sales. */
    private static JsonObject partnerStats(Store s, JsonObject p) {
        String key = Store.str(p, "partner_key");
        List<JsonObject> perf = performances(s, key);
        String weekAgo = lastDays(7).get(0);
        double total = 0;
        double lastWeek = 0;
        int lastCount = 0;
        for (JsonObject e : perf) {
            double a = num(Store.str(e, "sales_amount"), 0);
            total += a;
            if (Store.str(e, "create_time").compareTo(weekAgo) >= 0) {
                lastWeek += a;
                lastCount++;
            }
        }
        int rank = 1;
        for (JsonObject other : s.filter("partners", "partner_status", "1")) {
            if (!Store.str(other, "partner_key").equals(key)) {
                double t = 0;
                for (JsonObject e : performances(s, Store.str(other, "partner_key"))) {
                    t += num(Store.str(e, "sales_amount"), 0);
                }
                rank += t > total ? 1 : 0;
            }
        }
        JsonObject u = s.find("users", "usr_key", Store.str(p, "usr_key"));
        JsonObject d = new JsonObject();
        d.addProperty("partner_key", key);
        d.addProperty("area", Store.str(p, "partner_area"));
        d.addProperty("avatar", Store.str(u, "avatar"));
        d.addProperty("nick_name", u == null ? Store.str(p, "partner_name") : Store.str(u, "nick_name"));
        d.addProperty("rank", rank);
        d.addProperty("total_corpcount", String.valueOf(perf.size()));
        d.addProperty("total_corpsales", money(total));
        d.addProperty("total_income", money(total * PARTNER_INCOME_RATE));
        d.addProperty("lastweek_corpcount", String.valueOf(lastCount));
        d.addProperty("lastweek_corpsales", money(lastWeek));
        d.addProperty("corp_hosting_nums", String.valueOf(perf.size()));
        return d;
    }

    // ------------------------------------------------------------------ authorized editors

    private static void authorizedEditors(Registry r) {
        // GetAuthoEditList: {corp_key, usr_key} -> data{total_edit_count, used_edit_count, authoEditVOList[]}:
        // seats = those the opened claim brings plus those bought with paid seat orders
        on(r, "/authorizedEdit/getAuthoEditList", (req, s) -> {
            String corp = req.str("corp_key");
            List<JsonObject> edits = s.filter("authoEdits", "corp_key", corp);
            JsonObject data = new JsonObject();
            data.addProperty("total_edit_count", seats(s, corp));
            data.addProperty("used_edit_count", edits.size());
            data.add("authoEditVOList", Store.array(edits));
            return Reply.ok("data", data);
        });

        // AddAuthoEdit: {corp_key, corp_name, authorized_phone, authorized_name, autho_usr_key}: only the
        // claimer of an opened claim, and not past the seats
        on(r, "/authorizedEdit/addAuthoEdit", (req, s) -> {
            String corp = req.str("corp_key");
            JsonObject m = myCorp(s, req.str("autho_usr_key"), corp);
            if (m == null || !Store.str(m, "claim_status").equals("1")) {
                return Reply.fail("请先开通会员");
            }
            if (req.str("authorized_name").trim().isEmpty()) {
                return Reply.fail("请填写姓名");
            }
            String phone = req.str("authorized_phone").replace(" ", "").replace("-", "");
            if (!phone.matches("1\\d{10}")) {
                return Reply.fail("手机号码格式不正确");
            }
            List<JsonObject> edits = s.filter("authoEdits", "corp_key", corp);
            for (JsonObject a : edits) {
                if (Store.str(a, "authorized_phone").equals(phone)) {
                    return Reply.fail("该手机号已授权");
                }
            }
            if (edits.size() >= seats(s, corp)) {
                return Reply.fail("授权编辑人数已到上限");
            }
            JsonObject u = s.find("users", "phone", phone);
            JsonObject a = new JsonObject();
            a.addProperty("idx", s.newKey("autho").replace("autho_", ""));
            a.addProperty("corp_key", corp);
            a.addProperty("corp_name", req.str("corp_name").isEmpty() ? Store.str(m, "corp_name") : req.str("corp_name"));
            a.addProperty("authorized_name", req.str("authorized_name").trim());
            a.addProperty("authorized_phone", phone);
            a.addProperty("authorized_usr_key", Store.str(u, "usr_key"));
            a.addProperty("autho_usr_key", req.str("autho_usr_key"));
            a.addProperty("autho_status", "1");
            a.addProperty("mark", "");
            a.addProperty("create_time", Store.now());
            a.addProperty("modify_time", Store.now());
            s.add("authoEdits", null, a);
            return Reply.ok("data", a.deepCopy());
        });

        // DelAuthoEdit: {idx}
        on(r, "/authorizedEdit/delAuthoEdit", (req, s) ->
                s.remove("authoEdits", "idx", req.str("idx")) > 0 ? Reply.ok() : Reply.fail("授权编辑人不存在"));

        // GenBuyEditNumOrder: {buyEditNumVO{corp_key, edit_um, usr_key}, order{corp_key, should_pay, usr_key}} ->
        // data{name, should_pay, order_code, order_key}: an unpaid order for the seats, priced per seat
        on(r, "/authorizedEdit/genBuyEditNumOrder", (req, s) -> {
            JsonObject vo = obj(req.json.get("buyEditNumVO"));
            String usr = Store.str(vo, "usr_key");
            String corp = Store.str(vo, "corp_key");
            JsonObject m = myCorp(s, usr, corp);
            if (m == null || !Store.str(m, "claim_status").equals("1")) {
                return Reply.fail("请先开通会员");
            }
            int n = (int) num(Store.str(vo, "edit_um").isEmpty() ? Store.str(vo, "edit_num") : Store.str(vo, "edit_um"), 0);
            if (n < 1) {
                return Reply.fail("请选择购买人数");
            }
            JsonObject o = newOrder(s, usr, T_SEATS, "增加授权编辑人数 x" + n + " - " + Store.str(m, "corp_name"),
                    corp, Store.str(m, "corp_name"), n * SEAT_PRICE);
            o.addProperty("num", n);
            return Reply.ok("data", orderBrief(o));
        });
    }

    /** Authorized-editor seats of a company: by the opened claim's member_type, plus paid seat orders. */
    static int seats(Store s, String corpKey) {
        JsonObject m = claimOf(s, corpKey);
        if (m == null || !Store.str(m, "claim_status").equals("1")) {
            return 0;
        }
        int n = baseSeats(Store.str(m, "member_type"));
        for (JsonObject o : s.filter("orders", "corp_key", corpKey)) {
            if (Store.str(o, "type").equals(String.valueOf(T_SEATS)) && s.isPaid(Store.str(o, "order_key"))) {
                n += (int) num(Store.str(o, "num"), 0);
            }
        }
        return n;
    }

    // ------------------------------------------------------------------ invoices and addresses

    private static void invoicesAndAddresses(Registry r) {
        // ListInvoice: {usr_key} -> data[] InvoiceInfo (every field present: the bean reads them with getString)
        on(r, "/usr/invoice/list", (req, s) -> {
            List<JsonObject> mine = s.filter("invoices", "usr_key", req.userKey());
            mine.sort(Comparator.comparing((JsonObject o) -> Store.str(o, "apply_time")).reversed());
            return Reply.ok("data", Store.array(mine));
        });

        // AddInvoice: {usr_key, title, addr_key, amount, order_keys[]}: only the user's paid orders not invoiced
        // yet, with one of the user's addresses; the amount is the orders' sum
        on(r, "/usr/invoice/add", (req, s) -> {
            String usr = req.userKey();
            if (req.user() == null) {
                return Reply.fail("请先登录");
            }
            List<String> keys = keys(req.json.get("order_keys"));
            if (keys.isEmpty()) {
                return Reply.fail("请选择订单");
            }
            if (req.str("title").trim().isEmpty()) {
                return Reply.fail("请填写发票抬头");
            }
            JsonObject addr = s.find("addresses", "addr_key", req.str("addr_key"));
            if (addr == null || !Store.str(addr, "usr_key").equals(usr)) {
                return Reply.fail("请选择收货地址");
            }
            double sum = 0;
            List<JsonObject> chosen = new ArrayList<>();
            for (String k : keys) {
                JsonObject o = s.find("orders", "order_key", k);
                if (o == null || !Store.str(o, "usr_key").equals(usr)) {
                    return Reply.fail("订单不存在");
                }
                if (!s.isPaid(k)) {
                    return Reply.fail("未支付的订单不能开发票");
                }
                if (Store.str(o, "issued_invoice").equals("1")) {
                    return Reply.fail("该订单已开过发票");
                }
                sum += num(Store.str(o, "should_pay"), 0);
                chosen.add(o);
            }
            JsonObject inv = new JsonObject();
            inv.addProperty("invoice_key", s.newKey("invoice"));
            inv.addProperty("invoice_code", "I" + System.currentTimeMillis() + s.list("invoices").size());
            inv.addProperty("usr_key", usr);
            inv.addProperty("apply_time", Store.now());
            inv.addProperty("title", req.str("title").trim());
            inv.addProperty("amount", money(sum));
            inv.addProperty("name", Store.str(addr, "contact_name"));
            inv.addProperty("phone", Store.str(addr, "contact_phone"));
            inv.addProperty("address", Store.str(addr, "address"));
            inv.addProperty("province", Store.str(addr, "province"));
            inv.addProperty("city", Store.str(addr, "city"));
            inv.addProperty("district", Store.str(addr, "district"));
            inv.addProperty("invoice_status", "0");
            JsonArray orderKeys = new JsonArray();
            for (JsonObject o : chosen) {
                o.addProperty("issued_invoice", 1);
                orderKeys.add(Store.str(o, "order_key"));
            }
            inv.add("order_keys", orderKeys);
            s.add("invoices", "invoice_key", inv);
            return Reply.ok("data", inv.deepCopy());
        });

        // DelInvoice: {usr_key, invoice_keys}: the user's invoices go; their orders can be invoiced again
        on(r, "/usr/invoice/del", (req, s) -> {
            int n = 0;
            for (String k : keys(req.json.get("invoice_keys"))) {
                JsonObject inv = s.find("invoices", "invoice_key", k);
                if (inv != null && Store.str(inv, "usr_key").equals(req.userKey())) {
                    for (String ok : keys(inv.get("order_keys"))) {
                        JsonObject o = s.find("orders", "order_key", ok);
                        if (o != null) {
                            o.addProperty("issued_invoice", 0);
                        }
                    }
                    s.list("invoices").remove(inv);
                    n++;
                }
            }
            return n > 0 ? Reply.ok() : Reply.fail("发票不存在");
        });

        // ListAddress: {usr_key} -> data[] AddressInfo, the default first
        on(r, "/usr/personal/address/list", (req, s) -> {
            List<JsonObject> mine = s.filter("addresses", "usr_key", req.userKey());
            mine.sort(Comparator.comparing((JsonObject a) -> !Store.str(a, "is_default").equals("true")));
            return Reply.ok("data", Store.array(mine));
        });

        // AddAddress: {addr_key ("" for new), province, city, district, address, contact_name, contact_phone,
        // usr_key}: a contact name and a phone are required; the user's first address is the default
        on(r, "/usr/personal/address/add", (req, s) -> {
            String usr = req.userKey();
            if (req.user() == null) {
                return Reply.fail("请先登录");
            }
            if (req.str("contact_name").trim().isEmpty()) {
                return Reply.fail("请填写联系人");
            }
            String phone = req.str("contact_phone").replace(" ", "");
            if (!phone.matches("1\\d{10}") && !phone.matches("0\\d{2,3}-?\\d{7,8}")) {
                return Reply.fail("请填写正确的联系电话");
            }
            if (req.str("address").trim().isEmpty()) {
                return Reply.fail("请填写详细地址");
            }
            JsonObject a = null;
            if (!req.str("addr_key").isEmpty()) {
                a = s.find("addresses", "addr_key", req.str("addr_key"));
                if (a == null || !Store.str(a, "usr_key").equals(usr)) {
                    return Reply.fail("地址不存在");
                }
            } else {
                a = new JsonObject();
                a.addProperty("idx", String.valueOf(s.list("addresses").size() + 1));
                a.addProperty("usr_key", usr);
                a.addProperty("address_status", "1");
                a.addProperty("is_default", s.filter("addresses", "usr_key", usr).isEmpty());
                a.addProperty("create_time", Store.now());
                s.add("addresses", "addr_key", a);
            }
            for (String f : new String[] {"province", "city", "district", "address", "contact_name"}) {
                a.addProperty(f, req.str(f).trim());
            }
            a.addProperty("contact_phone", phone);
            a.addProperty("update_time", Store.now());
            return Reply.ok("data", a.deepCopy());
        });

        // SetAddress: {addr_key, usr_key}: that address becomes the default
        on(r, "/usr/personal/address/set", (req, s) -> {
            JsonObject a = s.find("addresses", "addr_key", req.str("addr_key"));
            if (a == null || !Store.str(a, "usr_key").equals(req.userKey())) {
                return Reply.fail("地址不存在");
            }
            for (JsonObject o : s.filter("addresses", "usr_key", req.userKey())) {
                o.addProperty("is_default", o == a);
            }
            return Reply.ok();
        });

        // DeleteAddress: {addr_key, usr_key}: a default passes to the next address
        on(r, "/usr/personal/address/delete", (req, s) -> {
            JsonObject a = s.find("addresses", "addr_key", req.str("addr_key"));
            if (a == null || !Store.str(a, "usr_key").equals(req.userKey())) {
                return Reply.fail("地址不存在");
            }
            s.list("addresses").remove(a);
            List<JsonObject> rest = s.filter("addresses", "usr_key", req.userKey());
            if (Store.str(a, "is_default").equals("true") && !rest.isEmpty()) {
                rest.get(0).addProperty("is_default", true);
            }
            return Reply.ok();
        });
    }

    static JsonObject defaultAddress(Store s, String usr) {
        JsonObject first = null;
        for (JsonObject a : s.filter("addresses", "usr_key", usr)) {
            if (Store.str(a, "is_default").equals("true")) {
                return a;
            }
            first = first == null ? a : first;
        }
        return first;
    }

    // ------------------------------------------------------------------ wallet (AccountApi: success is code "200"
    // with message "success"; refusals are code "400" with the message shown)

    private static JsonObject success() {
        JsonObject o = Reply.ok();
        o.addProperty("message", "success");
        return o;
    }

    private static void wallet(Registry r) {
        // AccountApi.getAccount: {usr_key} -> MyWalletJson data{total, balance, lastWeek, weekly[7]{week_time,
        // usr_income}}: total = all that came in, balance = that less withdrawals, income = partner income
        on(r, "/account/getAccount", (req, s) -> {
            if (req.user() == null) {
                return Reply.fail("400", "请先登录");
            }
            List<JsonObject> changes = changes(s, req.userKey());
            double in = 0;
            double out = 0;
            for (JsonObject c : changes) {
                if (Store.str(c, "change_status").equals("1")) {
                    double v = num(Store.str(c, "change_balance"), 0);
                    in += v > 0 ? v : 0;
                    out += v < 0 ? -v : 0;
                }
            }
            JsonArray weekly = new JsonArray();
            double lastWeek = 0;
            for (String day : lastDays(7)) {
                double income = 0;
                for (JsonObject c : changes) {
                    if (Store.str(c, "trade_type").equals("2") && Store.str(c, "change_time").startsWith(day)) {
                        income += num(Store.str(c, "change_balance"), 0);
                    }
                }
                lastWeek += income;
                JsonObject w = new JsonObject();
                w.addProperty("week_time", day.substring(5));
                w.addProperty("usr_income", money(income));
                weekly.add(w);
            }
            JsonObject data = new JsonObject();
            data.addProperty("total", money(in));
            data.addProperty("balance", money(in - out));
            data.addProperty("lastWeek", money(lastWeek));
            data.add("weekly", weekly);
            return withData(success(), data);
        });

        // AccountApi.getAccountChangeList: {usr_key} -> MyWalletDetailJson data[]{balance (after the change),
        // bind_type, change_balance, change_status (1 done, 0 waiting for payment), change_time, trade_type
        // (2 income, 3 withdrawal, 4 recharge)}, newest first
        on(r, "/account/AccountChangeListShow", (req, s) -> {
            List<JsonObject> changes = changes(s, req.userKey());
            double running = 0;
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject c : changes) {
                JsonObject v = c.deepCopy();
                if (Store.str(c, "change_status").equals("1")) {
                    running += num(Store.str(c, "change_balance"), 0);
                }
                v.addProperty("balance", money(running));
                out.add(0, v);
            }
            return withData(success(), Store.array(out));
        });

        // AccountApi.getUsrBindAccount: {usr_key} -> MyWalletAccountDetailJson data[]{bind_account, bind_key,
        // bind_status (1 the withdrawal account), bind_type (1 Alipay, 2 WeChat)}
        on(r, "/account/usrBindAccountShow", (req, s) ->
                withData(success(), Store.array(s.filter("bindAccounts", "usr_key", req.userKey()))));

        // AccountApi.addUsrBindAccount: {usr_key, bind_account, bind_type} -> data{bind_key}: the new account
        // becomes the withdrawal account
        on(r, "/account/addUsrBindAccount", (req, s) -> {
            if (req.user() == null) {
                return Reply.fail("400", "请先登录");
            }
            String account = req.str("bind_account").trim();
            String type = req.str("bind_type");
            if (account.isEmpty()) {
                return Reply.fail("400", "请填写账号");
            }
            if (!type.equals("1") && !type.equals("2")) {
                return Reply.fail("400", "请选择账户类型");
            }
            for (JsonObject b : s.filter("bindAccounts", "usr_key", req.userKey())) {
                if (Store.str(b, "bind_account").equals(account) && Store.str(b, "bind_type").equals(type)) {
                    return Reply.fail("400", "该账号已绑定");
                }
            }
            for (JsonObject b : s.filter("bindAccounts", "usr_key", req.userKey())) {
                b.addProperty("bind_status", 2);
            }
            JsonObject b = new JsonObject();
            b.addProperty("usr_key", req.userKey());
            b.addProperty("bind_account", account);
            b.addProperty("bind_type", Integer.parseInt(type));
            b.addProperty("bind_status", 1);
            b.addProperty("create_time", Store.now());
            s.add("bindAccounts", "bind_key", b);
            JsonObject data = new JsonObject();
            data.addProperty("bind_key", Store.str(b, "bind_key"));
            return withData(success(), data);
        });

        // AccountApi.deleteBindAccount: {bind_key}: a withdrawal account passes to the next one
        on(r, "/account/deleteBindAccount", (req, s) -> {
            JsonObject b = s.find("bindAccounts", "bind_key", req.str("bind_key"));
            if (b == null) {
                return Reply.fail("400", "账号不存在");
            }
            s.list("bindAccounts").remove(b);
            List<JsonObject> rest = s.filter("bindAccounts", "usr_key", Store.str(b, "usr_key"));
            if (Store.str(b, "bind_status").equals("1") && !rest.isEmpty()) {
                rest.get(0).addProperty("bind_status", 1);
            }
            return success();
        });

        // AccountApi.checkPasswordHaved: {usr_key} -> data "haved" / "no"
        on(r, "/account/checkPasswordHaved", (req, s) -> {
            JsonObject o = success();
            o.addProperty("data", s.find("withdrawPasswords", "usr_key", req.userKey()) != null ? "haved" : "no");
            return o;
        });

        // AccountApi.addOrUpdateAccountPassword: {usr_key, password, old_password}: changing one needs the old
        on(r, "/account/addOrUpdateAccountPassword", (req, s) -> {
            if (req.user() == null) {
                return Reply.fail("400", "请先登录");
            }
            String pwd = req.str("password");
            if (pwd.length() < 6) {
                return Reply.fail("400", "请输入6位提现密码");
            }
            JsonObject p = s.find("withdrawPasswords", "usr_key", req.userKey());
            if (p != null && !Store.str(p, "password").equals(req.str("old_password"))) {
                return Reply.fail("400", "原密码错误");
            }
            if (p == null) {
                p = new JsonObject();
                p.addProperty("usr_key", req.userKey());
                s.add("withdrawPasswords", null, p);
            }
            p.addProperty("password", pwd);
            p.addProperty("update_time", Store.now());
            return success();
        });

        // AccountApi.checkPassword: {usr_key, password}
        on(r, "/account/checkPassWord", (req, s) -> {
            JsonObject p = s.find("withdrawPasswords", "usr_key", req.userKey());
            if (p == null) {
                return Reply.fail("400", "请先设置提现密码");
            }
            return Store.str(p, "password").equals(req.str("password")) ? success() : Reply.fail("400", "提现密码错误");
        });

        // AccountApi.forgotPassword: {usr_key, mobile, code?}: without a code, an SMS code goes to the user's own
        // phone; with the right code the withdrawal password is cleared, to be set anew
        on(r, "/account/forgotPassword", (req, s) -> {
            JsonObject u = req.user();
            if (u == null) {
                return Reply.fail("400", "请先登录");
            }
            String phone = req.str("mobile");
            if (!phone.equals(Store.str(u, "phone"))) {
                return Reply.fail("400", "手机号与账号不符");
            }
            if (req.str("code").isEmpty()) {
                s.newSmsCode(phone);
                return success();
            }
            if (!s.checkSmsCode(phone, req.str("code"), true)) {
                return Reply.fail("400", "验证码错误");
            }
            s.remove("withdrawPasswords", "usr_key", req.userKey());
            return success();
        });

        // AccountApi.getCash (WithdrawCashActivity): {usr_key, password, change_balance, bind_key, bind_account}:
        // needs a bound account of the user, the withdrawal password, and no more than the balance
        on(r, "/account/getCash", (req, s) -> {
            String usr = req.userKey();
            if (req.user() == null) {
                return Reply.fail("400", "请先登录");
            }
            JsonObject b = s.find("bindAccounts", "bind_key", req.str("bind_key"));
            if (b == null || !Store.str(b, "usr_key").equals(usr)) {
                return Reply.fail("400", "请先绑定提现账户");
            }
            JsonObject p = s.find("withdrawPasswords", "usr_key", usr);
            if (p == null) {
                return Reply.fail("400", "请先设置提现密码");
            }
            if (!Store.str(p, "password").equals(req.str("password"))) {
                return Reply.fail("400", "提现密码错误");
            }
            double amount = num(req.str("change_balance"), -1);
            if (amount <= 0) {
                return Reply.fail("400", "请输入正确的金额");
            }
            if (amount > balance(s, usr) + 1e-9) {
                return Reply.fail("400", "余额不足");
            }
            JsonObject c = new JsonObject();
            c.addProperty("usr_key", usr);
            c.addProperty("trade_type", 3);
            c.addProperty("bind_type", (int) num(Store.str(b, "bind_type"), 0));
            c.addProperty("bind_key", Store.str(b, "bind_key"));
            c.addProperty("change_balance", money(-amount));
            c.addProperty("change_status", 1);
            c.addProperty("change_time", Store.now());
            s.add("accountChanges", "change_key", c);
            return success();
        });

        // AccountApi.rechargeToAccount: {accountChangeItem{usr_key, bind_type, change_balance}, order{usr_key,
        // should_pay, pay_way}} -> data{order_key}: an unpaid recharge order; the money counts once it is paid
        on(r, "/account/rechargeToAccout", (req, s) -> {
            JsonObject item = obj(req.json.get("accountChangeItem"));
            String usr = Store.str(item, "usr_key");
            if (s.find("users", "usr_key", usr) == null) {
                return Reply.fail("400", "请先登录");
            }
            double amount = num(Store.str(item, "change_balance"), -1);
            if (amount <= 0) {
                return Reply.fail("400", "请输入正确的金额");
            }
            JsonObject o = newOrder(s, usr, T_RECHARGE, "钱包充值", "", "", amount);
            o.addProperty("pay_way", (int) num(Store.str(item, "bind_type"), 0));
            JsonObject c = new JsonObject();
            c.addProperty("usr_key", usr);
            c.addProperty("trade_type", 4);
            c.addProperty("bind_type", (int) num(Store.str(item, "bind_type"), 0));
            c.addProperty("change_balance", money(amount));
            c.addProperty("order_key", Store.str(o, "order_key"));
            c.addProperty("change_time", Store.now());
            s.add("accountChanges", "change_key", c);
            JsonObject data = new JsonObject();
            data.addProperty("order_key", Store.str(o, "order_key"));
            return withData(success(), data);
        });
    }

    private static JsonObject withData(JsonObject reply, JsonElement data) {
        reply.add("data", data);
        return reply;
    }

    /**
     * The user's wallet changes, oldest first, change_status worked out: a recharge counts (1) once its order is
     * paid, else 0; partner income (trade_type 2) is a share of each paid claim order that named the user as
     * referrer.
     */
    static List<JsonObject> changes(Store s, String usr) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject c : s.filter("accountChanges", "usr_key", usr)) {
            JsonObject v = c.deepCopy();
            if (Store.str(c, "trade_type").equals("4")) {
                v.addProperty("change_status", s.isPaid(Store.str(c, "order_key")) ? 1 : 0);
            } else if (!v.has("change_status")) {
                v.addProperty("change_status", 1);
            }
            out.add(v);
        }
        for (JsonObject p : s.filter("partners", "usr_key", usr)) {
            for (JsonObject e : performances(s, Store.str(p, "partner_key"))) {
                JsonObject v = new JsonObject();
                v.addProperty("usr_key", usr);
                v.addProperty("trade_type", 2);
                v.addProperty("bind_type", 0);
                v.addProperty("change_balance", money(num(Store.str(e, "sales_amount"), 0) * PARTNER_INCOME_RATE));
                v.addProperty("change_status", 1);
                v.addProperty("change_time", Store.str(e, "create_time"));
                out.add(v);
            }
        }
        out.sort(Comparator.comparing((JsonObject c) -> Store.str(c, "change_time")));
        return out;
    }

    static double balance(Store s, String usr) {
        double b = 0;
        for (JsonObject c : changes(s, usr)) {
            if (Store.str(c, "change_status").equals("1")) {
                b += num(Store.str(c, "change_balance"), 0);
            }
        }
        return Math.round(b * 100) / 100.0;
    }

    // ------------------------------------------------------------------ ads (seeded "ads", valid "0" running as
    // AdInfo reads it; "adLogs" are the showings AdLogsLogic reports: from_corp_key = the page shown on,
    // to_corp_key = the advertised company)

    private static void ads(Registry r) {
        // AdListLogic (AdCompanyActivity): {usr_key} -> data[] AdInfo: the ads of the companies the user opened
        on(r, "/advertisement/list", (req, s) -> {
            JsonArray data = new JsonArray();
            for (JsonObject m : s.filter("myCorps", "usr_key", req.userKey())) {
                if (Store.str(m, "claim_status").equals("1")) {
                    for (JsonObject ad : s.filter("ads", "corp_key", Store.str(m, "corp_key"))) {
                        data.add(adView(s, ad));
                    }
                }
            }
            return Reply.ok("data", data);
        });

        // AdDetailLogic: {ad_key, page, usr_key} -> data AdInfo with corp_list (the companies whose pages showed
        // it, 10 a page), total and total_page
        on(r, "/advertisement/detail", (req, s) -> {
            JsonObject ad = s.find("ads", "ad_key", req.str("ad_key"));
            if (ad == null) {
                return Reply.fail("广告不存在");
            }
            List<JsonObject> shown = new ArrayList<>();
            for (JsonObject l : s.filter("adLogs", "to_corp_key", Store.str(ad, "corp_key"))) {
                JsonObject c = s.company(Store.str(l, "from_corp_key"));
                JsonObject e = new JsonObject();
                e.addProperty("corp_key", Store.str(l, "from_corp_key"));
                e.addProperty("corp_name", c == null ? Store.str(l, "from_corp_key") : Store.str(c, "corp_name"));
                e.addProperty("source", Store.str(l, "source"));
                shown.add(0, e);
            }
            JsonObject v = adView(s, ad);
            int page = Math.max(1, req.integer("page", 1));
            v.add("corp_list", Store.array(Store.page(shown, page, 10)));
            v.addProperty("total", shown.size());
            v.addProperty("total_page", Store.pages(shown.size(), 10));
            return Reply.ok("data", v);
        });

        // AdHistoryLogic: {corp_key, usr_key} -> data[] AdInfo: all the company's ads, ended ones too
        on(r, "/advertisement/history", (req, s) -> {
            JsonArray data = new JsonArray();
            for (JsonObject ad : s.filter("ads", "corp_key", req.str("corp_key"))) {
                data.add(adView(s, ad));
            }
            return Reply.ok("data", data);
        });

        // AdDeleteLogic: {ad_key, usr_key}: only an ad of a company the user opened
        on(r, "/advertisement/delete", (req, s) -> {
            JsonObject ad = s.find("ads", "ad_key", req.str("ad_key"));
            if (ad == null) {
                return Reply.fail("广告不存在");
            }
            JsonObject m = myCorp(s, req.userKey(), Store.str(ad, "corp_key"));
            if (m == null || !Store.str(m, "claim_status").equals("1")) {
                return Reply.fail("没有权限");
            }
            s.list("ads").remove(ad);
            return Reply.ok();
        });

        // AdContactLogic (AdDialog): {mobile, name, corp_name, corp_key, usr_key}: kept for a call back
        on(r, "/advertisement/contact", (req, s) -> {
            if (req.str("name").trim().isEmpty()) {
                return Reply.fail("请填写姓名");
            }
            if (!req.str("mobile").matches("1\\d{10}")) {
                return Reply.fail("手机号码格式不正确");
            }
            JsonObject c = req.json.deepCopy();
            c.addProperty("create_time", Store.now());
            s.add("adContacts", "contact_key", c);
            return Reply.ok();
        });

        // PartnerStatsApi.getAdvertisementReport: {corp_key} -> data{total, today, precent, weekly[7]{num,
        // week_time}}: the company's ad showings counted
        on(r, "/advertisement/report", (req, s) -> {
            List<JsonObject> logs = s.filter("adLogs", "to_corp_key", req.str("corp_key"));
            String today = lastDays(1).get(0);
            int todayN = 0;
            JsonArray weekly = new JsonArray();
            for (String day : lastDays(7)) {
                int n = 0;
                for (JsonObject l : logs) {
                    n += Store.str(l, "create_time").startsWith(day) ? 1 : 0;
                }
                todayN = day.equals(today) ? n : todayN;
                JsonObject w = new JsonObject();
                w.addProperty("num", n);
                w.addProperty("week_time", day.substring(5));
                weekly.add(w);
            }
            JsonObject data = new JsonObject();
            data.addProperty("total", String.valueOf(logs.size()));
            data.addProperty("today", String.valueOf(todayN));
            data.addProperty("precent", logs.isEmpty() ? "0%" : Math.round(100.0 * todayN / logs.size()) + "%");
            data.add("weekly", weekly);
            return Reply.ok("data", data);
        });

        // AdShowLogic (the ad pager on a company, AdFragment): {corp_key, usr_key} -> data[]{corp_key, corp_name,
        // list[{type, slogan, background_url}]}: the running ads of other companies
        on(r, "/advertisement/show", (req, s) -> {
            JsonArray data = new JsonArray();
            for (JsonObject ad : s.list("ads")) {
                if (!Store.str(ad, "valid").equals("0") || Store.str(ad, "corp_key").equals(req.str("corp_key"))) {
                    continue;
                }
                JsonObject item = new JsonObject();
                item.addProperty("type", (int) num(Store.str(ad, "type"), 1));
                item.addProperty("slogan", Store.str(ad, "slogan"));
                item.addProperty("background_url", Store.str(ad, "background_url"));
                JsonArray list = new JsonArray();
                list.add(item);
                JsonObject e = new JsonObject();
                e.addProperty("corp_key", Store.str(ad, "corp_key"));
                e.addProperty("corp_name", Store.str(ad, "corp_name"));
                e.add("list", list);
                data.add(e);
            }
            return Reply.ok("data", data);
        });

        // AdLogsLogic: {from_corp_key, to_corp_key, source, usr_key}: one showing or click
        on(r, "/advertisement/logs", (req, s) -> {
            if (req.str("to_corp_key").isEmpty()) {
                return Reply.fail("参数错误");
            }
            JsonObject l = req.json.deepCopy();
            l.addProperty("create_time", Store.now());
            s.add("adLogs", "log_key", l);
            return Reply.ok();
        });
    }

    /** An ad as AdInfo.parseData reads it: count = its showings. */
    private static JsonObject adView(Store s, JsonObject ad) {
        JsonObject v = ad.deepCopy();
        v.addProperty("count", s.filter("adLogs", "to_corp_key", Store.str(ad, "corp_key")).size());
        return v;
    }

    // ------------------------------------------------------------------ company editor

    /**
     * Where the editor's pictures are served from: the upload host (/oss/genSignedUrl's PUT URLs), so the
     * savers' stripping of this host from an uploaded URL leaves a path that host + path serves again.
     */
    static final String HOST = "http://oss-bucket.example/";

    /**
     * The company editor's items live in "publishes" (corp_key, publish_type: 1 recruitment, 4 products and
     * services, 10 partners, 12 clients, the others as CommonSaveLogic sends them), the intro in "corpIntros",
     * labels in "corpLabels", bank accounts in "corpAccounts" and "corpAccountBases". Writing needs the claimer
     * of an opened claim (claim_status "1", i.e. paid) or one of its authorized editors; each write is noted on
     * the claim as the last edit.
     */
    private static void companyEditor(Registry r) {
        // CommonListLogic: {usr_key, publish_type, corp_key} -> CommonListShowJson: data{corp_key, corp_name, host,
        // pic_text_content_list[]}; the single-entry sections (publish_type 4, 5) answer with the entry itself
        on(r, "/publish/commonListShow", (req, s) -> {
            String corp = req.str("corp_key");
            String type = req.str("publish_type");
            List<JsonObject> items = publishes(s, corp, type);
            if ((type.equals("4") || type.equals("5")) && !items.isEmpty()) {
                JsonObject one = items.get(0).deepCopy();
                one.addProperty("host", HOST);
                JsonObject reply = Reply.ok("data", one);
                reply.addProperty("host", HOST);
                return reply;
            }
            JsonObject c = s.company(corp);
            JsonObject data = new JsonObject();
            data.addProperty("corp_key", corp);
            data.addProperty("corp_name", c == null ? "" : Store.str(c, "corp_name"));
            data.addProperty("host", HOST);
            data.add("pic_text_content_list", Store.array(items));
            return Reply.ok("data", data);
        });

        // CommonDetailLogic: {idx, corp_key, publish_type} -> CommonDetailShowJson: data with pic_text_content as
        // JSON text
        on(r, "/publish/commomDetailShow", (req, s) -> {
            JsonObject p = null;
            if (!req.str("idx").isEmpty()) {
                p = s.find("publishes", "idx", req.str("idx"));
            } else {
                List<JsonObject> items = publishes(s, req.str("corp_key"), req.str("publish_type"));
                p = items.isEmpty() ? null : items.get(0);
            }
            if (p == null) {
                return Reply.fail("内容不存在");
            }
            JsonObject d = p.deepCopy();
            d.addProperty("pic_text_content", p.has("pic_text_content") ? p.get("pic_text_content").toString() : "[]");
            d.addProperty("host", HOST);
            JsonObject reply = Reply.ok("data", d);
            reply.addProperty("host", HOST);
            return reply;
        });

        // CommonSaveLogic: {idx?, publish_key?, corp_key, corp_name, usr_key, publish_type, publish_title,
        // publish_intro, default_pic, claim_key, pic_text_content[]} -> CommonJson
        on(r, "/publish/commonAddOrUpdate", (req, s) -> {
            JsonObject denied = checkEditor(s, req, req.str("corp_key"));
            if (denied != null) {
                return denied;
            }
            if (req.str("publish_type").isEmpty()) {
                return Reply.fail("参数错误");
            }
            if (req.str("publish_title").trim().isEmpty() && req.str("publish_intro").trim().isEmpty()
                    && !nonEmptyArray(req.json.get("pic_text_content"))) {
                return Reply.fail("请填写内容");
            }
            JsonObject p = savePublish(s, req, req.str("publish_type"));
            return Reply.ok("data", p.deepCopy());
        });

        // PublishDelLogic: {idx, type, corp_key, usr_key}; the item's own company decides who may delete it
        // (BaseActivity.deletePublish sends the user key in the corp_key place)
        on(r, "/publish/delCommon", (req, s) -> {
            JsonObject p = s.find("publishes", "idx", req.str("idx"));
            if (p == null) {
                return Reply.fail("内容不存在");
            }
            String corp = Store.str(p, "corp_key");
            JsonObject denied = checkEditor(s, req, corp);
            if (denied != null) {
                return denied;
            }
            s.list("publishes").remove(p);
            edited(s, req, corp);
            return Reply.ok();
        });

        // UpdateXwTopLogic (NewsActivity): {publish_key, publish_type, corp_key, usr_key}: that item goes on top
        // of its section (the one on top before comes down)
        on(r, "/publish/updateXwTop", (req, s) -> {
            JsonObject p = s.find("publishes", "publish_key", req.str("publish_key"));
            if (p == null) {
                return Reply.fail("内容不存在");
            }
            String corp = Store.str(p, "corp_key");
            JsonObject denied = checkEditor(s, req, corp);
            if (denied != null) {
                return denied;
            }
            for (JsonObject o : publishes(s, corp, Store.str(p, "publish_type"))) {
                o.addProperty("top", o == p ? 1 : 0);
            }
            edited(s, req, corp);
            return Reply.ok();
        });

        // CorpIntroLoader: {corp_key} -> CorpInTrShowJson: data{host, corp_key, corp_name, industry, modify_time,
        // publish_key, corp_logo, idx, labels[], labels_industry[], corp_description, pic_text_list[]}; before any
        // edit, the registration's industry and scope
        on(r, "/publish/corpIntroShow", (req, s) -> {
            String corp = req.str("corp_key");
            JsonObject c = s.company(corp);
            JsonObject i = s.find("corpIntros", "corp_key", corp);
            if (c == null && i == null) {
                return Reply.fail("企业不存在");
            }
            JsonObject d = i != null ? i.deepCopy() : new JsonObject();
            if (i == null) {
                d.addProperty("corp_key", corp);
                d.addProperty("corp_name", Store.str(c, "corp_name"));
                d.addProperty("industry", Store.str(c, "industry"));
                d.addProperty("corp_description", Store.str(c, "scope"));
                d.addProperty("corp_logo", Store.str(c, "logo").isEmpty() ? "" : "group1/" + Store.str(c, "logo"));
                d.addProperty("idx", "");
                d.addProperty("publish_key", "");
                d.addProperty("modify_time", "");
                d.add("labels", new JsonArray());
                d.add("labels_industry", new JsonArray());
                d.add("pic_text_list", new JsonArray());
            }
            d.addProperty("host", HOST);
            JsonObject reply = Reply.ok("data", d);
            reply.addProperty("host", HOST);
            return reply;
        });

        // CorpIntroSaver: {publish_key, corp_key, corp_name, industry, labels[], labels_industry[], corp_description,
        // pic_text_list[], corp_logo, usr_key, idx}
        on(r, "/publish/corpIntroAddOrUpdate", (req, s) -> {
            String corp = req.str("corp_key");
            JsonObject denied = checkEditor(s, req, corp);
            if (denied != null) {
                return denied;
            }
            JsonObject i = s.find("corpIntros", "corp_key", corp);
            if (i == null) {
                i = new JsonObject();
                i.addProperty("corp_key", corp);
                i.addProperty("idx", s.newKey("intro").replace("intro_", ""));
                i.addProperty("publish_key", s.newKey("publish"));
                s.add("corpIntros", null, i);
            }
            for (String f : new String[] {"corp_name", "industry", "corp_description", "corp_logo"}) {
                if (req.json.has(f)) {
                    i.add(f, req.json.get(f).deepCopy());
                }
            }
            for (String f : new String[] {"labels", "labels_industry", "pic_text_list"}) {
                i.add(f, array(req.json.get(f)));
            }
            i.addProperty("modify_time", Store.now());
            edited(s, req, corp);
            return Reply.ok("data", i.deepCopy());
        });

        // CorpLabelService.load: {usr_key, corp_key} -> EnterpriseLabelJson content[{lable_type, content[{name,
        // type}]}]: the company's stored labels, else the label dictionary's company labels to choose from
        on(r, "/publish/corpIntroLableShow", (req, s) -> {
            JsonObject l = s.find("corpLabels", "corp_key", req.str("corp_key"));
            if (l != null) {
                return Reply.ok("content", array(l.get("content")));
            }
            JsonArray tags = new JsonArray();
            for (JsonObject d : s.filter("labels", "type", "1")) {
                JsonObject t = new JsonObject();
                t.addProperty("name", Store.str(d, "name"));
                t.addProperty("type", "0");
                tags.add(t);
            }
            JsonObject group = new JsonObject();
            group.addProperty("lable_type", 2);
            group.add("content", tags);
            JsonArray content = new JsonArray();
            content.add(group);
            return Reply.ok("content", content);
        });

        // CorpLabelService.save: {usr_key, corp_key, content[]}; handleResult takes only message "success" as saved
        on(r, "/publish/AddOrUpdatecorpIntroLable", (req, s) -> {
            JsonObject denied = checkEditor(s, req, req.str("corp_key"));
            if (denied != null) {
                return denied;
            }
            JsonObject l = new JsonObject();
            l.addProperty("corp_key", req.str("corp_key"));
            l.add("content", array(req.json.get("content")));
            l.addProperty("modify_time", Store.now());
            s.remove("corpLabels", "corp_key", req.str("corp_key"));
            s.add("corpLabels", null, l);
            edited(s, req, req.str("corp_key"));
            return success();
        });

        // ProdServListLoader: {corp_key} -> host, data{corp_name, corp_key, prod_serv_list[] CorpProduct}
        on(r, "/publish/prodServListShow", (req, s) -> {
            String corp = req.str("corp_key");
            JsonObject c = s.company(corp);
            JsonArray list = new JsonArray();
            for (JsonObject p : publishes(s, corp, "4")) {
                list.add(product(p));
            }
            JsonObject data = new JsonObject();
            data.addProperty("corp_key", corp);
            data.addProperty("corp_name", c == null ? "" : Store.str(c, "corp_name"));
            data.add("prod_serv_list", list);
            JsonObject reply = Reply.ok("data", data);
            reply.addProperty("host", HOST);
            return reply;
        });

        // ProdServDetailLoader: {idx} -> host, data CorpProduct
        on(r, "/publish/prodServDetailShow", (req, s) -> {
            JsonObject p = s.find("publishes", "idx", req.str("idx"));
            if (p == null || !Store.str(p, "publish_type").equals("4")) {
                return Reply.fail("产品不存在");
            }
            JsonObject reply = Reply.ok("data", product(p));
            reply.addProperty("host", HOST);
            return reply;
        });

        // ProdServSaver: {idx?, publish_key, corp_key, corp_name, default_pic, price, prod_serv_title, prod_explain[],
        // prod_standard[], prod_abstract[], usr_key}: a title is required
        on(r, "/publish/prodServAddOrUpdate", (req, s) -> {
            JsonObject denied = checkEditor(s, req, req.str("corp_key"));
            if (denied != null) {
                return denied;
            }
            if (req.str("prod_serv_title").trim().isEmpty()) {
                return Reply.fail("请填写产品名称");
            }
            JsonObject p = savePublish(s, req, "4");
            p.addProperty("publish_title", req.str("prod_serv_title").trim());
            return Reply.ok("data", product(p));
        });

        // RecruitListRequest: {corp_key} -> data[] JobPosting brief (uuid at the top)
        on(r, "/publish/recruitListShow", (req, s) -> {
            JsonArray data = new JsonArray();
            for (JsonObject p : publishes(s, req.str("corp_key"), "1")) {
                data.add(jobBrief(p));
            }
            JsonObject reply = Reply.ok("data", data);
            reply.addProperty("uuid", s.newKey("uuid"));
            return reply;
        });

        // PersonalRecruitListRequest (JobManage4UserActivity): {corp_key, usr_key} -> the jobs this user published
        on(r, "/publish/personalRecruitListShow", (req, s) -> {
            JsonArray data = new JsonArray();
            for (JsonObject p : s.filter("publishes", "usr_key", req.userKey())) {
                if (Store.str(p, "publish_type").equals("1")
                        && (req.str("corp_key").isEmpty() || Store.str(p, "corp_key").equals(req.str("corp_key")))) {
                    data.add(jobBrief(p));
                }
            }
            JsonObject reply = Reply.ok("data", data);
            reply.addProperty("uuid", s.newKey("uuid"));
            return reply;
        });

        // RecruitDetailRequest: {publish_key} -> data JobPosting (education, job_type as {name, idx},
        // corp_industry as [{name, idx}])
        on(r, "/publish/recruitDetailShow", (req, s) -> {
            JsonObject p = s.find("publishes", "publish_key", req.str("publish_key"));
            if (p == null || !Store.str(p, "publish_type").equals("1")) {
                return Reply.fail("职位不存在");
            }
            return Reply.ok("data", p.deepCopy());
        });

        // RecruitPublish: {publish_key, claim_key, corp_key, corp_name, job, location, life, education, job_type,
        // salary, quantity, temptation, recruit_description, address, corp_industry, usr_key}: a job title is required
        on(r, "/publish/recruitAddOrUpdate", (req, s) -> {
            JsonObject denied = checkEditor(s, req, req.str("corp_key"));
            if (denied != null) {
                return denied;
            }
            if (req.str("job").trim().isEmpty()) {
                return Reply.fail("请填写职位名称");
            }
            JsonObject p = req.str("publish_key").isEmpty() ? null : s.find("publishes", "publish_key", req.str("publish_key"));
            if (p == null) {
                p = newPublish(s, req, "1");
            }
            for (String f : new String[] {"claim_key", "corp_name", "job", "location", "life", "salary", "quantity",
                "temptation", "recruit_description", "address"}) {
                p.addProperty(f, req.str(f));
            }
            p.add("education", named(req.json.get("education")));
            p.add("job_type", named(req.json.get("job_type")));
            JsonElement ind = parsed(req.json.get("corp_industry"));
            JsonArray industries = new JsonArray();
            if (ind != null && ind.isJsonArray()) {
                industries = ind.getAsJsonArray();
            } else if (ind != null && !Store.str(req.json, "corp_industry").isEmpty()) {
                industries.add(named(ind));
            }
            p.add("corp_industry", industries);
            p.addProperty("publish_title", req.str("job"));
            p.addProperty("modify_time", Store.now());
            edited(s, req, req.str("corp_key"));
            return Reply.ok("data", p.deepCopy());
        });

        // CustPartListTask: {corp_key, publish_type (10 partners, 12 clients)} -> data{custPartList[]}
        on(r, "/publish/custPartListShow", (req, s) -> {
            JsonObject data = new JsonObject();
            data.add("custPartList", Store.array(publishes(s, req.str("corp_key"), req.str("publish_type"))));
            return Reply.ok("data", data);
        });

        // CustomPartnerSaver: {publish_type, corp_key, corp_name, relation_corp_key, relation_corp_name, usr_key}
        on(r, "/publish/custPartAdd", (req, s) -> {
            JsonObject denied = checkEditor(s, req, req.str("corp_key"));
            if (denied != null) {
                return denied;
            }
            String rel = req.str("relation_corp_key");
            JsonObject rc = s.company(rel);
            if (rel.isEmpty() || rel.equals(req.str("corp_key"))) {
                return Reply.fail("请选择企业");
            }
            for (JsonObject p : publishes(s, req.str("corp_key"), req.str("publish_type"))) {
                if (Store.str(p, "relation_corp_key").equals(rel)) {
                    return Reply.fail("该企业已添加");
                }
            }
            JsonObject p = newPublish(s, req, req.str("publish_type"));
            String name = rc != null ? Store.str(rc, "corp_name") : req.str("relation_corp_name");
            p.addProperty("corp_name", req.str("corp_name"));
            p.addProperty("relation_corp_key", rel);
            p.addProperty("relation_corp_name", name);
            p.addProperty("publish_title", name);
            edited(s, req, req.str("corp_key"));
            return Reply.ok("data", p.deepCopy());
        });

        // AccountLogic.getAccountList: {corp_key} -> BankAccountJson data{publishAccountBase{corp_addr, corp_key,
        // corp_name, corp_org_no, corp_phone, idx, mark, publish_key, publish_time}, accountList[]}
        on(r, "/publish/accountListShow", (req, s) -> {
            String corp = req.str("corp_key");
            JsonObject c = s.company(corp);
            JsonObject base = s.find("corpAccountBases", "corp_key", corp);
            if (base == null) {
                base = new JsonObject();
                base.addProperty("corp_key", corp);
                base.addProperty("corp_name", Store.str(c, "corp_name"));
                base.addProperty("corp_addr", Store.str(c, "address"));
                base.addProperty("corp_phone", Store.str(c, "phone"));
                base.addProperty("corp_org_no", Store.str(c, "credit_code"));
                base.addProperty("idx", 0);
                base.addProperty("mark", "");
                base.addProperty("publish_key", "");
                base.addProperty("publish_time", "");
            }
            JsonObject data = new JsonObject();
            data.add("publishAccountBase", base.deepCopy());
            data.add("accountList", Store.array(s.filter("corpAccounts", "corp_key", corp)));
            return Reply.ok("data", data);
        });

        // AccountLogic.addOrUpdateAccount: {idx ("" new), corp_key, corp_name, account_name, account_number,
        // account_bank, usr_key}: name, number (digits) and bank are required
        on(r, "/publish/addOrUpdateAccount", (req, s) -> {
            String corp = req.str("corp_key");
            JsonObject denied = checkEditor(s, req, corp);
            if (denied != null) {
                return denied;
            }
            if (req.str("account_name").trim().isEmpty()) {
                return Reply.fail("请填写开户名称");
            }
            String number = req.str("account_number").replace(" ", "");
            if (!number.matches("\\d{8,30}")) {
                return Reply.fail("请填写正确的银行账号");
            }
            if (req.str("account_bank").trim().isEmpty()) {
                return Reply.fail("请填写开户银行");
            }
            JsonObject a = req.str("idx").isEmpty() ? null : s.find("corpAccounts", "idx", req.str("idx"));
            if (a == null) {
                a = new JsonObject();
                a.addProperty("idx", (int) num(s.newKey("acc").replace("acc_", ""), 0));
                a.addProperty("corp_key", corp);
                a.addProperty("bank_pic_url", "");
                s.add("corpAccounts", null, a);
            }
            a.addProperty("corp_name", req.str("corp_name"));
            a.addProperty("account_name", req.str("account_name").trim());
            a.addProperty("account_number", number);
            a.addProperty("account_bank", req.str("account_bank").trim());
            a.addProperty("publish_time", Store.now());
            edited(s, req, corp);
            return success();
        });

        // AccountLogic.modifyAccountBaseInfo: {corp_addr, corp_phone, corp_org_no, idx, corp_name, publish_key,
        // corp_key, usr_key, mark}
        on(r, "/publish/modifyAccountBaseInfo", (req, s) -> {
            String corp = req.str("corp_key");
            JsonObject denied = checkEditor(s, req, corp);
            if (denied != null) {
                return denied;
            }
            if (req.str("corp_name").trim().isEmpty()) {
                return Reply.fail("请填写企业名称");
            }
            JsonObject base = s.find("corpAccountBases", "corp_key", corp);
            if (base == null) {
                base = new JsonObject();
                base.addProperty("corp_key", corp);
                base.addProperty("idx", (int) num(s.newKey("base").replace("base_", ""), 0));
                base.addProperty("publish_key", s.newKey("publish"));
                s.add("corpAccountBases", null, base);
            }
            for (String f : new String[] {"corp_addr", "corp_phone", "corp_org_no", "corp_name", "mark"}) {
                base.addProperty(f, req.str(f).trim());
            }
            base.addProperty("publish_time", Store.now());
            edited(s, req, corp);
            return success();
        });

        // AnnualReportRequest (MyCommonEditActivity): {corp_key, usr_key} -> data{corp_Address, corp_Email,
        // corp_PhoneNumber} from the registration
        on(r, "/corp/annualReport", (req, s) -> {
            JsonObject c = s.company(req.str("corp_key"));
            if (c == null) {
                return Reply.fail("企业不存在");
            }
            JsonObject d = new JsonObject();
            d.addProperty("corp_Address", Store.str(c, "address"));
            d.addProperty("corp_Email", Store.str(c, "email"));
            d.addProperty("corp_PhoneNumber", Store.str(c, "phone"));
            return Reply.ok("data", d);
        });
    }

    /** Null when the request's user may edit the company: the claimer of an opened claim or an authorized editor. */
    static JsonObject checkEditor(Store s, Req req, String corpKey) {
        JsonObject u = req.user();
        if (u == null) {
            return Reply.fail("请先登录");
        }
        JsonObject claim = claimOf(s, corpKey);
        if (claim == null || !Store.str(claim, "claim_status").equals("1")) {
            return Reply.fail("请先开通会员");
        }
        if (Store.str(claim, "usr_key").equals(Store.str(u, "usr_key"))) {
            return null;
        }
        for (JsonObject a : s.filter("authoEdits", "corp_key", corpKey)) {
            if (Store.str(a, "authorized_phone").equals(Store.str(u, "phone"))) {
                return null;
            }
        }
        return Reply.fail("没有编辑权限");
    }

    /** Notes the last edit on the company's claim. */
    private static void edited(Store s, Req req, String corpKey) {
        JsonObject claim = claimOf(s, corpKey);
        JsonObject u = req.user();
        if (claim != null && u != null) {
            claim.addProperty("edit_usr_key", Store.str(u, "usr_key"));
            claim.addProperty("edit_usr_name", Store.str(u, "nick_name"));
            claim.addProperty("edit_time", Store.now());
        }
    }

    /** The company's items of one publish_type, top first, then newest first. */
    static List<JsonObject> publishes(Store s, String corpKey, String type) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject p : s.filter("publishes", "corp_key", corpKey)) {
            if (type.isEmpty() || Store.str(p, "publish_type").equals(type)) {
                out.add(p);
            }
        }
        out.sort(Comparator.comparing((JsonObject p) -> Store.str(p, "top").equals("1") ? 0 : 1)
                .thenComparing(Comparator.comparing((JsonObject p) -> Store.str(p, "publish_time")).reversed()));
        return out;
    }

    private static JsonObject newPublish(Store s, Req req, String type) {
        JsonObject p = new JsonObject();
        p.addProperty("idx", s.newKey("pub").replace("pub_", ""));
        p.addProperty("publish_key", s.newKey("publish"));
        p.addProperty("corp_key", req.str("corp_key"));
        p.addProperty("usr_key", req.userKey());
        p.addProperty("publish_type", type);
        p.addProperty("publish_name", req.user() == null ? "" : Store.str(req.user(), "nick_name"));
        p.addProperty("publish_time", Store.now());
        p.addProperty("modify_time", Store.now());
        p.addProperty("likes_num", "0");
        p.addProperty("read_num", "0");
        p.addProperty("top", 0);
        return s.add("publishes", null, p);
    }

    /** Stores the request's fields as an item of the type (an update when idx or publish_key names one of the company's). */
    private static JsonObject savePublish(Store s, Req req, String type) {
        JsonObject p = null;
        if (!req.str("idx").isEmpty()) {
            p = s.find("publishes", "idx", req.str("idx"));
        }
        if (p == null && !req.str("publish_key").isEmpty()) {
            p = s.find("publishes", "publish_key", req.str("publish_key"));
        }
        if (p != null && !Store.str(p, "corp_key").equals(req.str("corp_key"))) {
            p = null;
        }
        if (p == null) {
            p = newPublish(s, req, type);
        }
        for (java.util.Map.Entry<String, JsonElement> e : req.json.entrySet()) {
            if (!e.getKey().equals("idx") && !e.getKey().equals("publish_key") && !e.getKey().equals("usr_key")) {
                p.add(e.getKey(), e.getValue().deepCopy());
            }
        }
        p.addProperty("publish_type", type);
        p.addProperty("modify_time", Store.now());
        edited(s, req, req.str("corp_key"));
        return p;
    }

    /** An item as CorpProduct reads it (the three detail lists always arrays). */
    private static JsonObject product(JsonObject p) {
        JsonObject v = p.deepCopy();
        for (String f : new String[] {"prod_explain", "prod_standard", "prod_abstract"}) {
            v.add(f, array(p.get(f)));
        }
        v.addProperty("prod_serv_title", Store.str(p, "prod_serv_title").isEmpty() ? Store.str(p, "publish_title") : Store.str(p, "prod_serv_title"));
        v.addProperty("host", HOST);
        return v;
    }

    /** A job as JobPosting.fromBriefJson reads it. */
    private static JsonObject jobBrief(JsonObject p) {
        JsonObject b = new JsonObject();
        for (String f : new String[] {"idx", "corp_key", "corp_name", "job", "location", "publish_key", "publish_time", "salary"}) {
            b.addProperty(f, Store.str(p, f));
        }
        b.addProperty("education", Store.str(obj(p.get("education")), "name"));
        return b;
    }

    /** A JSON value sent as text is read as JSON when it is. */
    private static JsonElement parsed(JsonElement e) {
        if (e != null && e.isJsonPrimitive()) {
            String t = e.getAsString().trim();
            if (t.startsWith("{") || t.startsWith("[")) {
                try {
                    return com.google.gson.JsonParser.parseString(t);
                } catch (RuntimeException ex) {
                    return e;
                }
            }
        }
        return e;
    }

    /** {name, idx} from an object (or its JSON text) or a plain name. */
    private static JsonObject named(JsonElement e) {
        JsonElement v = parsed(e);
        if (v != null && v.isJsonObject()) {
            return v.getAsJsonObject().deepCopy();
        }
        JsonObject o = new JsonObject();
        o.addProperty("name", v == null || v.isJsonNull() ? "" : v.isJsonPrimitive() ? v.getAsString() : v.toString());
        o.addProperty("idx", "");
        return o;
    }

    /** An array from an array, its JSON text, or nothing (empty). */
    private static JsonArray array(JsonElement e) {
        JsonElement v = parsed(e);
        return v != null && v.isJsonArray() ? v.getAsJsonArray().deepCopy() : new JsonArray();
    }

    private static boolean nonEmptyArray(JsonElement e) {
        return array(e).size() > 0;
    }

    // ------------------------------------------------------------------ helpers

    static JsonObject obj(JsonElement e) {
        return e != null && e.isJsonObject() ? e.getAsJsonObject() : new JsonObject();
    }

    /** A number from text, or the fallback. */
    static double num(String v, double fallback) {
        try {
            return Double.parseDouble(v.trim());
        } catch (RuntimeException e) {
            return fallback;
        }
    }

    /** An amount as text: whole numbers without decimals, else two. */
    static String money(double v) {
        double r = Math.round(v * 100) / 100.0;
        return r == Math.rint(r) ? String.valueOf((long) r) : String.format(Locale.ROOT, "%.2f", r);
    }

    /** Keys sent as a JSON array, a JSON array in text, or "k1,k2". */
    static List<String> keys(JsonElement e) {
        List<String> out = new ArrayList<>();
        if (e == null || e.isJsonNull()) {
            return out;
        }
        if (e.isJsonArray()) {
            for (JsonElement k : e.getAsJsonArray()) {
                if (!k.isJsonNull() && !k.getAsString().isEmpty()) {
                    out.add(k.getAsString());
                }
            }
            return out;
        }
        for (String k : e.getAsString().replace("[", "").replace("]", "").replace("\"", "").split(",")) {
            if (!k.trim().isEmpty()) {
                out.add(k.trim());
            }
        }
        return out;
    }

    /** The last n days as yyyy-MM-dd, oldest first (today last). */
    static List<String> lastDays(int n) {
        List<String> out = new ArrayList<>();
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd", Locale.ROOT);
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DAY_OF_MONTH, -(n - 1));
        for (int i = 0; i < n; i++) {
            out.add(f.format(c.getTime()));
            c.add(Calendar.DAY_OF_MONTH, 1);
        }
        return out;
    }
}
