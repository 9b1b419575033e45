package server;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/**
 * Part A (start and account): the endpoints the start path and the SMS sign-in call, and the
 * upload URLs. Field names are the ones the app's parsers read (common/data/*Json, bean/VersionInfo,
 * the OkGo beans of a_a_new_adapter/bean).
 */
final class StartEndpoints {
    private StartEndpoints() {
    }

    static void register(Registry r) {
        // VersionCheckLogic -> bean.VersionInfo.fromJson(data)
        r.on("/usr/version/check", (req, s) -> {
            JsonElement v = s.setting("appVersion");
            return v == null ? Reply.fail("没有版本信息") : Reply.ok("data", v.deepCopy());
        });

        // SmsAuthApi.sendSmsCode: {area_code, celphone} -> SimpleResultJson
        r.on("/usr/login/smscode/add", (req, s) -> {
            String phone = req.str("celphone");
            if (!phone.matches("1\\d{10}")) {
                return Reply.fail("手机号码格式不正确");
            }
            s.newSmsCode(phone);
            return Reply.ok();
        });

        // SmsAuthApi.loginBySms: {smscode, celphone} -> LoginInfoJson (data = the user)
        r.on("/usr/login/add", (req, s) -> {
            String phone = req.str("celphone");
            if (!s.checkSmsCode(phone, req.str("smscode"), true)) {
                return Reply.fail("验证码错误");
            }
            JsonObject user = s.find("users", "phone", phone);
            if (user == null) {
                user = newUser(s, phone);
            }
            return Reply.ok("data", user.deepCopy());
        });

        // RemoteRequests.verifyPhoneCode: {celphone, code} -> SimpleResultJson
        Registry.Handler validate = (req, s) -> s.checkSmsCode(req.str("celphone"), req.str("code"), false)
                ? Reply.ok() : Reply.fail("验证码错误");
        r.on("/usr/smscode/claimValidate", validate);
        r.on("/usr/smscode/partnerValidate", validate);

        // PersonalInfoApi.getPersonalInfo: {usr_key} -> PersonalJson
        r.on("/usr/personal/view", (req, s) -> {
            JsonObject user = req.user();
            if (user == null) {
                return Reply.fail("用户不存在");
            }
            JsonObject data = user.deepCopy();
            for (JsonObject a : s.filter("addresses", "usr_key", Store.str(user, "usr_key"))) {
                if (!data.has("address") || Store.str(a, "is_default").equals("true")) {
                    data.add("address", a.deepCopy());
                }
            }
            return Reply.ok("data", data);
        });

        // RemoteRequests.fetchPartners: {usr_key} -> PartnerJson (partner, order); status 0 = not a partner
        r.on("/partner/selectPartner", (req, s) -> {
            JsonObject user = req.user();
            if (user == null) {
                return Reply.fail("用户不存在");
            }
            String key = Store.str(user, "usr_key");
            JsonObject partner = s.find("partners", "usr_key", key);
            JsonObject reply = Reply.ok();
            if (partner == null) {
                JsonObject none = new JsonObject();
                none.addProperty("usr_key", key);
                none.addProperty("partner_status", "0");
                none.addProperty("partner_phone", Store.str(user, "phone"));
                none.addProperty("create_time", "");
                reply.add("partner", none);
            } else {
                reply.add("partner", partner.deepCopy());
                JsonObject order = s.find("orders", "order_key", Store.str(partner, "order_key"));
                if (order != null) {
                    reply.add("order", order.deepCopy());
                }
            }
            return reply;
        });

        // HasNewMsg: {usr_key} -> hasNewMsg (any unread message of the user)
        r.on("/usr/msg/hasNewMsg", (req, s) -> {
            boolean unread = false;
            for (JsonObject m : s.filter("messages", "usr_key", req.userKey())) {
                unread |= !Store.str(m, "is_read").equals("1") && !Store.str(m, "is_read").equals("true");
            }
            JsonObject o = Reply.ok();
            o.addProperty("hasNewMsg", unread);
            return o;
        });

        // OkGo, MEQCFragment / EQCHotNewsActivity: request {curPage, pageSize} -> NewsListBean
        r.on("/app/new/newsList", (req, s) -> {
            List<JsonObject> all = new ArrayList<>();
            String words = req.first("keyword", "title");
            for (JsonObject n : s.list("news")) {
                if (Store.matches(n, words, "title", "shareDesc", "fromName")) {
                    all.add(n);
                }
            }
            all.sort(Comparator.comparing((JsonObject n) -> Store.str(n, "publishTime")).reversed());
            return Reply.result(Reply.page(all, req.curPage(), req.pageSize(20)));
        });

        // OkGo, MEQCFragment / EQCInterstedActivity: request {uuid, curPage, pageSize} -> EQCInterestedListBean:
        // the companies this device looked at, newest first; with none yet, the newest registered companies.
        r.on("/app/api/corp/searchHistory", (req, s) -> {
            List<JsonObject> corps = new ArrayList<>();
            for (JsonObject v : s.filter("viewHistory", "uuid", req.str("uuid"))) {
                JsonObject c = s.company(Store.str(v, "corp_key"));
                if (c != null) {
                    corps.add(c);
                }
            }
            if (corps.isEmpty()) {
                corps.addAll(s.list("companies"));
                corps.sort(Comparator.comparing((JsonObject c) -> Store.str(c, "start_date")).reversed());
            }
            List<JsonObject> items = new ArrayList<>();
            for (JsonObject c : corps) {
                JsonObject i = new JsonObject();
                i.addProperty("corpKey", Store.str(c, "corp_key"));
                i.addProperty("corpName", Store.str(c, "corp_name"));
                i.addProperty("legalPersonName", Store.str(c, "oper_name"));
                i.addProperty("regCapital", Store.str(c, "regist_capi"));
                i.addProperty("estiblishTime", Store.str(c, "start_date"));
                items.add(i);
            }
            return Reply.result(Reply.page(items, req.curPage(), req.pageSize(8)));
        });

        // OperationLogger.logOperation / logBehavior, XUtilsManager.printTrace: kept as records
        r.on("/insertLog/recordInsertLog", (req, s) -> log(s, "operationLogs", req));
        r.on("/insertLog/record_log", (req, s) -> log(s, "behaviorLogs", req));
        r.on("/log/exception", (req, s) -> log(s, "exceptionLogs", req));

        // XUtilsManager.requestUploadPath: {nameList} -> UploadJson.signedList: one PUT URL a name;
        // the PUT stores the file (StubServer) and GET of the same URL serves it.
        r.on("/oss/genSignedUrl", (req, s) -> {
            JsonArray signed = new JsonArray();
            JsonElement names = req.json.get("nameList");
            if (names == null || !names.isJsonArray() || names.getAsJsonArray().size() == 0) {
                return Reply.fail("没有文件名");
            }
            for (JsonElement n : names.getAsJsonArray()) {
                String name = n.getAsString();
                signed.add("http://oss-bucket.example/" + (name.startsWith("/") ? name.substring(1) : name)
                        + "?Expires=" + (System.currentTimeMillis() / 1000 + 3600) + "&Signature=" + s.newKey("sig"));
            }
            JsonObject o = Reply.ok("signedList", signed);
            o.addProperty("uuid", s.newKey("upload"));
            return o;
        });
    }

    private static JsonObject log(Store s, String coll, Req req) {
        JsonObject rec = req.json.deepCopy();
        rec.addProperty("received", Store.now());
        s.add(coll, null, rec);
        return Reply.ok();
    }

    /** A new account for a phone that signed in for the first time: no member, no partner, no claims. */
    static JsonObject newUser(Store s, String phone) {
        JsonObject u = new JsonObject();
        u.addProperty("usr_key", s.newKey("usr"));
        u.addProperty("idx", s.list("users").size() + 1);
        u.addProperty("phone", phone);
        u.addProperty("nick_name", phone.substring(0, 3) + "****" + phone.substring(7));
        u.addProperty("avatar", "");
        u.addProperty("create_time", Store.now());
        u.addProperty("status", "1");
        u.addProperty("available_score", "0");
        u.addProperty("score_level", 0);
        u.addProperty("isClaimer", 0);
        u.addProperty("isPartner", 0);
        u.addProperty("email", "");
        u.addProperty("company", "");
        u.addProperty("title", "");
        JsonObject im = new JsonObject();
        JsonArray infos = new JsonArray();
        JsonObject info = new JsonObject();
        info.addProperty("userid", phone);
        info.addProperty("password", phone);
        info.addProperty("nick", Store.str(u, "nick_name"));
        info.addProperty("mobile", phone);
        infos.add(info);
        im.add("userinfos", infos);
        u.add("openimUsersGetResponse", im);
        return s.add("users", "usr_key", u);
    }
}
