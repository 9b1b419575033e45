package server;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/**
 * Part E (organizations and business): the stand-in backend's endpoints this part's jobs call. Field
 * names are the ones the app's parsers read (common/data/OrgListJson, OrgMembersJson, OrgDetailJson,
 * ClaimJson, AttendJson, OrganizationJson, SupplyDemandJson, MatchSupplyDemandJson, NewHomePageJson,
 * AddNewCorp*Json, bean/Members, NotifyInfo, OrgListInfo, JobSearchResultInfoBean).
 *
 * <p>Collections: "orgs" (org_key, idx, name, org_area, icon, corp_key, usr_key, avail...),
 * "orgMembers" (member_key, org_key, usr_key, member_*, member_type 3 creator / 2 admin / 1 member,
 * status 1 joined / 0 invited / 2 applied), "organizations" (a company's chambers, associations and
 * societies: idx, org_type shanghui/xiehui/shetuan, key, name, corp_key, corp_name, set_default,
 * menber_level, delegate; the seeded "organizeDirectory" names the known ones), "supplyDemands"
 * (supply_demand_key, usr_key, corp_key, type 1 supply / 2 demand, heading, ...), "sdPushes",
 * "sdFavors", "sdReads". Card endpoints and shared helpers are in {@link CardEndpoints}.
 */
final class OrgEndpoints {
    private OrgEndpoints() {
    }

    static void register(Registry r) {
        registerOrgs(r);
        registerOrganize(r);
        registerSupplyDemand(r);
        registerHome(r);
    }

    private static JsonObject ok() {
        return CardEndpoints.success();
    }

    private static JsonObject ok(String field, JsonElement value) {
        return CardEndpoints.success(field, value);
    }

    /** The request's values, or its nested "data" object when it sends one. */
    private static JsonObject data(Req req) {
        JsonObject d = CardEndpoints.obj(req.json, "data");
        return d == null ? req.json : d;
    }

    private static String str(JsonObject o, String f) {
        return Store.str(o, f);
    }

    // ---- organizations (org_link)

    static List<JsonObject> members(Store s, String orgKey, String... statuses) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject m : s.filter("orgMembers", "org_key", orgKey)) {
            for (String st : statuses) {
                if (str(m, "status").equals(st)) {
                    out.add(m);
                }
            }
        }
        return out;
    }

    static JsonObject membership(Store s, String orgKey, String usrKey) {
        if (usrKey.isEmpty()) {
            return null;
        }
        for (JsonObject m : s.filter("orgMembers", "org_key", orgKey)) {
            if (str(m, "usr_key").equals(usrKey) && str(m, "status").equals("1")) {
                return m;
            }
        }
        return null;
    }

    static JsonObject memberView(Store s, JsonObject m) {
        JsonObject o = m.deepCopy();
        JsonObject org = s.find("orgs", "org_key", str(m, "org_key"));
        o.addProperty("name", str(org, "name"));
        o.addProperty("avail", str(org, "avail"));
        if (!o.has("dues_status")) {
            o.addProperty("dues_status", "0");
        }
        if (!o.has("official_title")) {
            o.addProperty("official_title", "");
        }
        if (!o.has("tribe_usr_uid")) {
            o.addProperty("tribe_usr_uid", str(m, "member_phone"));
        }
        JsonObject inviter = s.find("orgMembers", "member_key", str(m, "invite_member_key"));
        if (inviter != null) {
            o.addProperty("invite_member_name", str(inviter, "member_name"));
            o.addProperty("invite_member_title", str(inviter, "member_title"));
        }
        return o;
    }

    static JsonArray memberViews(Store s, List<JsonObject> list) {
        JsonArray a = new JsonArray();
        for (JsonObject m : list) {
            a.add(memberView(s, m));
        }
        return a;
    }

    /** An org as OrgListJson / OrgListInfo read it, with the user's own member_type. */
    static JsonObject orgView(Store s, JsonObject org, String usrKey) {
        JsonObject o = org.deepCopy();
        o.addProperty("memberSum", String.valueOf(members(s, str(org, "org_key"), "1").size()));
        JsonObject me = membership(s, str(org, "org_key"), usrKey);
        o.addProperty("member_type", me == null ? "" : str(me, "member_type"));
        o.addProperty("member_key", me == null ? "" : str(me, "member_key"));
        o.addProperty("isAdmin", me != null && !str(me, "member_type").equals("1") ? "1" : "0");
        o.addProperty("tribe_usr_uid", me == null ? "" : str(me, "member_phone"));
        if (!o.has("tribe_id")) {
            o.addProperty("tribe_id", str(org, "idx"));
        }
        return o;
    }

    static JsonObject newMember(Store s, JsonObject values, String status, String type) {
        JsonObject m = new JsonObject();
        for (String f : new String[] {"org_key", "member_name", "member_phone", "member_title", "corp_key", "corp_name",
            "invite_member_key", "official_title", "reasons"}) {
            m.addProperty(f, str(values, f));
        }
        JsonObject user = s.find("users", "phone", str(values, "member_phone"));
        m.addProperty("usr_key", str(user, "usr_key"));
        m.addProperty("member_type", type);
        m.addProperty("status", status);
        m.addProperty("dues_status", "0");
        m.addProperty("icon", "");
        m.addProperty("create_time", Store.now());
        return s.add("orgMembers", "member_key", m);
    }

    private static void registerOrgs(Registry r) {
        // OrganizationApi.addOrg: {data:{usr_key, name, org_area, icon, corp_key}} -> AttendJson; the creator joins as type 3
        r.on("/organization/addOrg", (req, s) -> {
            JsonObject d = data(req);
            String usrKey = str(d, "usr_key").isEmpty() ? req.userKey() : str(d, "usr_key");
            JsonObject user = s.find("users", "usr_key", usrKey);
            if (user == null) {
                return Reply.fail("请先登录");
            }
            if (str(d, "name").trim().isEmpty()) {
                return Reply.fail("请填写组织名称");
            }
            JsonObject org = new JsonObject();
            for (String f : new String[] {"name", "org_area", "icon", "corp_key"}) {
                org.addProperty(f, str(d, f));
            }
            org.addProperty("usr_key", usrKey);
            org.addProperty("idx", String.valueOf(s.list("orgs").size() + 1));
            org.addProperty("avail", str(d, "avail").isEmpty() ? "0" : str(d, "avail"));
            org.addProperty("check_mode", "1");
            org.addProperty("recv_flag", "1");
            org.addProperty("notice", "");
            org.addProperty("tribe_type", "1");
            org.addProperty("presentation", "");
            org.addProperty("create_time", Store.now());
            // The app opens an org's group chat with its org_key as the numeric tribe id.
            org.addProperty("org_key", s.newKey("org").replaceAll("\\D", ""));
            s.add("orgs", "org_key", org);
            org.addProperty("org_url", "http://m3.h5-site.example/H5/YQC_H5_V2.0/applyOrganize.html?org_key=" + str(org, "org_key"));
            JsonObject corp = s.company(str(d, "corp_key"));
            JsonObject creator = new JsonObject();
            creator.addProperty("org_key", str(org, "org_key"));
            creator.addProperty("member_name", CardEndpoints.first(user, "usr_name", "name", "nick_name", "phone"));
            creator.addProperty("member_phone", str(user, "phone"));
            creator.addProperty("corp_key", str(d, "corp_key"));
            creator.addProperty("corp_name", str(corp, "corp_name"));
            JsonObject m = newMember(s, creator, "1", "3");
            m.addProperty("usr_key", usrKey);
            JsonArray a = new JsonArray();
            JsonObject item = new JsonObject();
            item.addProperty("org_key", str(org, "org_key"));
            item.addProperty("idx", str(org, "idx"));
            item.addProperty("usr_key", usrKey);
            item.addProperty("corp_key", str(d, "corp_key"));
            item.addProperty("corp_name", str(corp, "corp_name"));
            a.add(item);
            JsonObject o = ok("data", a);
            o.addProperty("org_key", str(org, "org_key"));
            return o;
        });

        // OrganizationApi.getOrgList: {usr_key, corp_key} -> data[] (OrgListJson): the orgs the user belongs to
        // (for that company when given)
        r.on("/organization/getOrgList", (req, s) -> {
            String usrKey = req.userKey();
            String corpKey = req.str("corp_key");
            JsonArray a = new JsonArray();
            for (JsonObject m : s.filter("orgMembers", "usr_key", usrKey)) {
                if (!str(m, "status").equals("1")) {
                    continue;
                }
                JsonObject org = s.find("orgs", "org_key", str(m, "org_key"));
                if (org != null && (corpKey.isEmpty() || corpKey.equals(str(m, "corp_key")) || corpKey.equals(str(org, "corp_key")))) {
                    a.add(orgView(s, org, usrKey));
                }
            }
            return ok("data", a);
        });

        // QunListRequest: {usr_key} -> data[]{corp_key, corp_name, list[] of orgs}: the user's orgs by company
        r.on("/organization/getQunList", (req, s) -> {
            Map<String, JsonObject> groups = new LinkedHashMap<>();
            for (JsonObject m : s.filter("orgMembers", "usr_key", req.userKey())) {
                JsonObject org = s.find("orgs", "org_key", str(m, "org_key"));
                if (org == null || !str(m, "status").equals("1")) {
                    continue;
                }
                JsonObject g = groups.computeIfAbsent(str(m, "corp_key"), k -> {
                    JsonObject n = new JsonObject();
                    n.addProperty("corp_key", k);
                    n.addProperty("corp_name", str(m, "corp_name"));
                    n.add("list", new JsonArray());
                    return n;
                });
                g.getAsJsonArray("list").add(orgView(s, org, req.userKey()));
            }
            JsonArray a = new JsonArray();
            for (JsonObject g : groups.values()) {
                a.add(g);
            }
            return ok("data", a);
        });

        // OrganizationApi.getOrgDetail: {org_key, usr_key} -> data (OrgDetailJson) with members, admins and proposers
        r.on("/organization/orgDetail", (req, s) -> {
            JsonObject org = s.find("orgs", "org_key", req.str("org_key"));
            if (org == null) {
                return Reply.fail("组织不存在");
            }
            return ok("data", orgDetail(s, org, req.userKey()));
        });

        // OrganizationApi.updateOrg: {data:{org_key, name, org_area, icon, phone, address, fax, corp_key, usr_key, tribe_id,
        // presentation}} -> OrgDetailJson
        r.on("/organization/updateOrg", (req, s) -> {
            JsonObject d = data(req);
            JsonObject org = s.find("orgs", "org_key", str(d, "org_key"));
            if (org == null) {
                return Reply.fail("组织不存在");
            }
            for (String f : new String[] {"name", "org_area", "icon", "phone", "address", "fax", "presentation", "tribe_id"}) {
                if (d.has(f) && !str(d, f).isEmpty()) {
                    org.addProperty(f, str(d, f));
                }
            }
            return ok("data", orgDetail(s, org, req.userKey().isEmpty() ? str(d, "usr_key") : req.userKey()));
        });

        // OrganizationMemberApi.getMemberList: {org_key, org_name, isAdmin} -> data[] (OrgMembersJson): joined and
        // invited members; admins (type 2 and 3) only when isAdmin is 1
        r.on("/organization/getMemberList", (req, s) -> {
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject m : members(s, req.str("org_key"), "1", "0")) {
                if (!req.str("isAdmin").equals("1") || !str(m, "member_type").equals("1")) {
                    list.add(m);
                }
            }
            return ok("data", memberViews(s, list));
        });

        // OrganizationMemberApi.getMember / GetMemberRequest: {member_key} -> data (Members)
        r.on("/organization/getMember", (req, s) -> {
            JsonObject m = s.find("orgMembers", "member_key", req.str("member_key"));
            return m == null ? Reply.fail("成员不存在") : ok("data", memberView(s, m));
        });

        // GetMemberKeyByIdxRequest: {idx (the org's), usr_key} -> member_key (top level, as the app reads it) of the user in that org
        r.on("/organization/getMemberKeyByIdx", (req, s) -> {
            JsonObject org = s.find("orgs", "idx", req.str("idx"));
            JsonObject me = null;
            if (org != null) {
                for (JsonObject m : s.filter("orgMembers", "org_key", str(org, "org_key"))) {
                    if (str(m, "usr_key").equals(req.userKey())) {
                        me = m;
                    }
                }
            }
            if (me == null) {
                return Reply.fail("成员不存在");
            }
            JsonObject o = ok();
            o.addProperty("member_key", str(me, "member_key"));
            o.addProperty("org_key", str(me, "org_key"));
            return o;
        });

        // OrganizationMemberApi.addOrgMembers / addAvailMembers: {data:[{member_name, member_phone, member_title, corp_key,
        // corp_name, org_key, invite_member_key}]}: each becomes an invited member (status 0); a phone already in the org is skipped
        Registry.Handler add = (req, s) -> {
            JsonArray list = CardEndpoints.arr(req.json, "data");
            int added = 0;
            for (JsonElement e : list) {
                if (!e.isJsonObject()) {
                    continue;
                }
                JsonObject v = e.getAsJsonObject();
                if (s.find("orgs", "org_key", str(v, "org_key")) == null) {
                    return Reply.fail("组织不存在");
                }
                if (str(v, "member_name").isEmpty() || str(v, "member_phone").isEmpty()) {
                    return Reply.fail("请填写姓名和手机号");
                }
                boolean known = false;
                for (JsonObject m : s.filter("orgMembers", "org_key", str(v, "org_key"))) {
                    known |= str(m, "member_phone").equals(str(v, "member_phone"));
                }
                if (!known) {
                    newMember(s, v, "0", "1");
                    added++;
                }
            }
            return added == 0 && list.size() > 0 ? Reply.fail("成员已在组织中") : ok("data", new JsonArray());
        };
        r.on("/organization/addOrgMember", add);
        r.on("/organization/addAvailOrgMember", add);

        // OrganizationMemberApi.sendInvite: {org_key}: the invited members get (another) invitation
        r.on("/organization/invite", (req, s) -> {
            if (s.find("orgs", "org_key", req.str("org_key")) == null) {
                return Reply.fail("组织不存在");
            }
            for (JsonObject m : members(s, req.str("org_key"), "0")) {
                m.addProperty("invite_time", Store.now());
            }
            return ok("data", new JsonArray());
        });

        // OrganizationMemberApi.updateOrgMember (and updateMember): {member_key, and the fields given} -> data (Members)
        r.on("/organization/updateOrgMember", (req, s) -> {
            JsonObject m = s.find("orgMembers", "member_key", req.str("member_key"));
            if (m == null) {
                return Reply.fail("成员不存在");
            }
            for (String f : new String[] {"dues_status", "member_type", "member_name", "member_phone", "member_title",
                "official_title", "corp_key", "corp_name", "status"}) {
                if (req.json.has(f) && !req.str(f).isEmpty()) {
                    m.addProperty(f, req.str(f));
                }
            }
            return ok("data", memberView(s, m));
        });

        // OrganizationMemberApi.deleteMember: {member_key, org_key, ...}: the member leaves; the creator stays
        r.on("/organization/deleteOrgMember", (req, s) -> {
            JsonObject m = s.find("orgMembers", "member_key", req.str("member_key"));
            if (m == null) {
                return Reply.fail("成员不存在");
            }
            if (str(m, "member_type").equals("3")) {
                return Reply.fail("不能删除创建者");
            }
            s.remove("orgMembers", "member_key", req.str("member_key"));
            return ok("data", new JsonArray());
        });

        // OrganizationMemberApi.updateMemberAdmin: {member_keys "a,b"}: those members become admins (type 2)
        r.on("/organization/updateOrgMemberAdmin", (req, s) -> {
            int n = 0;
            for (String k : req.str("member_keys").split(",")) {
                JsonObject m = s.find("orgMembers", "member_key", k.trim());
                if (m != null && !str(m, "member_type").equals("3")) {
                    m.addProperty("member_type", "2");
                    n++;
                }
            }
            return n == 0 ? Reply.fail("请选择成员") : ok("data", new JsonArray());
        });

        // OrganizationApi.getClaimCorp: {member_key} -> data[] (ClaimBean: corp_key, corp_name): the companies the
        // member's user added or claimed ("myCorps")
        r.on("/organization/getClaimCorp", (req, s) -> {
            JsonObject m = s.find("orgMembers", "member_key", req.str("member_key"));
            String usrKey = m != null ? str(m, "usr_key") : req.first("member_key", "usr_key");
            JsonArray a = new JsonArray();
            for (JsonObject c : s.filter("myCorps", "usr_key", usrKey)) {
                JsonObject o = new JsonObject();
                o.addProperty("corp_key", str(c, "corp_key"));
                o.addProperty("corp_name", str(c, "corp_name"));
                a.add(o);
            }
            return ok("data", a);
        });

        // OrganizationApi.addOrganization (apply to join): {data:{member_name, member_phone, member_title, corp_key,
        // corp_name, org_key, name, reasons}} -> ClaimJson; the applicant waits for approval (status 2)
        r.on("/organization/addOrganization", (req, s) -> {
            JsonObject d = data(req);
            if (s.find("orgs", "org_key", str(d, "org_key")) == null) {
                return Reply.fail("组织不存在");
            }
            if (str(d, "member_name").isEmpty() || str(d, "member_phone").isEmpty()) {
                return Reply.fail("请填写姓名和手机号");
            }
            for (JsonObject m : s.filter("orgMembers", "org_key", str(d, "org_key"))) {
                if (str(m, "member_phone").equals(str(d, "member_phone")) && !str(m, "status").equals("0")) {
                    return Reply.fail(str(m, "status").equals("1") ? "已是组织成员" : "已提交申请");
                }
            }
            JsonObject m = newMember(s, d, "2", "1");
            if (!req.userKey().isEmpty()) {
                m.addProperty("usr_key", req.userKey());
            }
            JsonArray a = new JsonArray();
            JsonObject o = new JsonObject();
            o.addProperty("corp_key", str(d, "corp_key"));
            o.addProperty("corp_name", str(d, "corp_name"));
            a.add(o);
            JsonObject reply = ok("data", a);
            reply.addProperty("org_key", str(d, "org_key"));
            return reply;
        });

        // ExamineOrgMemberRequest (approve an applicant): {member_key, corp_key, corp_name, member_name, member_title,
        // org_key, member_phone} -> the applicant joins
        r.on("/organization/examineOrgMember", (req, s) -> join(req, s, "2"));

        // AgreeOrgMemberRequest (accept an invitation): same fields plus usr_key -> data.my_corps
        r.on("/organization/agreeOrgMember", (req, s) -> join(req, s, "0"));

        // AgreeOrgMemberCallBackRequest: {member_keys, usr_key}: the named applicants or invitees join
        r.on("/organization/agreeOrgMemberCallBack", (req, s) -> {
            int n = 0;
            for (String k : req.str("member_keys").split(",")) {
                JsonObject m = s.find("orgMembers", "member_key", k.trim());
                if (m != null && !str(m, "status").equals("1")) {
                    m.addProperty("status", "1");
                    n++;
                }
            }
            return n == 0 ? Reply.fail("没有待处理的成员") : ok();
        });

        // SendOrgMemberRequest: {usr_key} -> data[] (NotifyInfo: member_key, name, status, org_key): the invitations
        // waiting for the user (by phone)
        r.on("/organization/getSendOrgMember", (req, s) -> {
            JsonObject user = req.user();
            JsonArray a = new JsonArray();
            if (user != null) {
                for (JsonObject m : s.filter("orgMembers", "member_phone", str(user, "phone"))) {
                    JsonObject org = s.find("orgs", "org_key", str(m, "org_key"));
                    if (org != null && str(m, "status").equals("0")) {
                        JsonObject o = new JsonObject();
                        o.addProperty("member_key", str(m, "member_key"));
                        o.addProperty("name", str(org, "name"));
                        o.addProperty("status", str(m, "status"));
                        o.addProperty("org_key", str(org, "org_key"));
                        a.add(o);
                    }
                }
            }
            return ok("data", a);
        });
    }

    /** Approves an applicant (status 2) or accepts an invitation (status 0) with the confirmed fields. */
    private static JsonObject join(Req req, Store s, String fromStatus) {
        JsonObject m = s.find("orgMembers", "member_key", req.str("member_key"));
        if (m == null || !str(m, "status").equals(fromStatus)) {
            return Reply.fail(m != null && str(m, "status").equals("1") ? "已是组织成员" : "成员不存在");
        }
        for (String f : new String[] {"corp_key", "corp_name", "member_name", "member_title", "member_phone"}) {
            if (!req.str(f).isEmpty()) {
                m.addProperty(f, req.str(f));
            }
        }
        if (fromStatus.equals("0") && !req.userKey().isEmpty()) {
            m.addProperty("usr_key", req.userKey());
        }
        m.addProperty("status", "1");
        JsonArray corps = new JsonArray();
        for (JsonObject c : s.filter("myCorps", "usr_key", str(m, "usr_key"))) {
            corps.add(c.deepCopy());
        }
        JsonObject d = new JsonObject();
        d.add("my_corps", corps);
        d.addProperty("org_key", str(m, "org_key"));
        return ok("data", d);
    }

    static JsonObject orgDetail(Store s, JsonObject org, String usrKey) {
        String orgKey = str(org, "org_key");
        JsonObject d = orgView(s, org, usrKey);
        List<JsonObject> admins = new ArrayList<>();
        for (JsonObject m : members(s, orgKey, "1")) {
            if (!str(m, "member_type").equals("1")) {
                admins.add(m);
            }
        }
        d.addProperty("adminSum", String.valueOf(admins.size()));
        JsonObject me = membership(s, orgKey, usrKey);
        d.addProperty("status", me == null ? "" : str(me, "status"));
        d.addProperty("org_url", "http://m3.h5-site.example/H5/YQC_H5_V2.0/applyOrganize.html?org_key=" + orgKey);
        d.addProperty("idx", Integer.parseInt(str(org, "idx").isEmpty() ? "0" : str(org, "idx")));
        d.add("members", memberViews(s, members(s, orgKey, "1", "0")));
        d.add("admins", memberViews(s, admins));
        d.add("proposers", memberViews(s, members(s, orgKey, "2")));
        return d;
    }

    // ---- chambers, associations, societies (organization/*, /organize/*)

    static final String[] ORG_TYPES = {"", "shanghui", "xiehui", "shetuan"};
    static final String[] ORG_PREFIX = {"", "sh", "xh", "st"};

    static int orgType(String name) {
        for (int i = 1; i < ORG_TYPES.length; i++) {
            if (ORG_TYPES[i].equals(name)) {
                return i;
            }
        }
        return 0;
    }

    /** A company's membership as OrganizationJson reads it (sh_/xh_/st_ key and name). */
    static JsonObject organizeView(JsonObject g) {
        int t = orgType(str(g, "org_type"));
        JsonObject o = new JsonObject();
        o.addProperty(ORG_PREFIX[t] + "_key", str(g, "key"));
        o.addProperty(ORG_PREFIX[t] + "_name", str(g, "name"));
        o.addProperty("idx", Integer.parseInt(str(g, "idx").isEmpty() ? "0" : str(g, "idx")));
        o.addProperty("corp_key", str(g, "corp_key"));
        o.addProperty("corp_name", str(g, "corp_name"));
        o.addProperty("set_default", Integer.parseInt(str(g, "set_default").matches("\\d+") ? str(g, "set_default") : "0"));
        o.addProperty("menber_level", str(g, "menber_level"));
        o.addProperty("delegate", str(g, "delegate"));
        return o;
    }

    private static void registerOrganize(Registry r) {
        for (int t = 1; t <= 3; t++) {
            final int type = t;
            String cap = ORG_TYPES[t].substring(0, 1).toUpperCase(Locale.ROOT) + ORG_TYPES[t].substring(1);

            // OrganizeApi.getByCorpKey: {corp_key} -> data[]: the company's memberships of this kind
            r.on("/organize/get" + cap + "ListByCorpKey", (req, s) -> {
                JsonArray a = new JsonArray();
                for (JsonObject g : s.filter("organizations", "corp_key", req.str("corp_key"))) {
                    if (str(g, "org_type").equals(ORG_TYPES[type])) {
                        a.add(organizeView(g));
                    }
                }
                return ok("data", a);
            });

            // OrganizeApi.searchByName: {sh_name | xh_name | st_name} -> data[]: the known ones of this kind by name
            r.on("/organize/get" + cap + "Byname", (req, s) -> {
                String words = req.str(ORG_PREFIX[type] + "_name");
                Map<String, JsonObject> found = new LinkedHashMap<>();
                List<JsonObject> known = new ArrayList<>(s.list("organizeDirectory"));
                known.addAll(s.list("organizations"));
                for (JsonObject g : known) {
                    if (str(g, "org_type").equals(ORG_TYPES[type]) && Store.matches(g, words, "name")
                            && !found.containsKey(str(g, "name"))) {
                        JsonObject o = new JsonObject();
                        o.addProperty(ORG_PREFIX[type] + "_key", str(g, "key"));
                        o.addProperty(ORG_PREFIX[type] + "_name", str(g, "name"));
                        found.put(str(g, "name"), o);
                    }
                }
                JsonArray a = new JsonArray();
                for (JsonObject o : Store.page(new ArrayList<>(found.values()), req.curPage(), req.pageSize(50))) {
                    a.add(o);
                }
                return ok("data", a);
            });

            // OrganizeApi.addOrUpdate: {corp_key, corp_name, shanghui|xiehui|shetuan:{idx, sh_name, set_default,
            // menber_level, delegate}}: idx names the one to update, else a new one
            r.on("/organize/addOrUpdate" + cap, (req, s) -> {
                JsonObject p = CardEndpoints.obj(req.json, ORG_TYPES[type]);
                if (p == null) {
                    p = req.json;
                }
                String name = str(p, ORG_PREFIX[type] + "_name");
                if (req.str("corp_key").isEmpty() || name.trim().isEmpty()) {
                    return Reply.fail("请填写名称");
                }
                String idx = str(p, "idx");
                JsonObject g = idx.isEmpty() || idx.equals("0") || idx.equals("-1") ? null : s.find("organizations", "idx", idx);
                if (g == null) {
                    g = new JsonObject();
                    s.add("organizations", "idx", g);
                    g.addProperty("idx", String.valueOf(s.list("organizations").size() + 100));
                }
                String key = "";
                for (JsonObject known : s.list("organizeDirectory")) {
                    if (str(known, "org_type").equals(ORG_TYPES[type]) && str(known, "name").equals(name)) {
                        key = str(known, "key");
                    }
                }
                g.addProperty("org_type", ORG_TYPES[type]);
                g.addProperty("key", key.isEmpty() ? ORG_PREFIX[type] + "_" + name.hashCode() : key);
                g.addProperty("name", name);
                g.addProperty("corp_key", req.str("corp_key"));
                g.addProperty("corp_name", req.str("corp_name"));
                g.addProperty("set_default", str(p, "set_default"));
                g.addProperty("menber_level", str(p, "menber_level"));
                g.addProperty("delegate", str(p, "delegate"));
                if (str(p, "set_default").equals("1")) {
                    for (JsonObject o : s.filter("organizations", "corp_key", req.str("corp_key"))) {
                        if (o != g && str(o, "org_type").equals(ORG_TYPES[type])) {
                            o.addProperty("set_default", "0");
                        }
                    }
                }
                return ok("data", organizeView(g));
            });
        }

        // OrganizeApi.deleteOrganize: {idx, type}
        r.on("/organize/deleteOrganize", (req, s) -> s.remove("organizations", "idx", req.str("idx")) == 0
                ? Reply.fail("记录不存在") : ok());

        // OrganizeApi.listByKey: {type 1-3, key} -> data[]: the companies in that chamber/association/society
        r.on("/organize/selectOrganizeList", (req, s) -> {
            int t = req.integer("type", 0);
            JsonArray a = new JsonArray();
            for (JsonObject g : s.filter("organizations", "key", req.str("key"))) {
                if (t < 1 || t > 3 || str(g, "org_type").equals(ORG_TYPES[t])) {
                    a.add(organizeView(g));
                }
            }
            return ok("data", a);
        });
    }

    // ---- supply and demand

    static boolean favored(Store s, String usrKey, String key) {
        for (JsonObject f : s.filter("sdFavors", "supply_demand_key", key)) {
            if (str(f, "usr_key").equals(usrKey)) {
                return true;
            }
        }
        return false;
    }

    static boolean read(Store s, String usrKey, String key) {
        for (JsonObject f : s.filter("sdReads", "supply_demand_key", key)) {
            if (str(f, "usr_key").equals(usrKey)) {
                return true;
            }
        }
        return false;
    }

    /** A post as SupplyDemandJson / MatchSupplyDemandJson read it, for the user asking. */
    static JsonObject sdView(Store s, JsonObject p, String usrKey) {
        JsonObject o = p.deepCopy();
        o.addProperty("type", Integer.parseInt(str(p, "type").matches("\\d+") ? str(p, "type") : "1"));
        o.addProperty("isfavor", favored(s, usrKey, str(p, "supply_demand_key")) ? 1 : 0);
        o.addProperty("isRead", str(p, "usr_key").equals(usrKey) || read(s, usrKey, str(p, "supply_demand_key")) ? 1 : 0);
        o.addProperty("recommend_count", matches(s, p).size());
        return o;
    }

    static List<JsonObject> livePosts(Store s) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject p : s.list("supplyDemands")) {
            if (!str(p, "status").equals("9")) {
                out.add(p);
            }
        }
        out.sort((a, b) -> str(b, "deploy_time").compareTo(str(a, "deploy_time")));
        return out;
    }

    /** The words of a post that others are matched by: its category, key words and regions. */
    static List<String> terms(JsonObject p) {
        List<String> out = new ArrayList<>();
        for (String f : new String[] {"goodsClass", "key_words"}) {
            for (String w : str(p, f).split("[,，;；\\s]+")) {
                if (!w.trim().isEmpty()) {
                    out.add(w.trim());
                }
            }
        }
        return out;
    }

    /** Posts of the other kind (supply for a demand, demand for a supply) from other companies sharing a term. */
    static List<JsonObject> matches(Store s, JsonObject p) {
        List<JsonObject> out = new ArrayList<>();
        List<String> terms = terms(p);
        for (JsonObject o : livePosts(s)) {
            if (o == p || str(o, "type").equals(str(p, "type")) || (!str(p, "corp_key").isEmpty() && str(o, "corp_key").equals(str(p, "corp_key")))) {
                continue;
            }
            String text = str(o, "heading") + "\n" + str(o, "goodsClass") + "\n" + str(o, "key_words") + "\n" + str(o, "detail");
            for (String t : terms) {
                if (text.contains(t)) {
                    out.add(o);
                    break;
                }
            }
        }
        return out;
    }

    static JsonObject pushView(Store s, JsonObject push, String usrKey) {
        JsonObject p = s.find("supplyDemands", "supply_demand_key", str(push, "supply_demand_key"));
        JsonObject o = p == null ? new JsonObject() : sdView(s, p, usrKey);
        o.addProperty("push_key", str(push, "push_key"));
        o.addProperty("receive_corp_name", str(push, "receive_corp_name"));
        o.addProperty("receive_corp_key", str(push, "receive_corp_key"));
        o.addProperty("push_time", str(push, "push_time"));
        o.addProperty("isRead", str(push, "isRead").equals("1") ? 1 : 0);
        return o;
    }

    private static void registerSupplyDemand(Registry r) {
        // SupplyDemandApi.deploySupplyDemand: {data:{goodsClass, goodsPrice, goodsNum, unit, supply_demand_key, regions,
        // heading, key_words, pic_urls, detail, type, status, usr_key, corp_key}} -> data.supply_demand (the post)
        r.on("/supply_demand/deploy", (req, s) -> {
            JsonObject d = data(req);
            String usrKey = str(d, "usr_key").isEmpty() ? req.userKey() : str(d, "usr_key");
            JsonObject user = s.find("users", "usr_key", usrKey);
            if (user == null) {
                return Reply.fail("请先登录");
            }
            String key = str(d, "supply_demand_key");
            JsonObject old = key.isEmpty() ? null : s.find("supplyDemands", "supply_demand_key", key);
            if (old != null && !str(old, "usr_key").equals(usrKey)) {
                return Reply.fail("信息不存在");
            }
            // status 9 with only the key: the owner deletes the post
            if (old != null && str(d, "status").equals("9")) {
                old.addProperty("status", "9");
                JsonObject data = new JsonObject();
                data.add("supply_demand", sdView(s, old, usrKey));
                return ok("data", data);
            }
            if (str(d, "heading").trim().isEmpty()) {
                return Reply.fail("请填写标题");
            }
            JsonObject v = new JsonObject();
            for (String f : new String[] {"goodsClass", "goodsPrice", "goodsNum", "unit", "regions", "heading", "key_words",
                "pic_urls", "detail", "type", "status", "corp_key"}) {
                v.addProperty(f, str(d, f));
            }
            if (str(v, "type").isEmpty()) {
                v.addProperty("type", "1");
            }
            v.addProperty("usr_key", usrKey);
            v.addProperty("corp_name", str(s.company(str(d, "corp_key")), "corp_name"));
            v.addProperty("deploy_name", CardEndpoints.first(user, "usr_name", "name", "nick_name", "phone"));
            v.addProperty("phone", str(user, "phone"));
            if (old == null) {
                v.addProperty("deploy_time", Store.now());
                v.addProperty("readed_num", "0");
            } else {
                v.addProperty("supply_demand_key", key);
            }
            JsonObject p = s.addOrUpdate("supplyDemands", "supply_demand_key", v);
            JsonObject o = ok();
            o.addProperty("supply_demand_key", str(p, "supply_demand_key"));
            JsonObject data = new JsonObject();
            data.addProperty("supply_demand_key", str(p, "supply_demand_key"));
            data.add("supply_demand", sdView(s, p, usrKey));
            o.add("data", data);
            return o;
        });

        // SupplyDemandApi.loadSupplyDemandDetail: {usr_key, corp_key, supply_demand_key} -> data.supply_demand (+ my)
        r.on("/supply_demand/app/detail", (req, s) -> {
            JsonObject p = s.find("supplyDemands", "supply_demand_key", req.str("supply_demand_key"));
            if (p == null || str(p, "status").equals("9")) {
                return Reply.fail("信息不存在");
            }
            if (!str(p, "usr_key").equals(req.userKey()) && !read(s, req.userKey(), str(p, "supply_demand_key"))) {
                JsonObject mark = new JsonObject();
                mark.addProperty("usr_key", req.userKey());
                mark.addProperty("supply_demand_key", str(p, "supply_demand_key"));
                s.list("sdReads").add(mark);
                p.addProperty("readed_num", String.valueOf(Integer.parseInt("0" + str(p, "readed_num").replaceAll("\\D", "")) + 1));
            }
            JsonObject data = new JsonObject();
            data.add("supply_demand", sdView(s, p, req.userKey()));
            data.add("my", sdView(s, p, req.userKey()));
            return ok("data", data);
        });

        // SupplyDemandApi.listSupplyDemand: {usr_key, corp_key} -> data{my_list, push_list, system_list, favor_list, *_unread_num}
        r.on("/supply_demand/list", (req, s) -> {
            String usrKey = req.userKey();
            String corpKey = req.str("corp_key");
            JsonArray my = new JsonArray();
            List<JsonObject> mine = new ArrayList<>();
            for (JsonObject p : livePosts(s)) {
                if (str(p, "usr_key").equals(usrKey) && (corpKey.isEmpty() || str(p, "corp_key").equals(corpKey))) {
                    mine.add(p);
                    my.add(sdView(s, p, usrKey));
                }
            }
            JsonArray pushes = new JsonArray();
            int pushUnread = 0;
            for (JsonObject push : s.filter("sdPushes", "receive_corp_key", corpKey)) {
                if (!corpKey.isEmpty()) {
                    pushes.add(pushView(s, push, usrKey));
                    pushUnread += str(push, "isRead").equals("1") ? 0 : 1;
                }
            }
            JsonArray system = new JsonArray();
            int systemUnread = 0;
            List<JsonObject> seen = new ArrayList<>();
            for (JsonObject p : mine) {
                for (JsonObject m : matches(s, p)) {
                    if (!seen.contains(m)) {
                        seen.add(m);
                        JsonObject v = sdView(s, m, usrKey);
                        system.add(v);
                        systemUnread += v.get("isRead").getAsInt() == 1 ? 0 : 1;
                    }
                }
            }
            JsonArray favor = new JsonArray();
            for (JsonObject f : s.filter("sdFavors", "usr_key", usrKey)) {
                JsonObject p = s.find("supplyDemands", "supply_demand_key", str(f, "supply_demand_key"));
                if (p != null && !str(p, "status").equals("9")) {
                    favor.add(sdView(s, p, usrKey));
                }
            }
            int myUnread = 0;
            for (JsonElement e : my) {
                myUnread += e.getAsJsonObject().get("recommend_count").getAsInt() > 0 ? 1 : 0;
            }
            JsonObject data = new JsonObject();
            data.add("my_list", my);
            data.add("push_list", pushes);
            data.add("system_list", system);
            data.add("favor_list", favor);
            data.addProperty("my_list_unread_num", myUnread);
            data.addProperty("push_list_unread_num", pushUnread);
            data.addProperty("system_list_unread_num", systemUnread);
            return ok("data", data);
        });

        // SupplyDemandApi.deleteSupplyDemand: {usr_key, corp_key, supply_demand_key}: one's own post
        r.on("/supply_demand/list/listdel", (req, s) -> {
            JsonObject p = s.find("supplyDemands", "supply_demand_key", req.str("supply_demand_key"));
            if (p == null || !str(p, "usr_key").equals(req.userKey())) {
                return Reply.fail("信息不存在");
            }
            s.remove("supplyDemands", "supply_demand_key", req.str("supply_demand_key"));
            s.remove("sdPushes", "supply_demand_key", req.str("supply_demand_key"));
            s.remove("sdFavors", "supply_demand_key", req.str("supply_demand_key"));
            return ok();
        });

        // SupplyDemandApi.matchSupplyDemand: {supply_demand_key, usr_key, corp_key} -> data{pipei[], my}
        r.on("/supply_demand/list/pipei", (req, s) -> {
            JsonObject p = s.find("supplyDemands", "supply_demand_key", req.str("supply_demand_key"));
            if (p == null) {
                return Reply.fail("信息不存在");
            }
            JsonArray a = new JsonArray();
            for (JsonObject m : matches(s, p)) {
                a.add(sdView(s, m, req.userKey()));
            }
            JsonObject data = new JsonObject();
            data.add("pipei", a);
            data.add("my", sdView(s, p, req.userKey()));
            return ok("data", data);
        });

        // SupplyDemandApi.pushSupplyDemand: {supply_demand_key, push_corp_keys "a,b", usr_key, corp_key}
        r.on("/supply_demand/push", (req, s) -> {
            JsonObject p = s.find("supplyDemands", "supply_demand_key", req.str("supply_demand_key"));
            if (p == null || !str(p, "usr_key").equals(req.userKey())) {
                return Reply.fail("信息不存在");
            }
            int n = 0;
            for (String k : req.str("push_corp_keys").replaceAll("[\\[\\]\"]", "").split(",")) {
                k = k.trim();
                if (k.isEmpty()) {
                    continue;
                }
                JsonObject push = new JsonObject();
                push.addProperty("supply_demand_key", str(p, "supply_demand_key"));
                push.addProperty("usr_key", req.userKey());
                push.addProperty("corp_key", req.str("corp_key"));
                push.addProperty("receive_corp_key", k);
                push.addProperty("receive_corp_name", str(s.company(k), "corp_name"));
                push.addProperty("push_time", Store.now());
                push.addProperty("isRead", "0");
                s.add("sdPushes", "push_key", push);
                n++;
            }
            return n == 0 ? Reply.fail("请选择企业") : ok();
        });

        // SupplyDemandApi.loadPushLog: {usr_key, corp_key} -> data.push_log: what the user pushed
        r.on("/supply_demand/pushlog", (req, s) -> {
            JsonArray a = new JsonArray();
            List<JsonObject> pushes = s.filter("sdPushes", "usr_key", req.userKey());
            for (int i = pushes.size() - 1; i >= 0; i--) {
                JsonObject push = pushes.get(i);
                if (req.str("corp_key").isEmpty() || str(push, "corp_key").equals(req.str("corp_key"))) {
                    a.add(pushView(s, push, req.userKey()));
                }
            }
            JsonObject data = new JsonObject();
            data.add("push_log", a);
            return ok("data", data);
        });

        // SupplyDemandApi.deletePush: {push_key}
        r.on("/supply_demand/pushdel", (req, s) -> s.remove("sdPushes", "push_key", req.str("push_key")) == 0
                ? Reply.fail("记录不存在") : ok());

        // SupplyDemandApi.favorSupplyDemand: {supply_demand_key, usr_key, corp_key, isfavor 1 favour / 0 not}
        r.on("/supply_demand/favor", (req, s) -> {
            String key = req.str("supply_demand_key");
            if (s.find("supplyDemands", "supply_demand_key", key) == null) {
                return Reply.fail("信息不存在");
            }
            if (req.userKey().isEmpty()) {
                return Reply.fail("请先登录");
            }
            for (JsonObject f : s.filter("sdFavors", "supply_demand_key", key)) {
                if (str(f, "usr_key").equals(req.userKey())) {
                    s.list("sdFavors").remove(f);
                }
            }
            if (req.str("isfavor").equals("1")) {
                JsonObject f = new JsonObject();
                f.addProperty("usr_key", req.userKey());
                f.addProperty("corp_key", req.str("corp_key"));
                f.addProperty("supply_demand_key", key);
                f.addProperty("time", Store.now());
                s.list("sdFavors").add(f);
            }
            return ok();
        });

        // SupplyDemandApi.searchSupplyDemand: {data:{search_key, area, industry, class_type (1 supply, 2 demand),
        // publish_date (1 a day, 2 two days, 3 a week, 4 two weeks, 5 a month), usr_key, corp_key}} -> data.search_result
        r.on("/supply_demand/search", (req, s) -> {
            JsonObject d = data(req);
            String words = str(d, "search_key");
            String area = str(d, "area");
            int classType = parse(str(d, "class_type"));
            int industry = parse(str(d, "industry"));
            int[] days = {0, 1, 2, 7, 14, 30};
            int date = parse(str(d, "publish_date"));
            String since = date > 0 && date < days.length
                    ? new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ROOT).format(new Date(System.currentTimeMillis() - days[date] * 86400000L))
                    : "";
            List<JsonObject> found = new ArrayList<>();
            for (JsonObject p : livePosts(s)) {
                if (!Store.matches(p, words, "heading", "key_words", "goodsClass", "detail", "corp_name")) {
                    continue;
                }
                if (!area.isEmpty() && !area.startsWith("不限") && !str(p, "regions").contains(area)) {
                    continue;
                }
                if (classType > 0 && !str(p, "type").equals(String.valueOf(classType))) {
                    continue;
                }
                if (industry > 0 && !str(p, "goodsClass").equals(String.valueOf(industry)) && !str(p, "industry").equals(String.valueOf(industry))) {
                    continue;
                }
                if (!since.isEmpty() && str(p, "deploy_time").compareTo(since) < 0) {
                    continue;
                }
                found.add(p);
            }
            String usrKey = str(d, "usr_key").isEmpty() ? req.userKey() : str(d, "usr_key");
            JsonArray a = new JsonArray();
            for (JsonObject p : Store.page(found, req.curPage(), req.pageSize(20))) {
                a.add(sdView(s, p, usrKey));
            }
            JsonObject data = new JsonObject();
            data.add("search_result", a);
            data.addProperty("countSize", found.size());
            return ok("data", data);
        });
    }

    static int parse(String v) {
        try {
            return Integer.parseInt(v.trim());
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    // ---- job postings search, the older home page

    private static void registerHome(Registry r) {
        // JobSearchRequest (IndexJobSeacherActivity): {conditions:[{type, content}], usr_key} -> data[] of postings
        // (type 5 is the keyword; every other value must occur in the posting too)
        r.on("/publish/searchRecruit", (req, s) -> {
            List<String> values = CardEndpoints.conditionValues(CardEndpoints.arr(req.json, "conditions"));
            String words = req.first("keyword", "search_key");
            JsonArray a = new JsonArray();
            List<JsonObject> found = new ArrayList<>();
            for (JsonObject p : CardEndpoints.postings(s)) {
                JsonObject v = CardEndpoints.posting(s, p);
                JsonObject hay = p.deepCopy();
                for (Map.Entry<String, JsonElement> e : v.entrySet()) {
                    hay.add("v_" + e.getKey(), e.getValue());
                }
                boolean ok = Store.matches(hay, words);
                for (String w : values) {
                    ok &= Store.matches(hay, w);
                }
                if (ok) {
                    found.add(v);
                }
            }
            for (JsonObject v : Store.page(found, req.curPage(), req.pageSize(20))) {
                a.add(v);
            }
            return ok("data", a);
        });

        // HomeAdLogic.searchHomePage: {type (1 supply-demand, 2 job seekers, 3 organizations, 4 business contacts,
        // 5 recruitment), order_type, pageNum, usr_key} -> data[] (NewHomePageJson)
        r.on("/mian_new/search", (req, s) -> {
            int type = req.integer("type", 1);
            List<JsonObject> items = homeItems(s, type, req.userKey());
            JsonArray a = new JsonArray();
            for (JsonObject o : Store.page(items, req.curPage(), req.pageSize(10))) {
                a.add(o);
            }
            return ok("data", a);
        });

        // SearchOrgLogic: {search_key, area, min_scale, max_scale, usr_key} -> data[] of organizations (NewHomePageJson)
        r.on("/mian_new/searchOrganization", (req, s) -> {
            String area = req.str("area");
            int min = parse(req.str("min_scale"));
            int max = parse(req.str("max_scale"));
            JsonArray a = new JsonArray();
            for (JsonObject o : homeItems(s, 3, req.userKey())) {
                int scale = parse(str(o, "scale"));
                if (Store.matches(o, req.str("search_key"), "name", "presentation")
                        && (area.isEmpty() || area.startsWith("不限") || str(o, "org_area").contains(area))
                        && (min < 0 || scale >= min) && (max <= 0 || scale <= max)) {
                    a.add(o);
                }
            }
            return ok("data", a);
        });

        // IndexRequest: {usr_key} -> data{call[]{content} (the newest supply-demand headings), background[] (the valid "ads", AdInfo)}
        r.on("/mian_new/index", (req, s) -> {
            JsonArray call = new JsonArray();
            for (JsonObject p : livePosts(s)) {
                if (call.size() < 5) {
                    JsonObject c = new JsonObject();
                    c.addProperty("content", (str(p, "type").equals("2") ? "[需求] " : "[供应] ") + str(p, "heading"));
                    call.add(c);
                }
            }
            JsonArray background = new JsonArray();
            for (JsonObject b : s.list("ads")) {
                if (str(b, "valid").equals("0")) {
                    background.add(b.deepCopy());
                }
            }
            JsonObject data = new JsonObject();
            data.add("call", call);
            data.add("background", background);
            return ok("data", data);
        });

        // RegCorpLogic.cityCountList: {} -> data{total, city_count[]{city, reg_num}}: the seeded companies by city
        r.on("/regCorp/cityCountList", (req, s) -> {
            Map<String, Integer> counts = new LinkedHashMap<>();
            for (JsonObject c : s.list("companies")) {
                counts.merge(str(c, "city"), 1, Integer::sum);
            }
            JsonArray a = new JsonArray();
            for (Map.Entry<String, Integer> e : counts.entrySet()) {
                JsonObject o = new JsonObject();
                o.addProperty("city", e.getKey());
                o.addProperty("reg_num", e.getValue());
                a.add(o);
            }
            JsonObject data = new JsonObject();
            data.addProperty("total", s.list("companies").size());
            data.add("city_count", a);
            return ok("data", data);
        });

        // RegCorpLogic.corpList: {city, pageNum} -> data[] (corp_key, corp_name, corp_OperName, corp_RegNo, corp_StartDate,
        // corp_BelongOrg), newest first
        r.on("/regCorp/corpList", (req, s) -> {
            List<JsonObject> corps = new ArrayList<>();
            for (JsonObject c : s.list("companies")) {
                if (req.str("city").isEmpty() || str(c, "city").equals(req.str("city")) || str(c, "province").equals(req.str("city"))) {
                    corps.add(c);
                }
            }
            corps.sort((a, b) -> str(b, "start_date").compareTo(str(a, "start_date")));
            JsonArray a = new JsonArray();
            for (JsonObject c : Store.page(corps, req.curPage(), req.pageSize(20))) {
                JsonObject o = new JsonObject();
                o.addProperty("corp_key", str(c, "corp_key"));
                o.addProperty("corp_name", str(c, "corp_name"));
                o.addProperty("corp_OperName", str(c, "oper_name"));
                o.addProperty("corp_RegNo", str(c, "reg_no"));
                o.addProperty("corp_StartDate", str(c, "start_date"));
                o.addProperty("corp_BelongOrg", str(c, "belong_org"));
                a.add(o);
            }
            return ok("data", a);
        });
    }

    /** The older home page's lists as NewHomePageJson reads them, by the tab's type. */
    static List<JsonObject> homeItems(Store s, int type, String usrKey) {
        List<JsonObject> out = new ArrayList<>();
        if (type == 1) {
            for (JsonObject p : livePosts(s)) {
                out.add(sdView(s, p, usrKey));
            }
        } else if (type == 2 || type == 4) {
            for (JsonObject c : s.list("cards")) {
                boolean job = CardEndpoints.first(c, "card_type").equals("3");
                if (!Store.str(c, "deleted").equals("1") && !Store.str(c, "usr_key").isEmpty() && job == (type == 2)) {
                    JsonObject v = CardEndpoints.summary(s, c);
                    v.addProperty("expected_place", Store.str(CardEndpoints.content(c), "expected_city"));
                    v.addProperty("job_status", Store.str(CardEndpoints.content(c), "job_status"));
                    v.addProperty("major", "");
                    out.add(v);
                }
            }
        } else if (type == 3) {
            for (JsonObject org : s.list("orgs")) {
                JsonObject o = orgView(s, org, usrKey);
                o.addProperty("scale", String.valueOf(members(s, str(org, "org_key"), "1").size()));
                out.add(o);
            }
        } else if (type == 5) {
            for (JsonObject p : CardEndpoints.postings(s)) {
                JsonObject o = CardEndpoints.posting(s, p);
                o.addProperty("title", str(o, "job"));
                o.addProperty("education", CardEndpoints.named(p, "education"));
                o.addProperty("corp_province", str(s.company(str(p, "corp_key")), "province"));
                out.add(o);
            }
        }
        return out;
    }
}
