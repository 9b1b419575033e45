package server;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.function.Function;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/**
 * Part B (company search and information): the endpoints the search, the company micro-site and its
 * sub-pages, comments, follows and the credit-report order call. Everything is read from the seeded
 * companies (collection "companies": lower-case fields, with sub-record arrays such as
 * "shareholders", "staff", "branches", "changes", "lawsuits", "trademarks", "reports"...) and from
 * what users stored: "attentions" (follows), "comments", "orders" (credit reports), "myCorps" (read
 * only here: who claimed a company, see StartEndpoints), "publishes" (read only: counted). Field names in the replies are the ones the app's parsers read
 * (bean/CompanyInfoBean, common/data/*Json, a_a_new_adapter/bean/EQSmall*Bean).
 */
final class CompanyEndpoints {
    private CompanyEndpoints() {
    }

    /** Page size of the micro-site sub-lists, whose request carries only curPage. */
    static final int LIST_PAGE = 10;

    /** Micro-site count name -> the company's sub-record array it counts. */
    static final Map<String, String> COUNTS = new LinkedHashMap<>();

    static {
        COUNTS.put("abnormalCount", "abnormal");
        COUNTS.put("announcementCount", "announcements");
        COUNTS.put("branchsCount", "branches");
        COUNTS.put("changeCount", "changes");
        COUNTS.put("companyStaffCount", "staff");
        COUNTS.put("copyRightCount", "copyrights");
        COUNTS.put("dishonestCount", "dishonest");
        COUNTS.put("equityCount", "equities");
        COUNTS.put("fundCount", "funds");
        COUNTS.put("icpCount", "icp");
        COUNTS.put("illegaCount", "illegal");
        COUNTS.put("investCount", "financings"); // 融资信息: the financing rounds its page lists
        COUNTS.put("lawsuitCount", "lawsuits");
        COUNTS.put("mortgageCount", "mortgages");
        COUNTS.put("patentCount", "patents");
        COUNTS.put("punishmentCount", "punishments");
        COUNTS.put("respotCount", "reports");
        COUNTS.put("searchShareholderCount", "shareholders");
        COUNTS.put("trademarkCount", "trademarks");
        COUNTS.put("zhixingCount", "executions");
    }

    static void register(Registry r) {
        // ---- J1 search

        // CorpSearchTask: {search_name, search_type, search_area, search_industry, search_year, search_order, usr_key}
        // -> {uuid, corp_count, corp_list[CompanyInfoBean]}
        r.on("/corp/corp_Search", (req, s) -> {
            List<JsonObject> found = search(s, req.str("search_name"), req.str("search_type"), req.str("search_area"),
                    req.str("search_industry"), req.str("search_year"), req.str("search_order"));
            JsonArray list = new JsonArray();
            for (JsonObject c : found) {
                list.add(searchItem(c, req.str("search_name")));
            }
            JsonObject o = Reply.ok("corp_list", list);
            o.addProperty("uuid", s.newKey("search"));
            o.addProperty("corp_count", String.valueOf(found.size()));
            return o;
        });

        // CompanyDataUpdateTask (deep search): {province, name, corp_key, userId} -> map.companyList[CompanyInfoBean]:
        // the held companies whose name has the words, in the province when one is given.
        r.on("/dataService/triggerds/updData", (req, s) -> {
            JsonArray list = new JsonArray();
            for (JsonObject c : s.list("companies")) {
                boolean named = req.str("name").isEmpty() ? req.str("corp_key").equals(Store.str(c, "corp_key"))
                        : Store.matches(c, req.str("name"), "corp_name");
                if (named && filterTokens(c, req.str("province"), "province", "city", "address")) {
                    list.add(searchItem(c));
                }
            }
            JsonObject map = new JsonObject();
            map.add("companyList", list);
            JsonObject o = Reply.ok("map", map);
            o.addProperty("uuid", s.newKey("update"));
            return o;
        });

        // ExactUpdateTask: {province, name, reg_code, corp_key, userId} -> corp_key of the matching company
        r.on("/dataService/triggerds/exactUpdate", (req, s) -> {
            for (JsonObject c : s.list("companies")) {
                if ((!req.str("reg_code").isEmpty() && (req.str("reg_code").equals(Store.str(c, "reg_no"))
                        || req.str("reg_code").equals(Store.str(c, "credit_code"))))
                        || req.str("corp_key").equals(Store.str(c, "corp_key"))
                        || (!req.str("name").isEmpty() && req.str("name").equals(Store.str(c, "corp_name")))) {
                    JsonObject o = Reply.ok();
                    o.addProperty("corp_key", Store.str(c, "corp_key"));
                    return o;
                }
            }
            return Reply.fail("没有找到该企业");
        });

        // ---- J3 micro-site

        // OkGo DetailCompanyActivity: request {corpKey, uuid} -> EQSmallSiteDetailBean (counts + companyDetail);
        // the view is noted for /app/api/corp/searchHistory.
        r.on("/yqcapp/api/corp/companyDetailCount", (req, s) -> {
            JsonObject c = s.company(req.str("corpKey"));
            if (c == null) {
                return Reply.result(null);
            }
            s.noteViewed(req.str("uuid"), Store.str(c, "corp_key"));
            JsonObject data = new JsonObject();
            for (Map.Entry<String, String> e : COUNTS.entrySet()) {
                data.addProperty(e.getKey(), String.valueOf(sub(c, e.getValue()).size()));
            }
            data.addProperty("searchInvestmentCount", String.valueOf(investments(s, c).size()));
            int recruit = 0;
            for (JsonObject p : s.filter("publishes", "corp_key", Store.str(c, "corp_key"))) {
                recruit += "1".equals(Store.str(p, "publish_type")) ? 1 : 0;
            }
            data.addProperty("recruit", String.valueOf(recruit));
            JsonObject d = new JsonObject();
            d.addProperty("corpName", Store.str(c, "corp_name"));
            d.addProperty("legalPersonName", Store.str(c, "oper_name"));
            d.addProperty("regCapital", Store.str(c, "regist_capi"));
            d.addProperty("postalAddress", Store.str(c, "address"));
            d.addProperty("phoneNumber", Store.str(c, "phone"));
            d.addProperty("email", Store.str(c, "email"));
            d.addProperty("regStatus", Store.str(c, "status"));
            d.addProperty("estiblishTime", Store.str(c, "start_date"));
            d.addProperty("webSite", Store.str(c, "website"));
            data.add("companyDetail", d);
            return Reply.result(data);
        });

        // OkGo DetailCompanyActivity: request {corpName, type:"2"} -> data.newsCount: the company's own news
        // plus the held news that name it.
        r.on("/yqcapp/api/corp/companyNews", (req, s) -> {
            String name = req.str("corpName");
            int n = 0;
            for (JsonObject c : s.filter("companies", "corp_name", name)) {
                n += sub(c, "news").size();
            }
            for (JsonObject news : s.list("news")) {
                if (!name.isEmpty() && Store.matches(news, name, "title", "content", "shareDesc")) {
                    n++;
                }
            }
            JsonObject data = new JsonObject();
            data.addProperty("newsCount", String.valueOf(n));
            return Reply.result(data);
        });

        // CompanyApi.getCompanyDetail: {corp_key, usr_key} -> DetailCompanyJson
        r.on("/corp/corp_Main", held((req, s, c) -> {
            String key = Store.str(c, "corp_key");
            String usr = req.userKey();
            JsonObject corp = new JsonObject();
            corp.addProperty("idx", String.valueOf(s.list("companies").indexOf(c) + 1));
            corp.addProperty("corp_Key", key);
            corp.addProperty("corp_OrgNo", Store.str(c, "org_no"));
            corp.addProperty("corp_Name", Store.str(c, "corp_name"));
            corp.addProperty("corp_OperName", Store.str(c, "oper_name"));
            corp.addProperty("corp_StartDate", Store.str(c, "start_date"));
            corp.addProperty("corp_UpdatedDate", Store.str(c, "updated_date").isEmpty() ? today() : Store.str(c, "updated_date"));
            corp.addProperty("corp_ShortStatus", Store.str(c, "status"));
            corp.addProperty("corp_RegistCapi", Store.str(c, "regist_capi"));
            corp.addProperty("corp_EconKind", Store.str(c, "econ_kind"));
            corp.addProperty("corp_InvestCount", investments(s, c).size());
            corp.addProperty("corp_DiscreditCount", sub(c, "dishonest").size());
            corp.addProperty("corp_ExecutionCount", sub(c, "executions").size());
            corp.addProperty("corp_TrademarkCount", sub(c, "trademarks").size());
            corp.addProperty("corp_AnnualReportsCount", sub(c, "reports").size());
            corp.addProperty("corp_CourtAnnouncementCount", sub(c, "announcements").size());
            corp.addProperty("corp_CourtJudgmentCount", sub(c, "lawsuits").size());
            corp.addProperty("corp_CertCount", sub(c, "certs").size());
            corp.addProperty("corp_PatentCount", sub(c, "patents").size());
            corp.addProperty("corp_CopyrightCount", sub(c, "copyrights").size());
            corp.addProperty("corp_HrCount", sub(c, "staff").size());
            corp.addProperty("corp_ChangeRecordsCount", sub(c, "changes").size());
            corp.addProperty("corp_Email", Store.str(c, "email"));
            corp.addProperty("corp_Address", Store.str(c, "address"));
            corp.addProperty("corp_PhoneNumber", Store.str(c, "phone"));
            JsonObject link = new JsonObject();
            link.addProperty("corp_Email", Store.str(c, "email"));
            link.addProperty("corp_Address", Store.str(c, "address"));
            link.addProperty("corp_PhoneNumber", Store.str(c, "phone"));
            JsonObject o = Reply.ok("corp", corp);
            o.add("link", link);
            o.addProperty("uuid", s.newKey("corp"));
            o.addProperty("has_eval", !usr.isEmpty() && comment(s, usr, key) != null);
            o.addProperty("has_focus", !usr.isEmpty() && attention(s, usr, key) != null);
            boolean report = false;
            for (JsonObject order : s.filter("orders", "corp_key", key)) {
                report |= Store.str(order, "usr_key").equals(usr) && s.isPaid(Store.str(order, "order_key"));
            }
            o.addProperty("has_report", report);
            JsonObject claim = claim(s, key);
            o.addProperty("claim_status", claim == null ? "0" : Store.str(claim, "claim_status"));
            return o;
        }));

        // CompanyApi.getPublishCount: {corp_key, usr_key} -> EnterprisePublishJson: the company's published items
        // (collection "publishes", field publish_type) counted, and its claim (a "myCorps" record with claim_status) as autho_edit_Info.
        r.on("/publish/getPublishCount", (req, s) -> {
            String key = req.str("corp_key");
            JsonObject c = s.company(key);
            JsonObject o = Reply.ok();
            o.addProperty("uuid", s.newKey("publish"));
            // news 6, cases 3, shop links 8, staff style 9: the types the editor saves (CommonSaveLogic) and the
            // company page's grid lists (NewsActivity); csr_count fills the founder item (type 5)
            String[][] kinds = {{"zpxx_count", "1"}, {"qyxw_count", "6"}, {"yjal_count", "3"}, {"zzry_count", "7"},
                {"hzhb_count", "10"}, {"fpjzh_count", "11"}, {"qyjs_count", "2"}, {"wdkh_count", "12"},
                {"wdrk_count", "8"}, {"cpfw_count", "4"}, {"ygfc_count", "9"}, {"csr_count", "5"}};
            List<JsonObject> items = s.filter("publishes", "corp_key", key);
            for (String[] k : kinds) {
                int n = 0;
                for (JsonObject p : items) {
                    n += Store.str(p, "publish_type").equals(k[1]) ? 1 : 0;
                }
                o.addProperty(k[0], n);
            }
            for (String org : new String[] {"shetuan", "xiehui", "shanghui"}) {
                int n = 0;
                for (JsonObject g : s.filter("organizations", "corp_key", key)) {
                    n += Store.str(g, "org_type").equals(org) ? 1 : 0;
                }
                o.addProperty(org + "Count", n);
            }
            o.addProperty("view_publish_enable", 1);
            JsonObject claim = claim(s, key);
            if (claim != null && c != null) {
                JsonObject a = new JsonObject();
                String usr = req.userKey();
                boolean mine = Store.str(claim, "usr_key").equals(usr);
                a.addProperty("has_publish_authority", mine);
                a.addProperty("member_type", Store.str(claim, "member_type"));
                a.addProperty("corp_OperName", Store.str(c, "oper_name"));
                a.addProperty("corp_RegistCapi", Store.str(c, "regist_capi"));
                a.addProperty("claim_status", Store.str(claim, "claim_status"));
                a.addProperty("claim_name", Store.str(claim, "claim_name"));
                a.addProperty("claim_autho", Store.str(claim, "claim_autho"));
                a.addProperty("create_time", Store.str(claim, "create_time"));
                a.addProperty("corp_StartDate", Store.str(c, "start_date"));
                a.addProperty("edit_time", Store.str(claim, "edit_time"));
                a.addProperty("corp_name", Store.str(c, "corp_name"));
                a.addProperty("uuid", Store.str(claim, "uuid"));
                a.addProperty("corp_key", key);
                a.addProperty("claim_key", Store.str(claim, "claim_key"));
                a.addProperty("edit_usr_name", Store.str(claim, "edit_usr_name"));
                a.addProperty("edit_usr_key", Store.str(claim, "edit_usr_key"));
                a.addProperty("corp_Address", Store.str(c, "address"));
                a.addProperty("expire_time", Store.str(claim, "expire_time"));
                a.addProperty("has_authority_editer", mine);
                a.addProperty("claim_usr_key", Store.str(claim, "usr_key"));
                a.add("authorizedEdits", Store.array(s.filter("authoEdits", "corp_key", key)));
                o.add("autho_edit_Info", a);
            }
            return o;
        });

        // AttentionLogic.setAttention: {usr_key, corp_key, corp_name, value: 1 follow / 0 unfollow}
        r.on("/usr/attention/set", (req, s) -> {
            String usr = req.userKey();
            String key = req.str("corp_key");
            if (req.user() == null) {
                return Reply.fail("请先登录");
            }
            if (key.isEmpty()) {
                return Reply.fail("企业不存在");
            }
            JsonObject old = attention(s, usr, key);
            if (req.str("value").equals("1")) {
                if (old == null) {
                    JsonObject a = new JsonObject();
                    a.addProperty("attention_key", s.newKey("attention"));
                    a.addProperty("idx", String.valueOf(s.list("attentions").size() + 1));
                    a.addProperty("usr_key", usr);
                    a.addProperty("corp_key", key);
                    a.addProperty("corp_name", req.str("corp_name").isEmpty() && s.company(key) != null
                            ? Store.str(s.company(key), "corp_name") : req.str("corp_name"));
                    a.addProperty("attention_time", Store.now());
                    s.list("attentions").add(0, a);
                }
            } else if (old != null) {
                s.list("attentions").remove(old);
            }
            return Reply.ok();
        });

        // AttentionLogic.getAttentionList: {usr_key} -> AttendJson data[] (newest first)
        r.on("/usr/attention/list", (req, s) -> {
            JsonObject o = Reply.ok("data", Store.array(s.filter("attentions", "usr_key", req.userKey())));
            o.addProperty("uuid", s.newKey("attention"));
            return o;
        });

        // ---- J7 comments

        // CommentLogic.getCommentAverage: {usr_key, comm_key, corp_key} -> CommentAvgJson: avg (the company's
        // averages) and comment (this user's comment, or the one comm_key names)
        r.on("/usr/comment/average/view", (req, s) -> {
            String key = req.str("corp_key");
            List<JsonObject> all = s.filter("comments", "corp_key", key);
            JsonObject o = Reply.ok();
            if (!all.isEmpty()) {
                JsonObject avg = new JsonObject();
                for (String f : SCORES) {
                    double sum = 0;
                    for (JsonObject cm : all) {
                        sum += number(Store.str(cm, f));
                    }
                    avg.addProperty(f, Math.round(sum / all.size() * 100) / 100.0);
                }
                avg.addProperty("count", all.size());
                o.add("avg", avg);
            }
            JsonObject mine = req.str("comm_key").isEmpty() ? comment(s, req.userKey(), key)
                    : s.find("comments", "comm_key", req.str("comm_key"));
            if (mine != null) {
                o.add("comment", mine.deepCopy());
            }
            JsonObject data = new JsonObject();
            data.addProperty("corp_key", key);
            data.addProperty("count", all.size());
            o.add("data", data);
            return o;
        });

        // CommentLogic.addComment: {usr_key, corp_key, corp_name, five scores, content}: one comment per user and
        // company (a new one replaces the old) -> SimpleResultJson, message "success"
        r.on("/usr/comment/add", (req, s) -> {
            String usr = req.userKey();
            String key = req.str("corp_key");
            if (req.user() == null) {
                return Reply.fail("请先登录");
            }
            if (key.isEmpty()) {
                return Reply.fail("企业不存在");
            }
            JsonObject cm = comment(s, usr, key);
            if (cm == null) {
                cm = new JsonObject();
                cm.addProperty("comm_key", s.newKey("comm"));
                cm.addProperty("idx", String.valueOf(s.list("comments").size() + 1));
                cm.addProperty("usr_key", usr);
                cm.addProperty("corp_key", key);
                cm.addProperty("uuid", s.newKey("comment"));
                s.list("comments").add(0, cm);
            }
            cm.addProperty("corp_name", req.str("corp_name"));
            for (String f : SCORES) {
                cm.addProperty(f, number(req.str(f)));
            }
            cm.addProperty("content", req.str("content"));
            cm.addProperty("create_time", Store.now());
            JsonObject o = Reply.ok();
            o.addProperty("message", "success");
            return o;
        });

        // CommentLogic.getCommentList: {usr_key} -> CommentListJson data[] (the user's comments)
        r.on("/usr/comment/list", (req, s) -> {
            JsonObject o = Reply.ok("data", Store.array(s.filter("comments", "usr_key", req.userKey())));
            o.addProperty("uuid", s.newKey("comment"));
            return o;
        });

        // ---- J8 credit report order

        // OrderApi.createOrder: {usr_key, corp_key, get_way, report_version, email} -> OrderCreateJson. The order
        // is stored unpaid (order_status 0); the price of each report version is the seed setting "reportPrices".
        r.on("/usr/order/add", (req, s) -> {
            if (req.user() == null) {
                return Reply.fail("请先登录");
            }
            JsonObject c = s.company(req.str("corp_key"));
            if (c == null) {
                return Reply.fail("企业不存在");
            }
            String version = req.str("report_version");
            if (!version.equals("1") && !version.equals("2")) {
                return Reply.fail("请选择报告类型");
            }
            if (req.str("get_way").equals("2") && !req.str("email").contains("@")) {
                return Reply.fail("邮箱格式不正确");
            }
            JsonElement prices = s.setting("reportPrices");
            double price = prices != null && prices.isJsonObject() && prices.getAsJsonObject().has(version)
                    ? prices.getAsJsonObject().get(version).getAsDouble() : 0;
            JsonObject order = new JsonObject();
            order.addProperty("idx", String.valueOf(s.list("orders").size() + 1));
            order.addProperty("order_key", s.newKey("order"));
            order.addProperty("order_code", "R" + System.currentTimeMillis() + s.list("orders").size());
            order.addProperty("usr_key", req.userKey());
            order.addProperty("corp_key", Store.str(c, "corp_key"));
            order.addProperty("corp_name", Store.str(c, "corp_name"));
            order.addProperty("name", (version.equals("1") ? "工商注册信息报告 - " : "信用综合信息报告 - ") + Store.str(c, "corp_name"));
            order.addProperty("order_type", 1);
            order.addProperty("order_status", 0);
            order.addProperty("report_version", Integer.parseInt(version));
            order.addProperty("get_way", (int) number(req.str("get_way")));
            order.addProperty("email", req.str("email"));
            order.addProperty("should_pay", price);
            order.addProperty("real_pay", 0);
            order.addProperty("pay_way", 0);
            order.addProperty("pay_time", "");
            order.addProperty("file_address", "");
            order.addProperty("issued_invoice", 0);
            order.addProperty("create_time", Store.now());
            order.addProperty("update_time", Store.now());
            s.add("orders", "order_key", order);
            JsonObject o = Reply.ok("data", order.deepCopy());
            o.addProperty("order_key", Store.str(order, "order_key"));
            o.addProperty("order_code", Store.str(order, "order_code"));
            o.addProperty("uuid", s.newKey("order"));
            return o;
        });

        // ---- J4 registration and ownership (OkGo, request {corpKey, curPage})

        // EQSmallBusinessInfoActivity: request {corpKey} -> EQSmallBusinessInfoBean
        r.on("/app/api/corp/companyDetail", (req, s) -> {
            JsonObject c = s.company(req.str("corpKey"));
            if (c == null) {
                return Reply.result(null);
            }
            JsonObject d = new JsonObject();
            d.addProperty("corpCreditCode", Store.str(c, "credit_code"));
            d.addProperty("corpOrgNo", Store.str(c, "org_no"));
            d.addProperty("corpIndustry", Store.str(c, "industry"));
            d.addProperty("corpKey", Store.str(c, "corp_key"));
            d.addProperty("corpStatus", Store.str(c, "status"));
            d.addProperty("corpName", Store.str(c, "corp_name"));
            d.addProperty("corpRegNo", Store.str(c, "reg_no"));
            d.addProperty("corpCheckDate", Store.str(c, "check_date"));
            d.addProperty("corpRegistCapi", Store.str(c, "regist_capi"));
            d.addProperty("corpAddress", Store.str(c, "address"));
            d.addProperty("corpOperName", Store.str(c, "oper_name"));
            d.addProperty("corpTermStart", Store.str(c, "term_start").isEmpty() ? Store.str(c, "start_date") : Store.str(c, "term_start"));
            d.addProperty("corpTeamEnd", Store.str(c, "term_end"));
            d.addProperty("corpEconKind", Store.str(c, "econ_kind"));
            d.addProperty("corpStartDate", Store.str(c, "start_date"));
            d.addProperty("corpBelongOrg", Store.str(c, "belong_org"));
            d.addProperty("corpScope", Store.str(c, "scope"));
            return Reply.result(d);
        });

        // EQSmallShareholdersInfoActivity -> EQSmallShareholdersInfoBean list
        r.on("/yqcapp/api/corp/developShareholder", (req, s) -> subList(req, s, "shareholders", x -> {
            JsonObject i = new JsonObject();
            i.addProperty("chName", Store.str(x, "name"));
            i.addProperty("chType", Store.str(x, "type"));
            i.addProperty("proportion", Store.str(x, "ratio"));
            String amount = Store.str(x, "amount");
            i.addProperty("amount", amount.replace("万", ""));
            i.addProperty("monetaryUnit", amount.endsWith("万") ? "万元" : "元");
            JsonObject holder = s.find("companies", "corp_name", Store.str(x, "name"));
            i.addProperty("corpKey", holder == null ? "" : Store.str(holder, "corp_key"));
            return i;
        }));

        // EQSmallExecutivesInfoActivity -> EQSmallExecutivesInfoBean list (countSize, pageCount)
        r.on("/app/api/corp/companyStaff", (req, s) -> subList(req, s, "staff", x -> {
            JsonObject i = new JsonObject();
            i.addProperty("name", Store.str(x, "name"));
            i.addProperty("staffTypeName", Store.str(x, "job"));
            return i;
        }));

        // EQSmallBranchActivity -> EQSmallBranchBean list
        r.on("/app/api/corp/companybranchs", (req, s) -> subList(req, s, "branches", x -> {
            JsonObject i = new JsonObject();
            JsonObject held = s.find("companies", "corp_name", Store.str(x, "name"));
            i.addProperty("corpKey", held == null ? Store.str(x, "corp_key") : Store.str(held, "corp_key"));
            i.addProperty("corpName", Store.str(x, "name"));
            i.addProperty("corpOperName", Store.str(x, "oper_name"));
            i.addProperty("corpStatus", Store.str(x, "status").isEmpty() ? "存续" : Store.str(x, "status"));
            i.addProperty("corpRegNo", Store.str(x, "reg_no"));
            i.addProperty("corpStartDate", Store.str(x, "start_date"));
            return i;
        }));

        // EQSmallForeignInvestmentActivity -> EQSmallForeignInvestmentBean list
        r.on("/yqcapp/api/corp/developInverst", (req, s) -> {
            JsonObject c = s.company(req.str("corpKey"));
            if (c == null) {
                return Reply.result(null);
            }
            List<JsonObject> items = new ArrayList<>();
            for (JsonObject x : investments(s, c)) {
                JsonObject i = new JsonObject();
                JsonObject target = s.company(Store.str(x, "corp_key"));
                i.addProperty("corpKey", Store.str(x, "corp_key"));
                i.addProperty("corpName", Store.str(x, "corp_name"));
                i.addProperty("corpOperName", target == null ? "" : Store.str(target, "oper_name"));
                // bare numbers, as for the shareholders: the row adds "万元人民币" and "%"
                i.addProperty("investMoney", Store.str(x, "amount").replace("万", ""));
                i.addProperty("equityRatio", Store.str(x, "ratio").replace("%", ""));
                items.add(i);
            }
            return Reply.result(page(items, req));
        });

        // EQSmallChangeRecordActivity -> EQSmallChangeRecordBean list
        r.on("/app/api/corp/corpDevelopChange", (req, s) -> subList(req, s, "changes", x -> {
            JsonObject i = new JsonObject();
            i.addProperty("changeItem", Store.str(x, "item"));
            i.addProperty("beforeContent", Store.str(x, "before"));
            i.addProperty("afterContent", Store.str(x, "after"));
            i.addProperty("changeDate", Store.str(x, "date"));
            return i;
        }));

        // ---- J5 risk, legal and IP lists: EQSmallOtherListTypeActivity -> EQSmallListCommentBean list
        String[][] lists = {{"companyReports", "reports"}, {"companyAbnormalInfo", "abnormal"},
            {"companyPunishmentInfos", "punishments"}, {"companyIllegalInfos", "illegal"},
            {"companyMortgageInfos", "mortgages"}, {"companyEquityInfos", "equities"},
            {"companyAnnouncements", "announcements"}, {"companyLawsuits", "lawsuits"},
            {"companyDishonestinfos", "dishonest"}, {"companyTrademarks", "trademarks"},
            {"companyPatent", "patents"}, {"companyRights", "copyrights"}};
        for (String[] l : lists) {
            final String field = l[1];
            r.on("/mobileapp/api/corp/" + l[0], (req, s) -> {
                JsonObject c = s.company(req.str("corpKey"));
                if (c == null) {
                    return Reply.result(null);
                }
                List<JsonObject> items = new ArrayList<>();
                int n = 0;
                for (JsonObject x : sub(c, field)) {
                    n++;
                    JsonObject i = x.deepCopy();
                    String id = Store.str(x, "id").isEmpty() ? Store.str(c, "corp_key") + "-" + field + "-" + n : Store.str(x, "id");
                    i.addProperty("id", id);
                    i.addProperty("idx", Store.str(x, "idx").isEmpty() ? id : Store.str(x, "idx"));
                    i.addProperty("reportYear", Store.str(x, "year"));
                    i.addProperty("title", field.equals("reports") ? "" : firstOf(x, "title", "name", "type", "case_no"));
                    i.addProperty("date", firstOf(x, "date", "apply_date", "publish_date"));
                    items.add(i);
                }
                return Reply.result(page(items, req));
            });
        }

        // EQSmallExecutoredActivity -> EQSmallExecutoredBean list
        r.on("/yqcapp/api/corp/companyZhixinginfos", (req, s) -> subList(req, s, "executions", x -> {
            JsonObject i = new JsonObject();
            i.addProperty("caseCode", Store.str(x, "case_no"));
            i.addProperty("caseCreateTime", Store.str(x, "date"));
            i.addProperty("execCourtName", Store.str(x, "court"));
            i.addProperty("execMoney", Store.str(x, "amount"));
            return i;
        }));

        // EQSmallDomainRecordActivity -> EQSmallDomainRecordBean list
        r.on("/app/api/corp/companyIcp", (req, s) -> subList(req, s, "icp", x -> {
            JsonObject i = new JsonObject();
            i.addProperty("webName", Store.str(x, "site"));
            i.addProperty("webSite", Store.str(x, "domain"));
            i.addProperty("icpNo", Store.str(x, "licence"));
            i.addProperty("checkDate", Store.str(x, "date"));
            return i;
        }));
        registerOld(r);
    }

    /**
     * J6: the older company sub-pages (/corp/corp_*, request {corp_key[, idx], usr_key}), whose parsers read
     * "corp_"/"cr_"/"disc_"... fields. Rows carry idx = the company key and the row's place, which the detail
     * endpoints take back.
     */
    static void registerOld(Registry r) {
        // CompanyApi.getChangeRecords -> ChangeRecordJson corp_ChangeRecords[]
        r.on("/corp/corp_ChangeRecords", (req, s) -> oldList(req, s, "corp_ChangeRecords", "changes", (c, x, i) -> {
            i.addProperty("cr_ProjectName", Store.str(x, "item"));
            i.addProperty("cr_BeforeContent", Store.str(x, "before"));
            i.addProperty("cr_AfterContent", Store.str(x, "after"));
            i.addProperty("cr_ChangeDate", Store.str(x, "date"));
        }));

        // CompanyApi.getDiscreditList -> DiscreditJson corp_DiscreditList[]
        r.on("/corp/corp_DiscreditList", (req, s) -> oldList(req, s, "corp_DiscreditList", "dishonest", (c, x, i) -> {
            discredit(c, x, i);
            // DiscreditJson reads idx as a number: the row's place, which corp_Discredit takes back with the corp_key
            String idx = Store.str(i, "idx");
            i.addProperty("idx", Integer.parseInt(idx.substring(idx.lastIndexOf('-') + 1)));
        }));
        // CompanyApi.getDiscreditDetail {corp_key, idx} -> DiscreditDetailJson corp_Discredit
        r.on("/corp/corp_Discredit", (req, s) -> oldOne(req, s, "corp_Discredit", "dishonest", CompanyEndpoints::discredit));

        // CompanyApi.getCourtAnnouncements -> CourtAnnouncementJson corp_CourtAnnouncement[]
        r.on("/corp/corp_CourtAnnouncement", (req, s) -> oldList(req, s, "corp_CourtAnnouncement", "announcements", (c, x, i) -> {
            i.addProperty("ca_type", Store.str(x, "type"));
            i.addProperty("ca_court", Store.str(x, "court"));
            i.addProperty("ca_client", Store.str(x, "party"));
            i.addProperty("ca_content", Store.str(x, "content").isEmpty() ? Store.str(x, "type") + "：" + Store.str(x, "party") : Store.str(x, "content"));
            i.addProperty("ca_date", Store.str(x, "date"));
            i.addProperty("ca_upload_date", Store.str(x, "date"));
            i.addProperty("ca_page_layout", "");
            i.addProperty("ca_pdf_uri", "");
        }));

        // CorpExecutionRequest -> corp_Execution[]
        r.on("/corp/corp_Execution", (req, s) -> oldList(req, s, "corp_Execution", "executions", (c, x, i) -> {
            i.addProperty("exec_Court", Store.str(x, "court"));
            i.addProperty("exec_Date", Store.str(x, "date"));
            i.addProperty("exec_Object", Store.str(x, "amount"));
            i.addProperty("exec_ReferNo", Store.str(x, "case_no"));
            i.addProperty("exec_Status", Store.str(x, "status").isEmpty() ? "执行中" : Store.str(x, "status"));
        }));

        // CourtJudgmentListLoader -> corp_CourtJudgmentList[]; CourtJudgmentLoader {idx} -> corp_CourtJudgment.cj_content
        r.on("/corp/corp_CourtJudgmentList", (req, s) -> oldList(req, s, "corp_CourtJudgmentList", "lawsuits", CompanyEndpoints::judgment));
        r.on("/corp/corp_CourtJudgment", (req, s) -> oldOne(req, s, "corp_CourtJudgment", "lawsuits", CompanyEndpoints::judgment));

        // CorpPatentListRequest -> corp_PatentList[]; CorpPatentRequest {idx} -> corp_Patent
        r.on("/corp/corp_PatentList", (req, s) -> oldList(req, s, "corp_PatentList", "patents", CompanyEndpoints::patent));
        r.on("/corp/corp_Patent", (req, s) -> oldOne(req, s, "corp_Patent", "patents", CompanyEndpoints::patent));

        // TrademarkListTask -> corp_TrademarkList[TrademarkInfo]; TrademarkTask {idx} -> corp_Trademark
        r.on("/corp/corp_TrademarkList", (req, s) -> oldList(req, s, "corp_TrademarkList", "trademarks", CompanyEndpoints::trademark));
        r.on("/corp/corp_Trademark", (req, s) -> oldOne(req, s, "corp_Trademark", "trademarks", CompanyEndpoints::trademark));

        // QualificationsApi -> QualificationsJson corp_CertList[{cert_Name, cert_NameCount, corp_Cert[]}]; detail corp_Cert
        r.on("/corp/corp_CertList", held((req, s, c) -> {
            Map<String, JsonArray> byName = new LinkedHashMap<>();
            int n = 0;
            for (JsonObject x : sub(c, "certs")) {
                JsonObject i = new JsonObject();
                cert(c, x, i);
                i.addProperty("idx", Store.str(c, "corp_key") + "-" + n++);
                i.addProperty("corp_Key", Store.str(c, "corp_key"));
                byName.computeIfAbsent(Store.str(x, "name"), k -> new JsonArray()).add(i);
            }
            JsonArray list = new JsonArray();
            for (Map.Entry<String, JsonArray> e : byName.entrySet()) {
                JsonObject g = new JsonObject();
                g.addProperty("cert_Name", e.getKey());
                g.addProperty("cert_NameCount", String.valueOf(e.getValue().size()));
                g.add("corp_Cert", e.getValue());
                list.add(g);
            }
            JsonObject o = Reply.ok("corp_CertList", list);
            o.addProperty("uuid", s.newKey("cert"));
            return o;
        }));
        r.on("/corp/corp_Cert", (req, s) -> oldOne(req, s, "corp_Cert", "certs", CompanyEndpoints::cert));

        // CopyrightApi -> CopyRightJson softwareCopyright[] (held copyrights) and originalCopyright[] (works)
        r.on("/corp/corp_Copyright", held((req, s, c) -> {
            JsonArray soft = new JsonArray();
            JsonArray works = new JsonArray();
            int n = 0;
            for (JsonObject x : sub(c, "copyrights")) {
                JsonObject i = new JsonObject();
                i.addProperty("idx", Store.str(c, "corp_key") + "-" + n++);
                i.addProperty("corp_Key", Store.str(c, "corp_key"));
                i.addProperty("cr_RegistNo", Store.str(x, "reg_no"));
                i.addProperty("cr_ProductCH", Store.str(x, "name"));
                i.addProperty("cr_ProductEN", "");
                i.addProperty("cr_ProductVersion", Store.str(x, "name").replaceAll(".*?([Vv][0-9.]+)?$", "$1"));
                i.addProperty("cr_ProductKind", Store.str(x, "kind"));
                i.addProperty("cr_RegistDate", Store.str(x, "date"));
                i.addProperty("cr_PublishDate", Store.str(x, "date"));
                i.addProperty("cr_FinishDate", Store.str(x, "date"));
                i.addProperty("cr_Type", Store.str(x, "kind"));
                (Store.str(x, "works").equals("true") ? works : soft).add(i);
            }
            JsonObject o = Reply.ok("softwareCopyright", soft);
            o.add("originalCopyright", works);
            o.addProperty("uuid", s.newKey("copyright"));
            return o;
        }));

        // CorpInfoLoader -> CorpInfoJson corp{corp_Name, corp_info, corp_logo, corp_Industry, corp_SubIndustry}
        r.on("/corp/corp_Info", held((req, s, c) -> {
            JsonObject corp = new JsonObject();
            corp.addProperty("corp_Name", Store.str(c, "corp_name"));
            corp.addProperty("corp_info", Store.str(c, "intro").isEmpty() ? Store.str(c, "scope") : Store.str(c, "intro"));
            corp.addProperty("corp_logo", Store.str(c, "logo"));
            corp.addProperty("corp_Industry", Store.str(c, "industry"));
            corp.addProperty("corp_SubIndustry", Store.str(c, "sub_industry"));
            JsonObject o = Reply.ok("corp", corp);
            o.addProperty("uuid", s.newKey("info"));
            return o;
        }));

        // CompanyDetailLoader -> corp{registration}, corp_Partners[], corp_Employees[], corp_Branches[]
        r.on("/corp/corp_Detail", held((req, s, c) -> {
            String key = Store.str(c, "corp_key");
            JsonObject corp = new JsonObject();
            String[][] fields = {{"corp_Key", "corp_key"}, {"corp_Name", "corp_name"}, {"corp_RegNo", "reg_no"},
                {"corp_CreditCode", "credit_code"}, {"corp_OrgNo", "org_no"}, {"corp_OperName", "oper_name"},
                {"corp_RegistCapi", "regist_capi"}, {"corp_EconKind", "econ_kind"}, {"corp_Status", "status"},
                {"corp_StartDate", "start_date"}, {"corp_TermStart", "start_date"}, {"corp_TeamEnd", "term_end"},
                {"corp_BelongOrg", "belong_org"}, {"corp_CheckDate", "check_date"}, {"corp_Address", "address"},
                {"corp_Scope", "scope"}, {"corp_UpdatedDate", "updated_date"}, {"corp_EndDate", "end_date"}};
            for (String[] f : fields) {
                corp.addProperty(f[0], Store.str(c, f[1]));
            }
            JsonArray partners = new JsonArray();
            int n = 0;
            for (JsonObject h : sub(c, "shareholders")) {
                JsonObject i = stock(s, h);
                i.addProperty("idx", key + "-" + n++);
                i.addProperty("owner_corp_Key", key);
                i.addProperty("corp_InvestName", Store.str(h, "name"));
                i.addProperty("corp_InvestType", Store.str(h, "type"));
                i.addProperty("corp_StockPercent", Store.str(h, "ratio"));
                i.addProperty("corp_RealCapi", Store.str(h, "amount"));
                i.addProperty("corp_CapiDate", "");
                i.addProperty("corp_IdentifyNo", "");
                i.addProperty("corp_IdentifyType", "");
                partners.add(i);
            }
            JsonArray staff = new JsonArray();
            n = 0;
            for (JsonObject x : sub(c, "staff")) {
                JsonObject i = new JsonObject();
                i.addProperty("idx", key + "-" + n++);
                i.addProperty("owner_corp_Key", key);
                i.addProperty("emp_Name", Store.str(x, "name"));
                i.addProperty("emp_Job", Store.str(x, "job"));
                staff.add(i);
            }
            JsonArray branches = new JsonArray();
            n = 0;
            for (JsonObject x : sub(c, "branches")) {
                JsonObject i = new JsonObject();
                i.addProperty("idx", key + "-" + n++);
                i.addProperty("owner_corp_Key", key);
                i.addProperty("bra_Name", Store.str(x, "name"));
                branches.add(i);
            }
            JsonObject o = Reply.ok("corp", corp);
            o.add("corp_Partners", partners);
            o.add("corp_Employees", staff);
            o.add("corp_Branches", branches);
            o.addProperty("uuid", s.newKey("detail"));
            return o;
        }));

        // InvestRecordsRequest -> CorpInvestInfo {corp_InvestRecords[], corp_Partnerses[], counts}
        r.on("/corp/corp_InvestRecords", held((req, s, c) -> {
            String key = Store.str(c, "corp_key");
            JsonArray invest = new JsonArray();
            int n = 0;
            for (JsonObject x : investments(s, c)) {
                JsonObject t = s.company(Store.str(x, "corp_key"));
                JsonObject i = new JsonObject();
                i.addProperty("idx", key + "-" + n++);
                i.addProperty("owner_corp_Key", key);
                i.addProperty("corp_Key", Store.str(x, "corp_key"));
                i.addProperty("inv_Name", Store.str(x, "corp_name"));
                i.addProperty("inv_OperName", t == null ? "" : Store.str(t, "oper_name"));
                i.addProperty("inv_RegistCapi", t == null ? "" : Store.str(t, "regist_capi"));
                i.addProperty("inv_StartDate", t == null ? "" : Store.str(t, "start_date"));
                i.addProperty("inv_Status", t == null ? "" : Store.str(t, "status"));
                invest.add(i);
            }
            JsonArray partners = new JsonArray();
            for (JsonObject h : sub(c, "shareholders")) {
                JsonObject i = stock(s, h);
                i.addProperty("owner_corp_Key", key);
                partners.add(i);
            }
            JsonObject o = Reply.ok("corp_InvestRecords", invest);
            o.addProperty("corp_InvestRecords_num", invest.size());
            o.add("corp_Partnerses", partners);
            o.addProperty("corp_Partnerses_num", partners.size());
            o.addProperty("uuid", s.newKey("invest"));
            return o;
        }));

        // CorpAnnualReportsLogic -> CorpAnnualRepListsJson corp_AnnualList[{ar_year, corp_PublishTime}]
        r.on("/corp/corp_AnnualList", (req, s) -> oldList(req, s, "corp_AnnualList", "reports", (c, x, i) -> {
            i.addProperty("ar_year", Store.str(x, "year"));
            i.addProperty("corp_PublishTime", Store.str(x, "publish_date"));
            // the list's parser reads idx as a number and the detail request sends it only when above 0: the year
            i.addProperty("idx", Integer.parseInt(Store.str(x, "year")));
        }));

        // YearlyReportInfoActivity {corp_key, idx} -> CorpAnnualDetailJson corp_AnnualReports{ar_info, ar_stockHolder, ar_web,
        // ar_invest, ar_asset, ar_warranty, ar_modify}, from the report and the company's records of that year
        r.on("/corp/corp_AnnualReports", (req, s) -> {
            JsonObject c = s.company(req.str("corp_key"));
            JsonObject x = c == null ? null : row(c, "reports", req.str("idx"));
            if (x == null) {
                return Reply.fail("没有该年报");
            }
            String year = Store.str(x, "year");
            JsonObject info = new JsonObject();
            info.addProperty("corp_Name", Store.str(c, "corp_name"));
            info.addProperty("corp_RegNo", Store.str(c, "reg_no"));
            info.addProperty("corp_Status", Store.str(x, "status"));
            info.addProperty("corp_Employees", Store.str(x, "employees"));
            info.addProperty("corp_sh_change", "否");
            info.addProperty("corp_sh_invest", investments(s, c).isEmpty() ? "否" : "是");
            info.addProperty("corp_Address", Store.str(c, "address"));
            info.addProperty("corp_Email", Store.str(c, "email"));
            info.addProperty("corp_PhoneNumber", Store.str(c, "phone"));
            JsonArray holders = new JsonArray();
            for (JsonObject h : sub(c, "shareholders")) {
                JsonObject i = stock(s, h);
                i.addProperty("corp_RealCapi", Store.str(h, "amount"));
                i.addProperty("corp_CapiDate", "");
                holders.add(i);
            }
            JsonArray web = new JsonArray();
            for (JsonObject w : sub(c, "icp")) {
                JsonObject i = new JsonObject();
                i.addProperty("corp_WebName", Store.str(w, "site"));
                i.addProperty("corp_WebSite", Store.str(w, "domain"));
                web.add(i);
            }
            JsonArray invest = new JsonArray();
            for (JsonObject v : investments(s, c)) {
                JsonObject t = s.company(Store.str(v, "corp_key"));
                JsonObject i = new JsonObject();
                i.addProperty("corp_name", Store.str(v, "corp_name"));
                i.addProperty("corp_RegNo", t == null ? "" : Store.str(t, "reg_no"));
                i.addProperty("corp_key", Store.str(v, "corp_key"));
                invest.add(i);
            }
            JsonObject asset = new JsonObject();
            for (String f : new String[] {"corp_total_assets", "corp_sales_amount", "corp_ownership_inerest"}) {
                asset.addProperty(f, Store.str(x, f).isEmpty() ? "企业选择不公示" : Store.str(x, f));
            }
            JsonArray modify = new JsonArray();
            for (JsonObject m : sub(c, "changes")) {
                if (Store.str(m, "date").startsWith(year)) {
                    JsonObject i = new JsonObject();
                    i.addProperty("modify_item", Store.str(m, "item"));
                    i.addProperty("modify_before", Store.str(m, "before"));
                    i.addProperty("modify_after", Store.str(m, "after"));
                    i.addProperty("modify_date", Store.str(m, "date"));
                    modify.add(i);
                }
            }
            JsonObject report = new JsonObject();
            report.add("ar_info", info);
            report.add("ar_stockHolder", holders);
            report.add("ar_web", web);
            report.add("ar_invest", invest);
            report.add("ar_asset", asset);
            report.add("ar_warranty", new JsonArray());
            report.add("ar_modify", modify);
            JsonObject o = Reply.ok("corp_AnnualReports", report);
            o.addProperty("uuid", s.newKey("annual"));
            return o;
        });
    }

    /** Answers a request about the held company its corp_key names. */
    interface CompanyHandler {
        Object handle(Req req, Store s, JsonObject c) throws Exception;
    }

    /** The handler, called with the company the request's corp_key names; refused when no company has that key. */
    private static Registry.Handler held(CompanyHandler h) {
        return (req, s) -> {
            JsonObject c = s.company(req.str("corp_key"));
            if (c == null) {
                return Reply.fail("企业不存在");
            }
            return h.handle(req, s, c);
        };
    }

    /** Fills one old-style row from a sub-record. */
    interface RowMapper {
        void fill(JsonObject company, JsonObject record, JsonObject row);
    }

    /** {LISTNAME: [rows with idx, corp_Key and the mapped fields], uuid}. */
    private static Object oldList(Req req, Store s, String name, String field, RowMapper m) {
        JsonObject c = s.company(req.str("corp_key"));
        if (c == null) {
            return Reply.fail("企业不存在");
        }
        JsonArray list = new JsonArray();
        int n = 0;
        for (JsonObject x : sub(c, field)) {
            JsonObject i = new JsonObject();
            i.addProperty("idx", Store.str(c, "corp_key") + "-" + n++);
            i.addProperty("corp_Key", Store.str(c, "corp_key"));
            m.fill(c, x, i);
            list.add(i);
        }
        JsonObject o = Reply.ok(name, list);
        o.addProperty("uuid", s.newKey("corp"));
        return o;
    }

    /** {NAME: the row idx names, uuid}. */
    private static Object oldOne(Req req, Store s, String name, String field, RowMapper m) {
        JsonObject c = s.company(req.str("corp_key"));
        String idx = req.str("idx");
        if (c == null && idx.contains("-")) {
            c = s.company(idx.substring(0, idx.lastIndexOf('-')));
        }
        JsonObject x = c == null ? null : row(c, field, idx);
        if (x == null) {
            return Reply.fail("记录不存在");
        }
        JsonObject i = new JsonObject();
        i.addProperty("idx", idx);
        i.addProperty("corp_Key", Store.str(c, "corp_key"));
        m.fill(c, x, i);
        JsonObject o = Reply.ok(name, i);
        o.addProperty("uuid", s.newKey("corp"));
        return o;
    }

    /** The sub-record an old-style idx ("corpKey-n") or a record id names. */
    private static JsonObject row(JsonObject c, String field, String idx) {
        List<JsonObject> rows = sub(c, field);
        String prefix = Store.str(c, "corp_key") + "-";
        if (idx.startsWith(prefix)) {
            try {
                int n = Integer.parseInt(idx.substring(prefix.length()));
                return n >= 0 && n < rows.size() ? rows.get(n) : null;
            } catch (NumberFormatException e) {
                return null;
            }
        }
        for (JsonObject x : rows) {
            if (Store.str(x, "id").equals(idx) || Store.str(x, "year").equals(idx)) {
                return x;
            }
        }
        // a bare number is the row's place (lists whose parsers read idx as a number)
        if (idx.matches("\\d+") && Integer.parseInt(idx) < rows.size()) {
            return rows.get(Integer.parseInt(idx));
        }
        return null;
    }

    private static JsonObject stock(Store s, JsonObject h) {
        JsonObject i = new JsonObject();
        JsonObject held = s.find("companies", "corp_name", Store.str(h, "name"));
        i.addProperty("corp_key", held == null ? "" : Store.str(held, "corp_key"));
        i.addProperty("corp_StockName", Store.str(h, "name"));
        i.addProperty("corp_StockType", Store.str(h, "type"));
        i.addProperty("corp_ShouldCapi", Store.str(h, "amount"));
        i.addProperty("corp_ShoudDate", Store.str(h, "date"));
        return i;
    }

    private static void discredit(JsonObject c, JsonObject x, JsonObject i) {
        i.addProperty("disc_Court", Store.str(x, "court"));
        i.addProperty("disc_PublishDate", Store.str(x, "date"));
        i.addProperty("disc_ReferNo", Store.str(x, "case_no"));
        i.addProperty("disc_FileNo", Store.str(x, "case_no"));
        i.addProperty("disc_CorpName", Store.str(c, "corp_name"));
        i.addProperty("disc_OperName", Store.str(c, "oper_name"));
        i.addProperty("disc_OrgNo", Store.str(c, "org_no"));
        i.addProperty("disc_Province", Store.str(c, "province"));
        i.addProperty("disc_Date", Store.str(x, "date"));
        i.addProperty("disc_Duty", Store.str(x, "duty"));
        i.addProperty("disc_Perform", Store.str(x, "performance"));
        i.addProperty("disc_Action", Store.str(x, "action"));
        i.addProperty("disc_ReferOrg", Store.str(x, "court"));
    }

    private static void judgment(JsonObject c, JsonObject x, JsonObject i) {
        i.addProperty("cj_title", Store.str(x, "title"));
        i.addProperty("cj_court", Store.str(x, "court"));
        i.addProperty("cj_file_no", Store.str(x, "case_no"));
        i.addProperty("cj_publish_date", Store.str(x, "date"));
        i.addProperty("cj_type", Store.str(x, "type").isEmpty() ? "民事" : Store.str(x, "type"));
        i.addProperty("cj_content", Store.str(x, "content").isEmpty()
                ? Store.str(x, "title") + "，" + Store.str(x, "court") + "，" + Store.str(x, "case_no") : Store.str(x, "content"));
    }

    private static void patent(JsonObject c, JsonObject x, JsonObject i) {
        i.addProperty("patent_Name", Store.str(x, "name"));
        i.addProperty("patent_Type", Store.str(x, "type"));
        i.addProperty("patent_ApplyDate", Store.str(x, "apply_date"));
        i.addProperty("patent_ApplyNo", Store.str(x, "apply_no"));
        i.addProperty("patent_Applier", Store.str(c, "corp_name"));
        i.addProperty("patent_OrgName", Store.str(c, "corp_name"));
        i.addProperty("patent_Inventor", Store.str(x, "inventor"));
        i.addProperty("patent_LawStatus", Store.str(x, "status"));
        i.addProperty("patent_Class", Store.str(x, "class"));
        i.addProperty("patent_ClassCode", Store.str(x, "class"));
        i.addProperty("patent_Detail", Store.str(x, "detail"));
        i.addProperty("patent_Pic", Store.str(x, "pic"));
        i.addProperty("patent_PubDate", Store.str(x, "pub_date"));
        i.addProperty("patent_PubNo", Store.str(x, "pub_no"));
    }

    private static void trademark(JsonObject c, JsonObject x, JsonObject i) {
        i.addProperty("tm_Name", Store.str(x, "name"));
        i.addProperty("tm_RegNo", Store.str(x, "reg_no"));
        i.addProperty("tm_Class", Store.str(x, "class"));
        i.addProperty("tm_Status", Store.str(x, "status"));
        i.addProperty("tm_ApplyDate", Store.str(x, "apply_date"));
        i.addProperty("tm_Applier", Store.str(c, "corp_name"));
        i.addProperty("tm_Address", Store.str(c, "address"));
        i.addProperty("tm_Item", Store.str(x, "item"));
        i.addProperty("tm_Pic", Store.str(x, "pic"));
        i.addProperty("tm_Process", Store.str(x, "status"));
        i.addProperty("tm_Proxy", Store.str(x, "proxy"));
        i.addProperty("tm_Start", Store.str(x, "start"));
        i.addProperty("tm_End", Store.str(x, "end"));
    }

    private static void cert(JsonObject c, JsonObject x, JsonObject i) {
        i.addProperty("cert_Name", Store.str(x, "name"));
        i.addProperty("cert_CertificteNo", Store.str(x, "no"));
        i.addProperty("cert_Authentication", Store.str(x, "authority"));
        i.addProperty("cert_Status", Store.str(x, "status"));
        i.addProperty("cert_OriginalIssueDate", Store.str(x, "issue_date"));
        i.addProperty("cert_IssueDate", Store.str(x, "issue_date"));
        i.addProperty("cert_ExpiryDate", Store.str(x, "expiry_date"));
        i.addProperty("cert_Applicant", Store.str(c, "corp_name"));
        i.addProperty("cert_Type", Store.str(x, "type"));
    }


    static final String[] SCORES = {"product_quality_score", "after_sales_score", "employee_quality_score",
        "agreement_case_score", "social_responsibility_score"};

    // ---- search

    /**
     * The held companies the search finds: the words in the fields the search type names (0 or other:
     * any of them), then the area, industry and age filters, then the order
     * (1 capital high-low, 2 capital low-high, 3 newest first, 4 oldest first; else as held).
     */
    static List<JsonObject> search(Store s, String words, String type, String area, String industry, String year, String order) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject c : s.list("companies")) {
            if (!Store.matches(searchText(c, type), words)) {
                continue;
            }
            if (!filterTokens(c, area, "province", "city", "address") || !filterTokens(c, industry, "industry", "scope")) {
                continue;
            }
            if (!year.isEmpty() && !inYearBand(Store.str(c, "start_date"), year)) {
                continue;
            }
            out.add(c);
        }
        Comparator<JsonObject> byCapital = Comparator.comparingDouble(c -> capital(Store.str(c, "regist_capi")));
        Comparator<JsonObject> byDate = Comparator.comparing(c -> Store.str(c, "start_date"));
        switch (order) {
            case "1":
                out.sort(byCapital.reversed());
                break;
            case "2":
                out.sort(byCapital);
                break;
            case "3":
                out.sort(byDate.reversed());
                break;
            case "4":
                out.sort(byDate);
                break;
            default:
                break;
        }
        return out;
    }

    /** The text a search type looks in, as one record for {@link Store#matches}. */
    private static JsonObject searchText(JsonObject c, String type) {
        StringBuilder sb = new StringBuilder();
        switch (type) {
            case "1":
                sb.append(Store.str(c, "corp_name"));
                break;
            case "2":
                sb.append(Store.str(c, "oper_name")).append('\n').append(names(c, "shareholders", "name"))
                        .append(names(c, "staff", "name"));
                break;
            case "3":
                sb.append(names(c, "trademarks", "name"));
                break;
            case "4":
                sb.append(Store.str(c, "address"));
                break;
            case "7":
                sb.append(Store.str(c, "phone"));
                break;
            case "9": // also the company lookup of the card and partner screens (Search4CardActivity...), by name
                sb.append(Store.str(c, "corp_name")).append('\n').append(Store.str(c, "website")).append('\n').append(names(c, "icp", "domain")).append(names(c, "icp", "site"));
                break;
            case "10":
                sb.append(names(c, "patents", "name"));
                break;
            case "12":
                sb.append(names(c, "copyrights", "name"));
                break;
            default:
                for (String f : new String[] {"corp_name", "oper_name", "reg_no", "credit_code", "address", "scope", "phone"}) {
                    sb.append(Store.str(c, f)).append('\n');
                }
                sb.append(names(c, "shareholders", "name")).append(names(c, "trademarks", "name"));
                break;
        }
        JsonObject o = new JsonObject();
        o.addProperty("text", sb.toString());
        return o;
    }

    private static String names(JsonObject c, String field, String name) {
        StringBuilder sb = new StringBuilder();
        for (JsonObject x : sub(c, field)) {
            sb.append(Store.str(x, name)).append('\n');
        }
        return sb.toString();
    }

    /**
     * A filter as the search screen sends it ("上海#浦东新区", "软件和信息技术服务业#-1"): every part that names
     * something ("不限..."/"全部..." and ids do not) must occur in one of the fields.
     */
    private static boolean filterTokens(JsonObject c, String filter, String... fields) {
        for (String t : filter.split("[#,]")) {
            t = t.trim();
            if (t.isEmpty() || t.startsWith("不限") || t.startsWith("全部") || t.matches("-?\\d+")) {
                continue;
            }
            if (!Store.matches(c, t, fields)) {
                return false;
            }
        }
        return true;
    }

    /** Age bands of the year filter: 1 under 1 year, 2 1-3, 3 3-5, 4 5-10, 5 over 10 years. */
    private static boolean inYearBand(String startDate, String band) {
        Date start;
        try {
            start = new SimpleDateFormat("yyyy-MM-dd", Locale.ROOT).parse(startDate);
        } catch (Exception e) {
            return false;
        }
        double years = (System.currentTimeMillis() - start.getTime()) / (365.25 * 24 * 3600 * 1000);
        switch (band) {
            case "1":
                return years < 1;
            case "2":
                return years >= 1 && years < 3;
            case "3":
                return years >= 3 && years < 5;
            case "4":
                return years >= 5 && years < 10;
            case "5":
                return years >= 10;
            default:
                return true;
        }
    }

    /** "1000万人民币" -> 1000. */
    private static double capital(String text) {
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("[0-9]+(\\.[0-9]+)?").matcher(text);
        return m.find() ? Double.parseDouble(m.group()) : 0;
    }

    /** One row of the search list, as bean/CompanyInfoBean.parseJson reads it. */
    /** As {@link #searchItem(JsonObject)}, with the searched words in the name marked by "<span>" tags. */
    static JsonObject searchItem(JsonObject c, String words) {
        JsonObject i = searchItem(c);
        String name = Store.str(c, "corp_name");
        for (String w : words.trim().split("\\s+")) {
            if (!w.isEmpty()) {
                name = name.replace(w, "<span>" + w + "</span>");
            }
        }
        i.addProperty("corp_Name", name);
        return i;
    }

    static JsonObject searchItem(JsonObject c) {
        JsonObject i = new JsonObject();
        i.addProperty("idx", Store.str(c, "corp_key"));
        i.addProperty("corp_Key", Store.str(c, "corp_key"));
        i.addProperty("corp_Name", Store.str(c, "corp_name"));
        i.addProperty("corp_OperName", Store.str(c, "oper_name"));
        i.addProperty("corp_StartDate", Store.str(c, "start_date"));
        i.addProperty("corp_RegistCapi", Store.str(c, "regist_capi"));
        i.addProperty("corp_Status", Store.str(c, "status"));
        i.addProperty("corp_Address", Store.str(c, "address"));
        i.addProperty("corp_Scope", Store.str(c, "scope"));
        i.addProperty("corp_StockHolder", names(c, "shareholders", "name").trim().replace('\n', ','));
        i.addProperty("type_info", "");
        i.addProperty("corp_RegNo", Store.str(c, "reg_no"));
        i.addProperty("corp_BelongOrg", Store.str(c, "belong_org"));
        return i;
    }

    // ---- helpers

    /** A company's sub-records (empty when it has none). */
    static List<JsonObject> sub(JsonObject c, String field) {
        List<JsonObject> out = new ArrayList<>();
        JsonElement e = c == null ? null : c.get(field);
        if (e != null && e.isJsonArray()) {
            for (JsonElement x : e.getAsJsonArray()) {
                if (x.isJsonObject()) {
                    out.add(x.getAsJsonObject());
                }
            }
        }
        return out;
    }

    /** The company's investments: its own list plus the held companies that name it as a shareholder. */
    static List<JsonObject> investments(Store s, JsonObject c) {
        List<JsonObject> out = new ArrayList<>(sub(c, "investments"));
        String name = Store.str(c, "corp_name");
        for (JsonObject other : s.list("companies")) {
            if (other == c) {
                continue;
            }
            for (JsonObject h : sub(other, "shareholders")) {
                if (Store.str(h, "name").equals(name)) {
                    boolean known = false;
                    for (JsonObject o : out) {
                        known |= Store.str(o, "corp_key").equals(Store.str(other, "corp_key"));
                    }
                    if (!known) {
                        JsonObject i = new JsonObject();
                        i.addProperty("corp_key", Store.str(other, "corp_key"));
                        i.addProperty("corp_name", Store.str(other, "corp_name"));
                        i.addProperty("amount", Store.str(h, "amount"));
                        i.addProperty("ratio", Store.str(h, "ratio"));
                        out.add(i);
                    }
                }
            }
        }
        return out;
    }

    /** One page of a company's sub-records, mapped to the bean's fields; data null when no such company. */
    private static Object subList(Req req, Store s, String field, Function<JsonObject, JsonObject> map) {
        JsonObject c = s.company(req.str("corpKey"));
        if (c == null) {
            return Reply.result(null);
        }
        List<JsonObject> items = new ArrayList<>();
        for (JsonObject x : sub(c, field)) {
            items.add(map.apply(x));
        }
        return Reply.result(page(items, req));
    }

    /** {list, countSize, countPage, pageCount, curPage, pageSize} */
    static JsonObject page(List<JsonObject> items, Req req) {
        int size = req.pageSize(LIST_PAGE);
        JsonObject p = Reply.page(items, req.curPage(), size);
        p.addProperty("pageCount", Store.pages(items.size(), size));
        return p;
    }

    /** The claim of a company: the "myCorps" record (see StartEndpoints) whose claim_status is set, or null. */
    static JsonObject claim(Store s, String corpKey) {
        EnterpriseEndpoints.sync(s); // a claim whose order was paid is open
        for (JsonObject m : s.filter("myCorps", "corp_key", corpKey)) {
            if (!Store.str(m, "claim_status").isEmpty() && !Store.str(m, "claim_status").equals("0")) {
                return m;
            }
        }
        return null;
    }

    static JsonObject attention(Store s, String usr, String corpKey) {
        for (JsonObject a : s.filter("attentions", "usr_key", usr)) {
            if (Store.str(a, "corp_key").equals(corpKey)) {
                return a;
            }
        }
        return null;
    }

    static JsonObject comment(Store s, String usr, String corpKey) {
        for (JsonObject a : s.filter("comments", "usr_key", usr)) {
            if (Store.str(a, "corp_key").equals(corpKey)) {
                return a;
            }
        }
        return null;
    }

    private static String firstOf(JsonObject o, String... fields) {
        for (String f : fields) {
            if (!Store.str(o, f).isEmpty()) {
                return Store.str(o, f);
            }
        }
        return "";
    }

    private static double number(String v) {
        try {
            return Double.parseDouble(v.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static String today() {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.ROOT).format(new Date());
    }
}
