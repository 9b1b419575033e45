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
            if (!data.has("address")) {
                data.add("address", new JsonObject()); // the profile's editors read an address object, empty or not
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
                unread |= isUnread(m);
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
                // The Signature value is only a new store key, not an HMAC over the request as a
                // real presigned object-storage URL carries, and Expires is the current Unix time
                // plus 3600 seconds, so an hour ahead.
                signed.add("http://oss-bucket.example/" + (name.startsWith("/") ? name.substring(1) : name)
                        + "?Expires=" + (System.currentTimeMillis() / 1000 + 3600) + "&Signature=" + s.newKey("sig"));
            }
            JsonObject o = Reply.ok("signedList", signed);
            o.addProperty("uuid", s.newKey("upload"));
            return o;
        });
        registerAccount(r);
    }

    /**
     * The account screens' endpoints: messages, SMS-alert setting, feedback, profile, points, my companies
     * (collection "myCorps": the companies a user added or claimed, with is_default and claim_status),
     * dictionaries for the pickers, membership (always non-member until a test marks the member order paid).
     */
    static void registerAccount(Registry r) {
        // ListMsg: {usr_key} -> data[MsgBean] (msg_key, title, content, create_time, status "0" unread / "1" read, map)
        r.on("/usr/msg/list", (req, s) -> {
            List<JsonObject> mine = s.filter("messages", "usr_key", req.userKey());
            mine.sort(Comparator.comparing((JsonObject m) -> Store.str(m, "create_time")).reversed());
            return Reply.ok("data", Store.array(mine));
        });

        // ViewMsg: {msg_key, usr_key} -> data MsgBean; the message is read from now on
        r.on("/usr/msg/view", (req, s) -> {
            JsonObject m = s.find("messages", "msg_key", req.str("msg_key"));
            if (m == null || !Store.str(m, "usr_key").equals(req.userKey())) {
                return Reply.fail("消息不存在");
            }
            m.addProperty("status", "1");
            m.addProperty("is_read", "1");
            return Reply.ok("data", m.deepCopy());
        });

        // DestroyMsg: {usr_key, msg_keys "k1,k2"} removes those messages of the user
        r.on("/usr/msg/destory", (req, s) -> {
            int n = 0;
            for (String k : req.str("msg_keys").split(",")) {
                JsonObject m = s.find("messages", "msg_key", k.trim());
                if (m != null && Store.str(m, "usr_key").equals(req.userKey())) {
                    s.list("messages").remove(m);
                    n++;
                }
            }
            JsonObject o = Reply.ok();
            o.addProperty("count", n);
            return o;
        });

        // SmsAlert.fetchSmsAlert / updateSmsAlert: {usr_key[, status, frequency]} -> MsgSettingJson.setting
        r.on("/usr/setting/get_sms_alert", (req, s) -> {
            if (req.user() == null) {
                return Reply.fail("用户不存在");
            }
            return Reply.ok("setting", smsAlert(s, req.userKey()).deepCopy());
        });
        r.on("/usr/setting/update_sms_alert", (req, s) -> {
            if (req.user() == null) {
                return Reply.fail("用户不存在");
            }
            JsonObject a = smsAlert(s, req.userKey());
            a.addProperty("alert_status", req.integer("status", 0));
            a.addProperty("alert_frequency", req.integer("frequency", 0));
            a.addProperty("update_time", Store.now());
            return Reply.ok("setting", a.deepCopy());
        });

        // FeedbackRequest: {email, content, type, usr_key} kept in "feedback"
        r.on("/usr/feedback/add", (req, s) -> {
            if (req.str("content").trim().isEmpty()) {
                return Reply.fail("请填写反馈内容");
            }
            JsonObject f = new JsonObject();
            f.addProperty("usr_key", req.userKey());
            f.addProperty("email", req.str("email"));
            f.addProperty("content", req.str("content"));
            f.addProperty("type", req.str("type"));
            f.addProperty("create_time", Store.now());
            s.add("feedback", "feedback_key", f);
            return Reply.ok();
        });

        // PersonalInfoApi.updatePersonalStatus: {usr_key, status} (personal/enterprise user), and addPersonal: {avatar,
        // nick_name, email, usr_key, status} -> UpdatePersonalJson
        r.on("/usr/personal/add", (req, s) -> {
            JsonObject user = req.user();
            if (user == null) {
                return Reply.fail("用户不存在");
            }
            user.addProperty("status", req.str("status").isEmpty() ? "0" : req.str("status"));
            // PersonalInfoApi.addPersonal (the old profile screen) sends the edited fields on the same path
            for (String f : new String[] {"nick_name", "email"}) {
                if (req.json.has(f)) {
                    user.addProperty(f, req.str(f));
                }
            }
            if (!req.str("avatar").isEmpty()) {
                user.addProperty("avatar", req.str("avatar"));
            }
            return Reply.ok("data", user.deepCopy());
        });

        // PersonalInfoApi.updatePersonalDetail: the profile's fields, stored on the user as /usr/personal/view
        // (PersonalJson) reads them back -> UpdatePersonalJson
        r.on("/usr/personal/updateDetail", (req, s) -> {
            JsonObject user = req.user();
            if (user == null) {
                return Reply.fail("用户不存在");
            }
            for (String f : new String[] {"avatar", "bg_image", "birthday", "email", "nick_name", "english_name", "fax",
                "homephone", "hometown", "live_city", "qq", "wechat", "sign", "sex", "province", "city", "district"}) {
                if (req.json.has(f)) {
                    user.add(f, req.json.get(f).deepCopy());
                }
            }
            if (req.json.has("my_company")) {
                user.add("my_company", req.json.get("my_company").deepCopy());
            }
            JsonObject detail = user.has("usr_detail") && user.get("usr_detail").isJsonObject()
                    ? user.getAsJsonObject("usr_detail") : new JsonObject();
            for (String f : new String[] {"introducation", "education_experience", "organizations"}) {
                if (req.json.has(f)) {
                    detail.add(f, req.json.get(f).deepCopy());
                }
            }
            if (Store.str(detail, "ud_key").isEmpty()) {
                detail.addProperty("ud_key", req.str("ud_key").isEmpty() ? s.newKey("ud") : req.str("ud_key"));
            }
            user.add("usr_detail", detail);
            JsonObject a = s.find("addresses", "addr_key", req.str("addr_key"));
            if (a != null && Store.str(a, "usr_key").equals(req.userKey()) && req.json.has("address")) {
                a.addProperty("address", req.str("address"));
            }
            return Reply.ok("data", user.deepCopy());
        });

        // PersonalInfoApi.getScoreList: {usr_key} -> ScoreJson: the user's point records ("scores"), points, rank
        r.on("/usr/score/list", (req, s) -> {
            JsonObject user = req.user();
            if (user == null) {
                return Reply.fail("用户不存在");
            }
            double mine = number(Store.str(user, "available_score"));
            int rank = 1;
            for (JsonObject u : s.list("users")) {
                rank += number(Store.str(u, "available_score")) > mine ? 1 : 0;
            }
            JsonObject o = Reply.ok("data", Store.array(s.filter("scores", "usr_key", req.userKey())));
            o.addProperty("available_score", Store.str(user, "available_score"));
            o.addProperty("rank_num", String.valueOf(rank));
            o.addProperty("uuid", s.newKey("score"));
            return o;
        });

        // OpenImGetLogic: {phone} -> data.userinfos (the IM account made with the user)
        r.on("/openim/get", (req, s) -> {
            JsonObject user = s.find("users", "phone", req.str("phone"));
            if (user == null || !user.has("openimUsersGetResponse")) {
                JsonObject err = new JsonObject();
                err.addProperty("errorCode", "USER_NOT_FOUND");
                JsonObject o = Reply.fail("用户不存在");
                o.add("data", err);
                return o;
            }
            return Reply.ok("data", user.get("openimUsersGetResponse").deepCopy());
        });

        // ---- my companies

        // IndexLogic.mainEnterprise: {usr_key} -> data.my_corps[MainPageEnterpriseBean], the default first;
        // member_ship (IndexFragment's button) 1 when the company's claim is open (the group membership), 2 when the
        // user's own membership for it is paid, else 0; isMember 1 with either
        r.on("/main_page/enterprise", (req, s) -> {
            JsonArray corps = new JsonArray();
            for (JsonObject m : myCorps(s, req.userKey())) {
                JsonObject i = m.deepCopy();
                String key = Store.str(m, "corp_key");
                i.addProperty("recruit_count", String.valueOf(count(s, "publishes", key, "publish_type", "1")));
                i.addProperty("organization_count", String.valueOf(s.filter("organizations", "corp_key", key).size()));
                i.addProperty("supply_demand_count", String.valueOf(s.filter("supplyDemands", "corp_key", key).size()));
                i.addProperty("business_count", String.valueOf(s.filter("publishes", "corp_key", key).size()));
                JsonObject claim = CompanyEndpoints.claim(s, key);
                int ship = claim != null && Store.str(claim, "claim_status").equals("1") ? 1
                        : paidMember(s, req.userKey(), key) ? 2 : 0;
                i.addProperty("isMember", ship == 0 ? 0 : 1);
                i.addProperty("member_ship", ship);
                corps.add(i);
            }
            JsonObject data = new JsonObject();
            data.add("my_corps", corps);
            return Reply.ok("data", data);
        });

        // MyCorpListTask: {usr_key} -> data.my_corps[corp_name, corp_key, is_default]
        r.on("/main_page/getMyCorpList", (req, s) -> {
            JsonObject data = new JsonObject();
            data.add("my_corps", Store.array(myCorps(s, req.userKey())));
            return Reply.ok("data", data);
        });

        // HasClaimCorpsRequest: {usr_key} -> hasClaimCorps
        r.on("/main_page/hasClaimCorps", (req, s) -> {
            boolean claimed = false;
            for (JsonObject m : myCorps(s, req.userKey())) {
                claimed |= !Store.str(m, "claim_status").isEmpty() && !Store.str(m, "claim_status").equals("0");
            }
            JsonObject o = Reply.ok();
            o.addProperty("hasClaimCorps", claimed);
            return o;
        });

        // SetDefaultCorpRequest: {corp_key, usr_key}: that company becomes the user's default
        r.on("/main_page/setDefaultCorp", (req, s) -> {
            boolean found = false;
            for (JsonObject m : s.filter("myCorps", "usr_key", req.userKey())) {
                boolean it = Store.str(m, "corp_key").equals(req.str("corp_key"));
                found |= it;
                m.addProperty("is_default", it ? "1" : "0");
            }
            return found ? Reply.ok() : Reply.fail("没有该企业");
        });

        // AddCorpsLogic (Search4CompanyActivity, adding a company to "my companies"): {corp_keys "k1,k2", usr_key}
        r.on("/claim/addCorps", (req, s) -> {
            if (req.user() == null) {
                return Reply.fail("请先登录");
            }
            int added = 0;
            for (String k : req.str("corp_keys").split(",")) {
                JsonObject c = s.company(k.trim());
                if (c == null || myCorp(s, req.userKey(), k.trim()) != null) {
                    continue;
                }
                JsonObject m = new JsonObject();
                m.addProperty("usr_key", req.userKey());
                m.addProperty("corp_key", Store.str(c, "corp_key"));
                m.addProperty("corp_name", Store.str(c, "corp_name"));
                m.addProperty("is_default", s.filter("myCorps", "usr_key", req.userKey()).isEmpty() ? "1" : "0");
                m.addProperty("claim_status", "0");
                m.addProperty("member_type", "0");
                m.addProperty("create_time", Store.now());
                s.add("myCorps", "my_corp_key", m);
                added++;
            }
            return added > 0 ? Reply.ok() : Reply.fail("企业已添加或不存在");
        });

        // DeleteClaimCorp: {corp_key, usr_key}: the company leaves the user's list (a default passes to the next)
        r.on("/claim/delClaimCorp", (req, s) -> {
            JsonObject m = myCorp(s, req.userKey(), req.str("corp_key"));
            if (m == null) {
                return Reply.fail("没有该企业");
            }
            s.list("myCorps").remove(m);
            List<JsonObject> rest = s.filter("myCorps", "usr_key", req.userKey());
            if (Store.str(m, "is_default").equals("1") && !rest.isEmpty()) {
                rest.get(0).addProperty("is_default", "1");
            }
            return Reply.ok();
        });

        // CompanyApi.getClaimStatus: {corp_key} -> claimStatus (message "success"): "0" when nobody claimed it
        r.on("/claim/getClaimStatus", (req, s) -> {
            String status = "0";
            for (JsonObject m : s.filter("myCorps", "corp_key", req.str("corp_key"))) {
                if (!Store.str(m, "claim_status").isEmpty() && !Store.str(m, "claim_status").equals("0")) {
                    status = Store.str(m, "claim_status");
                }
            }
            JsonObject o = Reply.ok();
            o.addProperty("message", "success");
            o.addProperty("claimStatus", status);
            return o;
        });

        // BaseActivity.corpShareIface / ShareContentCustomizer: {usr_key, corp_key, uuid, uri} kept in "shares"
        r.on("/corp/corp_share", (req, s) -> {
            JsonObject sh = req.json.deepCopy();
            sh.addProperty("create_time", Store.now());
            s.add("shares", "share_key", sh);
            return Reply.ok();
        });

        // ---- pickers' dictionaries

        // DictionaryLoader: {usr_key} -> {area:[{id, name, son:[{id, name}]}], list:[{parent_id, province_name,
        // list_child:[{child_id, city_name}]}]} from the seeded areas: the selection screens read "area", the partner
        // applications' area picker "list" (provinces and their cities), from the same cache entry
        r.on("/corp/dictionary", (req, s) -> {
            JsonArray area = new JsonArray();
            for (JsonObject p : s.filter("areas", "father", "0")) {
                JsonObject a = new JsonObject();
                a.addProperty("id", Store.str(p, "code"));
                a.addProperty("name", Store.str(p, "name"));
                JsonArray son = new JsonArray();
                for (JsonObject c : descendants(s, Store.str(p, "code"))) {
                    JsonObject x = new JsonObject();
                    x.addProperty("id", Store.str(c, "code"));
                    x.addProperty("name", Store.str(c, "name"));
                    son.add(x);
                }
                a.add("son", son);
                area.add(a);
            }
            JsonArray list = new JsonArray();
            for (JsonObject p : s.filter("areas", "father", "0")) {
                JsonObject province = new JsonObject();
                province.addProperty("parent_id", Integer.parseInt(Store.str(p, "code")));
                province.addProperty("province_name", Store.str(p, "name"));
                JsonArray cities = new JsonArray();
                for (JsonObject c : s.filter("areas", "father", Store.str(p, "code"))) {
                    JsonObject city = new JsonObject();
                    city.addProperty("child_id", Integer.parseInt(Store.str(c, "code")));
                    city.addProperty("city_name", Store.str(c, "name"));
                    cities.add(city);
                }
                province.add("list_child", cities);
                list.add(province);
            }
            JsonObject reply = Reply.ok("area", area);
            reply.add("list", list);
            return reply;
        });

        // TagOptionsLoader.loadTagsByType -> CommonLabelJson data[{type, content[{idfather, name, contentson[{idx, name}]}]}]:
        // type 1 the industries of the held companies, the other types the seeded labels (top ones, each with its
        // children by father_id).
        r.on("/disc/getTagsByType", (req, s) -> {
            JsonArray data = new JsonArray();
            JsonArray industries = new JsonArray();
            List<String> seen = new ArrayList<>();
            for (JsonObject c : s.list("companies")) {
                String name = Store.str(c, "industry");
                if (!name.isEmpty() && !seen.contains(name)) {
                    seen.add(name);
                    JsonObject g = new JsonObject();
                    g.addProperty("idfather", seen.size());
                    g.addProperty("name", name);
                    JsonArray son = new JsonArray();
                    JsonObject x = new JsonObject();
                    x.addProperty("idx", seen.size() * 100 + 1);
                    x.addProperty("name", name);
                    son.add(x);
                    g.add("contentson", son);
                    industries.add(g);
                }
            }
            data.add(group(1, industries));
            List<String> types = new ArrayList<>();
            for (JsonObject l : s.list("labels")) {
                if (!types.contains(Store.str(l, "type")) && !Store.str(l, "type").equals("1")) {
                    types.add(Store.str(l, "type"));
                }
            }
            for (String type : types) {
                JsonArray content = new JsonArray();
                for (JsonObject l : s.filter("labels", "type", type)) {
                    if (number(Store.str(l, "father_id")) != 0) {
                        continue;
                    }
                    JsonObject g = new JsonObject();
                    g.addProperty("idfather", (int) number(Store.str(l, "id")));
                    g.addProperty("name", Store.str(l, "name"));
                    JsonArray son = new JsonArray();
                    for (JsonObject c : s.filter("labels", "father_id", Store.str(l, "id"))) {
                        JsonObject x = new JsonObject();
                        x.addProperty("idx", (int) number(Store.str(c, "id")));
                        x.addProperty("name", Store.str(c, "name"));
                        son.add(x);
                    }
                    g.add("contentson", son);
                    content.add(g);
                }
                data.add(group((int) number(type), content));
            }
            JsonObject o = Reply.ok("data", data);
            o.addProperty("uuid", s.newKey("tags"));
            return o;
        });

        // TagOptionsLoader.loadOptionsData -> OptionsDataJson data[{father_id, idx, level, name, type}] (the seeded labels)
        r.on("/disc/getOptionsDataSafe", (req, s) -> {
            JsonArray data = new JsonArray();
            for (JsonObject l : s.list("labels")) {
                JsonObject x = new JsonObject();
                x.addProperty("father_id", (int) number(Store.str(l, "father_id")));
                x.addProperty("idx", (int) number(Store.str(l, "id")));
                x.addProperty("level", (int) number(Store.str(l, "level")));
                x.addProperty("name", Store.str(l, "name"));
                x.addProperty("type", (int) number(Store.str(l, "type")));
                data.add(x);
            }
            JsonObject o = Reply.ok("data", data);
            o.addProperty("uuid", s.newKey("options"));
            return o;
        });

        // HomeAdLogic.loadBackground / loadBackgroundList: {type} -> data.background[AdInfo + url]: the seeded
        // "backgrounds" of that type (3: profile backgrounds)
        r.on("/mian_new/background", (req, s) -> {
            JsonArray list = new JsonArray();
            for (JsonObject b : s.filter("backgrounds", "type", req.str("type"))) {
                list.add(b.deepCopy());
            }
            JsonObject data = new JsonObject();
            data.add("background", list);
            return Reply.ok("data", data);
        });

        // ---- membership (BaseVipActivity): no member until a test marks the member order paid

        // VipCheckTask: {usr_key, identity} -> data.vip_type: 1 no membership, 3 member
        r.on("/usr/vip/check", (req, s) -> {
            JsonObject data = new JsonObject();
            data.addProperty("vip_type", paidMember(s, req.userKey(), req.str("identity")) ? 3 : 1);
            return Reply.ok("data", data);
        });

        // OrderParamBuilder: {usr_key, corp_key, corp_name, service_life, usr_phone, price} -> data{vipMember, order}:
        // the membership order, stored unpaid (order_status 0, order_type 8)
        r.on("/usr/vip/order/add", (req, s) -> {
            if (req.user() == null) {
                return Reply.fail("请先登录");
            }
            if (req.str("corp_name").isEmpty()) {
                return Reply.fail("请填写企业名称");
            }
            JsonObject order = new JsonObject();
            order.addProperty("order_key", s.newKey("order"));
            order.addProperty("order_code", "V" + System.currentTimeMillis() + s.list("orders").size());
            order.addProperty("usr_key", req.userKey());
            order.addProperty("corp_key", req.str("corp_key"));
            order.addProperty("corp_name", req.str("corp_name"));
            order.addProperty("name", "会员 " + req.str("service_life") + "个月 - " + req.str("corp_name"));
            order.addProperty("order_type", 8);
            order.addProperty("order_status", 0);
            order.addProperty("should_pay", req.str("price"));
            order.addProperty("real_pay", 0);
            order.addProperty("create_time", Store.now());
            s.add("orders", "order_key", order);
            JsonObject vip = new JsonObject();
            vip.addProperty("vip_key", s.newKey("vip"));
            vip.addProperty("idx", String.valueOf(s.list("orders").size()));
            vip.addProperty("usr_key", req.userKey());
            vip.addProperty("usr_phone", req.str("usr_phone"));
            vip.addProperty("corp_key", req.str("corp_key"));
            vip.addProperty("corp_name", req.str("corp_name"));
            vip.addProperty("service_life", req.str("service_life"));
            vip.addProperty("is_member", 0);
            vip.addProperty("apply_time", Store.now());
            vip.addProperty("real_time", "");
            vip.addProperty("expires_time", "");
            JsonObject data = new JsonObject();
            data.add("vipMember", vip);
            data.add("order", order.deepCopy());
            return Reply.ok("data", data);
        });
    }

    /** A paid membership order (order_type 8) of the user for this company or for none; any when corpKey is empty. */
    private static boolean paidMember(Store s, String usr, String corpKey) {
        boolean member = false;
        for (JsonObject o : s.filter("orders", "usr_key", usr)) {
            member |= Store.str(o, "order_type").equals("8") && s.isPaid(Store.str(o, "order_key"))
                    && (corpKey.isEmpty() || Store.str(o, "corp_key").equals(corpKey)
                        || Store.str(o, "corp_key").isEmpty());
        }
        return member;
    }

    /** Unread: status "0" (MsgAdapter) or is_read not set. */
    static boolean isUnread(JsonObject m) {
        if (m.has("status")) {
            return Store.str(m, "status").equals("0");
        }
        return !Store.str(m, "is_read").equals("1") && !Store.str(m, "is_read").equals("true");
    }

    private static JsonObject smsAlert(Store s, String usr) {
        JsonObject a = s.find("smsAlerts", "usr_key", usr);
        if (a == null) {
            a = new JsonObject();
            a.addProperty("idx", s.list("smsAlerts").size() + 1);
            a.addProperty("alert_key", s.newKey("alert"));
            a.addProperty("usr_key", usr);
            a.addProperty("alert_status", 1);
            a.addProperty("alert_frequency", 1);
            a.addProperty("create_time", Store.now());
            a.addProperty("update_time", Store.now());
            s.list("smsAlerts").add(a);
        }
        return a;
    }

    /** The user's companies, the default first. */
    static List<JsonObject> myCorps(Store s, String usr) {
        List<JsonObject> mine = s.filter("myCorps", "usr_key", usr);
        mine.sort(Comparator.comparing((JsonObject m) -> !Store.str(m, "is_default").equals("1")));
        return mine;
    }

    static JsonObject myCorp(Store s, String usr, String corpKey) {
        for (JsonObject m : s.filter("myCorps", "usr_key", usr)) {
            if (Store.str(m, "corp_key").equals(corpKey)) {
                return m;
            }
        }
        return null;
    }

    private static int count(Store s, String coll, String corpKey, String field, String value) {
        int n = 0;
        for (JsonObject o : s.filter(coll, "corp_key", corpKey)) {
            n += Store.str(o, field).equals(value) ? 1 : 0;
        }
        return n;
    }

    private static List<JsonObject> descendants(Store s, String code) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject c : s.filter("areas", "father", code)) {
            out.add(c);
            out.addAll(descendants(s, Store.str(c, "code")));
        }
        return out;
    }

    private static JsonObject group(int type, JsonArray content) {
        JsonObject g = new JsonObject();
        g.addProperty("type", type);
        g.add("content", content);
        return g;
    }

    private static double number(String v) {
        try {
            return Double.parseDouble(v.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }


    private static JsonObject log(Store s, String coll, Req req) {
        JsonObject rec = req.json.deepCopy();
        rec.addProperty("received", Store.now());
        s.add(coll, null, rec);
        return Reply.ok();
    }

    /** A new account for a phone that signed in for the first time: no member, no partner, no claims; one unread welcome message. */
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
        JsonObject welcome = new JsonObject();
        welcome.addProperty("msg_key", s.newKey("msg"));
        welcome.addProperty("usr_key", Store.str(u, "usr_key"));
        welcome.addProperty("title", "欢迎");
        welcome.addProperty("content", "账号已创建。");
        welcome.addProperty("create_time", Store.now());
        welcome.addProperty("status", "0");
        welcome.addProperty("key", "");
        welcome.addProperty("source_key", "");
        JsonObject map = new JsonObject();
        map.addProperty("type", "SystemMsg");
        welcome.add("map", map);
        s.list("messages").add(welcome);
        return s.add("users", "usr_key", u);
    }
}
