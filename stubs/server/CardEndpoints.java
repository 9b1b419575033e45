package server;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/**
 * Part D (cards): the stand-in backend's endpoints this part's jobs call. Field names are the ones
 * the app's parsers read (bean/card/BaseCardBean, bean/BusinessCardInfo, common/logic/IndexLogic,
 * common/logic/card*, common/data/CardModelsJson, JobActiveJson, JobSearchJson, Bussiness*Json).
 *
 * <p>Collections: "cards" (card_key, usr_key, card_type, idx, content{...}, company[...], as the
 * editors send them: BaseCardBean.createJson's "data"), "cardModels" (templates, seeded),
 * "cardHolder" (owner usr_key or corp_key, card_key: collected cards), "cardInbox" (usr_key,
 * card_key, status 0 new / 1 seen: cards sent to the user's phone or to a company in the user's
 * "myCorps"), "cardSends" (usr_key, card_key, corp_key, send_time: send history),
 * "interestCorps" (idx, usr_key, card_key, card_type, corp_key, corp_name). Job postings are the
 * "publishes" records with publish_type 1, companies the seeded "companies".
 */
final class CardEndpoints {
    private CardEndpoints() {
    }

    /** The image host the card editor keeps as Constants.host (the app's own default). */
    static final String HOST = "http://oss-bucket.example/";

    static void register(Registry r) {
        registerCards(r);
        registerCardEnter(r);
        registerDictionaries(r);
    }

    // ---- replies shared with OrgEndpoints: many callers check code 200 and message "success"

    static JsonObject success() {
        JsonObject o = new JsonObject();
        o.addProperty("code", "200");
        o.addProperty("message", "success");
        return o;
    }

    static JsonObject success(String field, JsonElement value) {
        JsonObject o = success();
        o.add(field, value);
        return o;
    }

    static JsonObject copy(JsonObject o) {
        return o == null ? new JsonObject() : o.deepCopy();
    }

    /** The object under the field (a nested "data" or the request itself). */
    static JsonObject obj(JsonObject o, String field) {
        return o != null && o.has(field) && o.get(field).isJsonObject() ? o.getAsJsonObject(field) : null;
    }

    static JsonArray arr(JsonObject o, String field) {
        if (o == null || !o.has(field)) {
            return new JsonArray();
        }
        JsonElement e = o.get(field);
        if (e.isJsonArray()) {
            return e.getAsJsonArray();
        }
        if (e.isJsonPrimitive()) {
            try {
                JsonElement p = com.google.gson.JsonParser.parseString(e.getAsString());
                if (p.isJsonArray()) {
                    return p.getAsJsonArray();
                }
            } catch (RuntimeException ignored) {
                // not a JSON array in a string
            }
        }
        return new JsonArray();
    }

    // ---- card records

    static JsonObject content(JsonObject card) {
        JsonObject c = obj(card, "content");
        return c == null ? new JsonObject() : c;
    }

    /** The card's first company (company[0], else the content's corp fields), or an empty object. */
    static JsonObject firstCompany(JsonObject card) {
        JsonArray a = arr(card, "company");
        if (a.size() > 0 && a.get(0).isJsonObject()) {
            return a.get(0).getAsJsonObject();
        }
        JsonObject o = new JsonObject();
        JsonObject c = content(card);
        if (!Store.str(c, "corp_key").isEmpty() || !Store.str(c, "corp_name").isEmpty()) {
            o.addProperty("corp_key", Store.str(c, "corp_key"));
            o.addProperty("corp_name", Store.str(c, "corp_name"));
        }
        return o;
    }

    static String degreeName(JsonObject c) {
        JsonElement e = c.get("highest_eduction_degree");
        if (e == null || e.isJsonNull()) {
            return "";
        }
        return e.isJsonObject() ? Store.str(e.getAsJsonObject(), "name") : e.getAsString();
    }

    static String templateUrl(Store s, JsonObject card) {
        String code = Store.str(content(card), "template_code");
        if (code.isEmpty()) {
            code = Store.str(card, "template_code");
        }
        JsonObject m = code.isEmpty() ? null : s.find("cardModels", "template_code", code);
        if (m == null) {
            for (JsonObject t : s.list("cardModels")) {
                if (Store.str(t, "card_type").equals(Store.str(card, "card_type"))) {
                    m = t;
                    break;
                }
            }
        }
        return m == null ? "" : Store.str(m, "template_url");
    }

    /**
     * One card as the list parsers read it: the summary fields at the top (MyCardBean, CardBean,
     * CorpCardBean, BussinessSearchJson), "content" (JobActiveJson, JobSearchJson, CardParser,
     * BussinessCardJson) and "company" as one object (JobActiveJson).
     */
    static JsonObject summary(Store s, JsonObject card) {
        JsonObject c = content(card);
        JsonObject corp = firstCompany(card);
        String corpKey = Store.str(corp, "corp_key");
        JsonObject company = s.company(corpKey);
        String province = Store.str(company, "province");
        String city = Store.str(company, "city");
        JsonObject o = new JsonObject();
        o.addProperty("card_key", Store.str(card, "card_key"));
        o.addProperty("idx", Store.str(card, "idx"));
        o.addProperty("usr_key", Store.str(card, "usr_key"));
        o.addProperty("type", Store.str(card, "card_type"));
        o.addProperty("card_type", Store.str(card, "card_type"));
        o.addProperty("full_name", Store.str(c, "full_name"));
        o.addProperty("card_name", Store.str(c, "full_name"));
        o.addProperty("english_name", Store.str(c, "english_name"));
        o.addProperty("avatar", Store.str(c, "avatar"));
        o.addProperty("mobile", Store.str(c, "mobile"));
        o.addProperty("email", Store.str(c, "email"));
        o.addProperty("title", Store.str(c, "title"));
        o.addProperty("job_name", Store.str(c, "job_name"));
        o.addProperty("expected_salary", Store.str(c, "expected_salary"));
        o.addProperty("highest_eduction_degree", degreeName(c));
        o.addProperty("working_life", Store.str(c, "working_life"));
        o.addProperty("qq_num", Store.str(c, "qq_num"));
        o.addProperty("wechat_num", Store.str(c, "wechat_num"));
        o.addProperty("phone_show", Store.str(c, "phone_show").isEmpty() ? "1" : Store.str(c, "phone_show"));
        o.addProperty("template_code", Store.str(c, "template_code"));
        // a full URL on the image host, where the server serves the template (the tab's card image loads it as given)
        String template = templateUrl(s, card);
        o.addProperty("template_url", template.isEmpty() || template.startsWith("http") ? template : HOST + template);
        o.addProperty("is_default", Store.str(card, "is_default").isEmpty() ? "0" : Store.str(card, "is_default"));
        o.addProperty("corp_key", corpKey);
        o.addProperty("corp_name", Store.str(corp, "corp_name"));
        o.addProperty("corp_province", province);
        o.addProperty("corp_city", city);
        o.addProperty("eKey", Store.str(card, "card_key"));
        o.addProperty("edit_status", 0);
        o.addProperty("consume_status", 0);
        o.addProperty("count", 0);
        JsonObject content = c.deepCopy();
        content.addProperty("card_key", Store.str(card, "card_key"));
        content.addProperty("idx", Store.str(card, "idx"));
        content.addProperty("type", Store.str(card, "card_type"));
        content.addProperty("highest_eduction_degree", degreeName(c));
        content.addProperty("corp_key", corpKey);
        content.addProperty("corp_name", Store.str(corp, "corp_name"));
        content.addProperty("corp_province", province);
        content.addProperty("corp_city", city);
        if (c.has("highest_eduction_degree") && c.get("highest_eduction_degree").isJsonObject()) {
            // CardParser reads the degree as an object, the job lists as text: keep the object for it.
            content.add("highest_eduction_degree", c.get("highest_eduction_degree").deepCopy());
        }
        o.add("content", content);
        JsonObject co = new JsonObject();
        co.addProperty("corp_key", corpKey);
        co.addProperty("corp_name", Store.str(corp, "corp_name"));
        co.addProperty("corp_province", province);
        co.addProperty("corp_city", city);
        o.add("company", co);
        return o;
    }

    /** Cards that aren't deleted. */
    static List<JsonObject> liveCards(Store s, String field, String value) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject c : s.filter("cards", field, value)) {
            if (!Store.str(c, "deleted").equals("1")) {
                out.add(c);
            }
        }
        return out;
    }

    static JsonObject card(Store s, String cardKey) {
        JsonObject c = cardKey.isEmpty() ? null : s.find("cards", "card_key", cardKey);
        return c == null || Store.str(c, "deleted").equals("1") ? null : c;
    }

    static JsonArray summaries(Store s, List<JsonObject> cards) {
        JsonArray a = new JsonArray();
        for (JsonObject c : cards) {
            a.add(summary(s, c));
        }
        return a;
    }

    /** True when every condition value (and the words) occurs in the card's text. */
    static boolean cardMatches(Store s, JsonObject card, String words, List<String> values) {
        JsonObject flat = summary(s, card);
        JsonObject c = content(card);
        StringBuilder text = new StringBuilder();
        for (Map.Entry<String, JsonElement> e : c.entrySet()) {
            text.append(e.getValue().isJsonPrimitive() ? e.getValue().getAsString() : e.getValue().toString()).append('\n');
        }
        flat.addProperty("all_content", text.toString());
        if (!Store.matches(flat, words)) {
            return false;
        }
        for (String v : values) {
            if (!v.isEmpty() && !Store.matches(flat, v)) {
                return false;
            }
        }
        return true;
    }

    /** The values of a condition list [{type, val|content}]. */
    static List<String> conditionValues(JsonArray conditions) {
        List<String> out = new ArrayList<>();
        for (JsonElement e : conditions) {
            if (e.isJsonObject()) {
                String v = Store.str(e.getAsJsonObject(), "val");
                if (v.isEmpty()) {
                    v = Store.str(e.getAsJsonObject(), "content");
                }
                if (!v.isEmpty() && !v.startsWith("不限")) {
                    out.add(v);
                }
            }
        }
        return out;
    }

    static JsonObject holderEntry(Store s, String ownerField, String owner, String cardKey) {
        for (JsonObject h : s.filter("cardHolder", "card_key", cardKey)) {
            if (Store.str(h, ownerField).equals(owner)) {
                return h;
            }
        }
        return null;
    }

    /** The user's interested companies for one card, as CorpCardBean reads them. */
    static JsonArray interestCorps(Store s, String usrKey, String cardKey) {
        JsonArray a = new JsonArray();
        for (JsonObject i : s.filter("interestCorps", "card_key", cardKey)) {
            if (Store.str(i, "usr_key").equals(usrKey)) {
                a.add(i.deepCopy());
            }
        }
        return a;
    }

    /** The stored job postings (publishes with publish_type 1) as JobSearchResultInfoBean reads them. */
    static JsonObject posting(Store s, JsonObject p) {
        JsonObject o = new JsonObject();
        String corpKey = Store.str(p, "corp_key");
        JsonObject company = s.company(corpKey);
        String corpName = Store.str(p, "corp_name").isEmpty() ? Store.str(company, "corp_name") : Store.str(p, "corp_name");
        String job = first(p, "job", "job_name", "position", "title");
        o.addProperty("publish_key", first(p, "publish_key", "idx"));
        o.addProperty("idx", first(p, "idx", "publish_key"));
        o.addProperty("corp_key", corpKey);
        o.addProperty("corp_name", corpName);
        o.addProperty("card_type", "3");
        o.addProperty("job", job);
        o.addProperty("position", job);
        o.addProperty("index_name", job);
        o.addProperty("salary", first(p, "salary", "job_salary"));
        o.addProperty("location", first(p, "location", "work_city", "job_area", "address"));
        o.addProperty("life", first(p, "life", "working_life", "job_life"));
        o.addProperty("education", named(p, "education"));
        o.addProperty("job_type", named(p, "job_type"));
        o.addProperty("modify_time", first(p, "modify_time", "publish_time", "create_time"));
        return o;
    }

    /** A field that may be text or a {name, idx} object, as text. */
    static String named(JsonObject o, String field) {
        JsonObject n = obj(o, field);
        return n != null ? Store.str(n, "name") : Store.str(o, field);
    }

    static String first(JsonObject o, String... names) {
        for (String n : names) {
            String v = Store.str(o, n);
            if (!v.isEmpty()) {
                return v;
            }
        }
        return "";
    }

    static List<JsonObject> postings(Store s) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject p : s.list("publishes")) {
            if (Store.str(p, "publish_type").equals("1")) {
                out.add(p);
            }
        }
        return out;
    }

    static void noteSend(Store s, String usrKey, String cardKey, String cardType, String corpKey, String publishKey) {
        JsonObject company = s.company(corpKey);
        JsonObject h = new JsonObject();
        h.addProperty("usr_key", usrKey);
        h.addProperty("card_key", cardKey);
        h.addProperty("card_type", cardType);
        h.addProperty("corp_key", corpKey);
        h.addProperty("corp_name", Store.str(company, "corp_name"));
        h.addProperty("publish_key", publishKey);
        h.addProperty("send_time", Store.now());
        s.add("cardSends", "send_key", h);
        // The company's users (its "myCorps" records) find the card in their received box.
        for (JsonObject m : s.filter("myCorps", "corp_key", corpKey)) {
            String to = Store.str(m, "usr_key");
            if (!to.isEmpty() && !to.equals(usrKey)) {
                JsonObject i = new JsonObject();
                i.addProperty("usr_key", to);
                i.addProperty("card_key", cardKey);
                i.addProperty("from_usr_key", usrKey);
                i.addProperty("status", "0");
                i.addProperty("time", Store.now());
                s.list("cardInbox").add(i);
            }
        }
    }

    private static void registerCards(Registry r) {
        // CardSubmitter (Card4*EditActivity, CardEditor, CardSaveLogic): {data:{card_key, card_type, usr_key,
        // company[], content{...}}} -> card_key, host. A card_key that names a stored card updates it; a card the
        // older builders mark is_self "no" is someone else's, kept in the writer's card holder.
        Registry.Handler save = (req, s) -> {
            JsonObject data = obj(req.json, "data");
            JsonObject values = data != null ? data.deepCopy() : req.json.deepCopy();
            // The older builders (CardJsonBuilder) send the writer as self_usr_key.
            String usrKey = first(values, "usr_key", "self_usr_key");
            if (usrKey.isEmpty()) {
                usrKey = req.userKey();
            }
            if (usrKey.isEmpty()) {
                return Reply.fail("请先登录");
            }
            String cardKey = Store.str(values, "card_key");
            JsonObject old = card(s, cardKey);
            if (old != null && !Store.str(old, "usr_key").equals(usrKey) && !Store.str(old, "written_by").equals(usrKey)) {
                return Reply.fail("名片不存在");
            }
            if (old == null) {
                values.remove("card_key");
            }
            boolean forOther = Store.str(values, "is_self").equals("no");
            values.addProperty("usr_key", forOther ? "" : usrKey);
            if (forOther) {
                values.addProperty("written_by", usrKey);
            }
            if (Store.str(values, "card_type").isEmpty()) {
                values.addProperty("card_type", Store.str(content(values), "type").isEmpty() ? "1" : Store.str(content(values), "type"));
            }
            if (old == null) {
                values.addProperty("idx", String.valueOf(s.list("cards").size() + 1));
                values.addProperty("create_time", Store.now());
                values.addProperty("is_default", liveCards(s, "usr_key", usrKey).isEmpty() ? "1" : "0");
            }
            JsonObject card = s.addOrUpdate("cards", "card_key", values);
            if (forOther && holderEntry(s, "usr_key", usrKey, Store.str(card, "card_key")) == null) {
                JsonObject h = new JsonObject();
                h.addProperty("usr_key", usrKey);
                h.addProperty("card_key", Store.str(card, "card_key"));
                h.addProperty("time", Store.now());
                s.list("cardHolder").add(h);
            }
            JsonObject o = success();
            o.addProperty("card_key", Store.str(card, "card_key"));
            o.addProperty("host", HOST);
            return o;
        };
        r.on("/usr/addOrUpdateCard", save);

        // FavoriteSubmitter: a card written for someone else, kept in the writer's card holder -> card_key
        r.on("/usr/addCardForOther", (req, s) -> {
            JsonObject data = obj(req.json, "data");
            JsonObject values = data != null ? data.deepCopy() : req.json.deepCopy();
            String usrKey = req.userKey().isEmpty() ? Store.str(values, "usr_key") : req.userKey();
            values.remove("card_key");
            values.addProperty("usr_key", "");
            values.addProperty("written_by", usrKey);
            if (Store.str(values, "card_type").isEmpty()) {
                values.addProperty("card_type", "1");
            }
            values.addProperty("idx", String.valueOf(s.list("cards").size() + 1));
            values.addProperty("create_time", Store.now());
            JsonObject card = s.add("cards", "card_key", values);
            JsonObject h = new JsonObject();
            h.addProperty("usr_key", usrKey);
            h.addProperty("card_key", Store.str(card, "card_key"));
            h.addProperty("time", Store.now());
            s.list("cardHolder").add(h);
            JsonObject o = success();
            o.addProperty("card_key", Store.str(card, "card_key"));
            o.addProperty("host", HOST);
            return o;
        });

        // CardDetailRequest / CardListRequest / CardListLoader: {card_key} -> data = the stored card
        r.on("/usr/card_main", (req, s) -> {
            JsonObject card = card(s, req.str("card_key"));
            if (card == null) {
                return Reply.fail("名片不存在");
            }
            JsonObject data = card.deepCopy();
            JsonObject c = content(data);
            if (!c.has("template_url")) {
                c.addProperty("template_url", templateUrl(s, card));
            }
            JsonObject o = success("data", data);
            o.addProperty("host", HOST);
            return o;
        });

        // UserKeyLoader -> CardParser.saveCardHolders: {usr_key} -> card_holder_list (the user's collected cards)
        r.on("/usr/card_list", (req, s) -> {
            JsonArray list = new JsonArray();
            for (JsonObject h : s.filter("cardHolder", "usr_key", req.userKey())) {
                JsonObject c = card(s, Store.str(h, "card_key"));
                if (c != null) {
                    list.add(summary(s, c));
                }
            }
            JsonObject o = success("card_holder_list", list);
            o.add("data", list.deepCopy());
            o.addProperty("host", HOST);
            return o;
        });

        // CardSearchTask (CompanyEditActivity, MyCardActivity, Search4CardActivity): {corp_key (a key, or the words typed)}
        // -> data{corpInfo{corp_Key, corp_Name, ...}, corpPartners[]{name}, invests[]{corp_Key, corp_Name}, corp_info}
        r.on("/usr/card_search", (req, s) -> {
            String key = req.str("corp_key");
            JsonObject c = s.company(key);
            if (c == null && !key.trim().isEmpty()) {
                for (JsonObject o : s.list("companies")) {
                    if (c == null && Store.matches(o, key, "corp_name")) {
                        c = o;
                    }
                }
            }
            if (c == null) {
                return Reply.fail("没有找到该企业");
            }
            JsonObject info = new JsonObject();
            info.addProperty("corp_Key", Store.str(c, "corp_key"));
            info.addProperty("corp_Name", Store.str(c, "corp_name"));
            info.addProperty("uuid", Store.str(c, "corp_key"));
            info.addProperty("corp_PhoneNumber", Store.str(c, "phone"));
            info.addProperty("corp_Email", Store.str(c, "email"));
            info.addProperty("corp_Address", Store.str(c, "address"));
            info.addProperty("corp_info", Store.str(c, "scope"));
            JsonArray partners = new JsonArray();
            for (JsonElement e : arr(c, "shareholders")) {
                JsonObject p = new JsonObject();
                p.addProperty("name", Store.str(e.getAsJsonObject(), "name"));
                partners.add(p);
            }
            JsonArray invests = new JsonArray();
            for (JsonElement e : arr(c, "investments")) {
                JsonObject p = new JsonObject();
                p.addProperty("corp_Key", Store.str(e.getAsJsonObject(), "corp_key"));
                p.addProperty("corp_Name", Store.str(e.getAsJsonObject(), "corp_name"));
                p.addProperty("uuid", Store.str(e.getAsJsonObject(), "corp_key"));
                invests.add(p);
            }
            JsonObject data = new JsonObject();
            data.add("corpInfo", info);
            data.add("corpPartners", partners);
            data.add("invests", invests);
            data.addProperty("corp_info", Store.str(c, "scope"));
            return success("data", data);
        });

        // CardDeleter: {card_key} -> the card is marked deleted
        r.on("/usr/logicalDeleteCard", (req, s) -> {
            JsonObject card = card(s, req.str("card_key"));
            if (card == null) {
                return Reply.fail("名片不存在");
            }
            card.addProperty("deleted", "1");
            return success();
        });

        // IndexLogic.mainPersonalCardDelete: {card_key, card_type, usr_key}
        r.on("/usr/delCard", (req, s) -> {
            JsonObject card = card(s, req.str("card_key"));
            if (card == null || !Store.str(card, "usr_key").equals(req.userKey())) {
                return Reply.fail("名片不存在");
            }
            card.addProperty("deleted", "1");
            return success();
        });

        // IndexLogic.getPersonalCardList: {usr_key} -> myCards[]
        r.on("/usr/getPersonalCards", (req, s) -> success("myCards", summaries(s, liveCards(s, "usr_key", req.userKey()))));

        // IndexLogic.mainPersonal -> BusinessCardInfo.fromJson(data): default_corp, the interested companies per
        // card type, card_show_list and myCards
        r.on("/main_page/personalMainPage", (req, s) -> {
            String usrKey = req.userKey();
            if (usrKey.isEmpty()) {
                return Reply.fail("请先登录");
            }
            List<JsonObject> mine = liveCards(s, "usr_key", usrKey);
            JsonObject data = new JsonObject();
            for (JsonObject m : s.filter("myCorps", "usr_key", usrKey)) {
                if (!data.has("default_corp") || Store.str(m, "is_default").equals("1")) {
                    JsonObject d = new JsonObject();
                    d.addProperty("corp_key", Store.str(m, "corp_key"));
                    d.addProperty("corp_name", Store.str(m, "corp_name"));
                    data.add("default_corp", d);
                }
            }
            String[][] kinds = {{"1", "business_card_interestCorps"}, {"2", "social_card_interestCorps"}, {"3", "job_card_interestCorps"}};
            for (String[] k : kinds) {
                for (JsonObject c : mine) {
                    if (Store.str(c, "card_type").equals(k[0]) && !data.has(k[1])) {
                        JsonObject g = new JsonObject();
                        g.addProperty("card_key", Store.str(c, "card_key"));
                        g.add("interest_corp", interestCorps(s, usrKey, Store.str(c, "card_key")));
                        data.add(k[1], g);
                    }
                }
            }
            JsonArray shows = new JsonArray();
            for (JsonObject h : s.filter("cardHolder", "usr_key", usrKey)) {
                JsonObject c = card(s, Store.str(h, "card_key"));
                if (c != null) {
                    shows.add(summary(s, c));
                }
            }
            data.add("card_show_list", shows);
            data.add("myCards", summaries(s, mine));
            return success("data", data);
        });

        // IndexLogic.getCardRecommendData: {usr_key, card_type, card_key} -> data[] (CorpCardBean): for a job card
        // the job postings, else the companies, those the card names, was sent to or is interested in left out
        r.on("/main_page/getRecommendEnterpriseOrJob", (req, s) -> {
            String cardKey = req.str("card_key");
            String type = req.str("card_type");
            JsonObject card = card(s, cardKey);
            Map<String, Boolean> skip = new LinkedHashMap<>();
            for (JsonObject i : s.filter("interestCorps", "card_key", cardKey)) {
                skip.put(Store.str(i, "corp_key"), true);
            }
            for (JsonObject h : s.filter("cardSends", "card_key", cardKey)) {
                skip.put(Store.str(h, "corp_key"), true);
            }
            if (card != null) {
                for (JsonElement e : arr(card, "company")) {
                    if (e.isJsonObject()) {
                        skip.put(Store.str(e.getAsJsonObject(), "corp_key"), true);
                    }
                }
            }
            JsonArray data = new JsonArray();
            if (type.equals("3")) {
                for (JsonObject p : postings(s)) {
                    if (!skip.containsKey(Store.str(p, "corp_key"))) {
                        JsonObject o = posting(s, p);
                        o.addProperty("card_key", cardKey);
                        o.addProperty("is_default", "0");
                        data.add(o);
                    }
                }
            } else {
                String industry = card == null ? "" : Store.str(content(card), "expected_industry");
                List<JsonObject> corps = new ArrayList<>(s.list("companies"));
                corps.sort((a, b) -> Boolean.compare(!industry.contains(Store.str(a, "industry")),
                        !industry.contains(Store.str(b, "industry"))));
                for (JsonObject c : corps) {
                    if (!skip.containsKey(Store.str(c, "corp_key"))) {
                        JsonObject o = new JsonObject();
                        o.addProperty("corp_key", Store.str(c, "corp_key"));
                        o.addProperty("corp_name", Store.str(c, "corp_name"));
                        o.addProperty("idx", Store.str(c, "corp_key"));
                        o.addProperty("card_key", cardKey);
                        o.addProperty("card_type", type.isEmpty() ? "1" : type);
                        o.addProperty("is_default", "0");
                        data.add(o);
                    }
                }
            }
            return success("data", data);
        });

        // AddInterestCorp: {corp_name, card_type, corp_key, card_key, usr_key} -> data (CorpCardBean)
        r.on("/main_page/addInterestCorp", (req, s) -> {
            String usrKey = req.userKey();
            String cardKey = req.str("card_key");
            for (JsonElement e : interestCorps(s, usrKey, cardKey)) {
                if (Store.str(e.getAsJsonObject(), "corp_key").equals(req.str("corp_key"))) {
                    return Reply.fail("已添加该企业");
                }
            }
            JsonObject i = new JsonObject();
            i.addProperty("usr_key", usrKey);
            i.addProperty("card_key", cardKey);
            i.addProperty("card_type", req.str("card_type"));
            i.addProperty("corp_key", req.str("corp_key"));
            i.addProperty("corp_name", req.str("corp_name"));
            i.addProperty("is_default", "0");
            i.addProperty("is_add_by_self", true);
            s.add("interestCorps", "idx", i);
            return success("data", i.deepCopy());
        });

        // DelInterestCorp: {idx, usr_key}
        r.on("/main_page/delInteresCorp", (req, s) -> {
            JsonObject i = s.find("interestCorps", "idx", req.str("idx"));
            if (i == null || !Store.str(i, "usr_key").equals(req.userKey())) {
                return Reply.fail("记录不存在");
            }
            s.remove("interestCorps", "idx", req.str("idx"));
            return success();
        });

        // SendCard: {corp_keys (comma list), card_key, card_type, usr_key}: the card goes to each company
        r.on("/main_page/sendCard", (req, s) -> {
            JsonObject card = card(s, req.str("card_key"));
            if (card == null) {
                return Reply.fail("名片不存在");
            }
            int n = 0;
            for (String k : req.str("corp_keys").split(",")) {
                if (!k.trim().isEmpty()) {
                    noteSend(s, req.userKey(), req.str("card_key"), Store.str(card, "card_type"), k.trim(), "");
                    n++;
                }
            }
            return n == 0 ? Reply.fail("请选择企业") : success();
        });

        // SendJobCardRequest: {publish_corp_keys:[{publish_key, corp_key}], card_key, usr_key}
        r.on("/main_page/sendJobCard", (req, s) -> {
            JsonObject card = card(s, req.str("card_key"));
            if (card == null) {
                return Reply.fail("名片不存在");
            }
            JsonArray targets = arr(req.json, "publish_corp_keys");
            for (JsonElement e : targets) {
                if (e.isJsonObject()) {
                    noteSend(s, req.userKey(), req.str("card_key"), "3", Store.str(e.getAsJsonObject(), "corp_key"),
                            Store.str(e.getAsJsonObject(), "publish_key"));
                }
            }
            return targets.size() == 0 ? Reply.fail("请选择职位") : success();
        });

        // CardEnterCorpRequest / CardEnterCorpAddRequest: {corp_key, publish_key, card_key, card_type, usr_key}
        r.on("/publish/cardEnterCorpAdd", (req, s) -> {
            if (card(s, req.str("card_key")) == null) {
                return Reply.fail("名片不存在");
            }
            noteSend(s, req.userKey(), req.str("card_key"), req.str("card_type"), req.str("corp_key"), req.str("publish_key"));
            return success();
        });

        // CorpCardListRequest: {corp_key} -> data[] of cards (CardParser.parseCards): the cards sent to the company
        r.on("/publish/corpCardListShow", (req, s) -> {
            JsonObject o = success("data", summaries(s, sentTo(s, req.str("corp_key"), "")));
            o.addProperty("host", HOST);
            return o;
        });

        // IndexLogic.getCardModels: {card_type, idx (the last one shown), page_size} -> data[] (CardModelsJson)
        r.on("/usr/getCardTemplate", (req, s) -> {
            String type = req.str("card_type");
            int after = req.integer("idx", -1);
            int size = req.pageSize(20);
            JsonArray data = new JsonArray();
            for (JsonObject m : s.list("cardModels")) {
                int idx = Integer.parseInt(Store.str(m, "idx"));
                if ((type.isEmpty() || Store.str(m, "card_type").equals(type)) && idx > after && data.size() < size) {
                    data.add(m.deepCopy());
                }
            }
            return success("data", data);
        });

        // CardCollector.changeCardUser (scan a card, collect from the H5 viewer): {card:[{usr_key, other_card_key}]}
        // -> mobile, full_name of the collected card; 400 for one's own or an unknown card
        Registry.Handler collect = (req, s) -> {
            JsonArray items = arr(req.json, "card");
            JsonObject item = items.size() > 0 && items.get(0).isJsonObject() ? items.get(0).getAsJsonObject() : req.json;
            String usrKey = Store.str(item, "usr_key").isEmpty() ? req.userKey() : Store.str(item, "usr_key");
            JsonObject card = card(s, Store.str(item, "other_card_key"));
            if (card == null) {
                return Reply.fail("400", "名片不存在");
            }
            if (Store.str(card, "usr_key").equals(usrKey)) {
                return Reply.fail("400", "不能收藏自己的名片");
            }
            if (holderEntry(s, "usr_key", usrKey, Store.str(card, "card_key")) == null) {
                JsonObject h = new JsonObject();
                h.addProperty("usr_key", usrKey);
                h.addProperty("card_key", Store.str(card, "card_key"));
                h.addProperty("time", Store.now());
                s.list("cardHolder").add(h);
            }
            JsonObject o = success();
            o.addProperty("mobile", Store.str(content(card), "mobile"));
            o.addProperty("full_name", Store.str(content(card), "full_name"));
            return o;
        };
        r.on("/usr/card/changeRCardUsr", collect);

        // RCardDeleter: {usr_key, other_card_key} -> the card leaves the user's card holder
        r.on("/usr/card/deleteRCardUsr", (req, s) -> {
            JsonObject h = holderEntry(s, "usr_key", req.userKey(), req.str("other_card_key"));
            if (h == null) {
                return Reply.fail("名片不在名片夹中");
            }
            s.list("cardHolder").remove(h);
            return success();
        });

        // CardHolderRequest: {usr_key} -> data.cardList (collected cards)
        r.on("/usr/getCardHolder", (req, s) -> {
            JsonArray list = new JsonArray();
            for (JsonObject h : s.filter("cardHolder", "usr_key", req.userKey())) {
                JsonObject c = card(s, Store.str(h, "card_key"));
                if (c != null) {
                    list.add(summary(s, c));
                }
            }
            JsonObject data = new JsonObject();
            data.add("cardList", list);
            return success("data", data);
        });

        // CardInboxListRequest: {usr_key} -> data.cardList (cards received, status "0" new / "1" seen)
        r.on("/usr/getCardInboxList", (req, s) -> {
            JsonArray list = new JsonArray();
            for (JsonObject i : s.filter("cardInbox", "usr_key", req.userKey())) {
                JsonObject c = card(s, Store.str(i, "card_key"));
                if (c != null) {
                    JsonObject o = summary(s, c);
                    o.addProperty("status", Store.str(i, "status"));
                    list.add(o);
                }
            }
            JsonObject data = new JsonObject();
            data.add("cardList", list);
            return success("data", data);
        });

        // OperateCardInboxRequest: {card_key, opt_type (9: delete), type, usr_key}; other opt_types mark it seen
        r.on("/usr/operateCardInbox", (req, s) -> {
            JsonObject entry = null;
            for (JsonObject i : s.filter("cardInbox", "usr_key", req.userKey())) {
                if (Store.str(i, "card_key").equals(req.str("card_key"))) {
                    entry = i;
                }
            }
            if (entry == null) {
                return Reply.fail("名片不在收件箱中");
            }
            if (req.str("opt_type").equals("9")) {
                s.list("cardInbox").remove(entry);
            } else {
                entry.addProperty("status", "1");
            }
            return success();
        });

        // CardListForTypeRequest: {type, usr_key} -> data.cardList (the user's cards of that type)
        r.on("/usr/getCardListForType", (req, s) -> {
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject c : liveCards(s, "usr_key", req.userKey())) {
                if (req.str("type").isEmpty() || Store.str(c, "card_type").equals(req.str("type"))) {
                    list.add(c);
                }
            }
            JsonObject data = new JsonObject();
            data.add("cardList", summaries(s, list));
            return success("data", data);
        });

        // SetDefaultCardRequest: {card_key, type, usr_key}: the one default card of its type
        r.on("/usr/setDefaultCard", (req, s) -> {
            JsonObject card = card(s, req.str("card_key"));
            if (card == null || !Store.str(card, "usr_key").equals(req.userKey())) {
                return Reply.fail("名片不存在");
            }
            for (JsonObject c : liveCards(s, "usr_key", req.userKey())) {
                if (Store.str(c, "card_type").equals(Store.str(card, "card_type"))) {
                    c.addProperty("is_default", "0");
                }
            }
            card.addProperty("is_default", "1");
            return success();
        });

        // CardSendHisListRequest: {card_key, usr_key} -> data.card_send_his_list (CorpSendBean: corp_key, corp_name, send_time)
        Registry.Handler history = (req, s) -> {
            JsonArray list = new JsonArray();
            for (JsonObject h : s.filter("cardSends", "card_key", req.str("card_key"))) {
                if (Store.str(h, "usr_key").equals(req.userKey())) {
                    list.add(h.deepCopy());
                }
            }
            JsonObject data = new JsonObject();
            data.add("card_send_his_list", list);
            return success("data", data);
        };
        r.on("/usr/getCardSendHisList", history);
        r.on("/usr/getJobCardSendHisList", history);

        // DelCardSendHisRequest: {card_key, corp_key, usr_key}
        r.on("/usr/delCardSendHis", (req, s) -> {
            int n = 0;
            for (JsonObject h : s.filter("cardSends", "card_key", req.str("card_key"))) {
                if (Store.str(h, "usr_key").equals(req.userKey()) && Store.str(h, "corp_key").equals(req.str("corp_key"))) {
                    s.list("cardSends").remove(h);
                    n++;
                }
            }
            return n == 0 ? Reply.fail("记录不存在") : success();
        });

        // EmptyCardSendHisRequest: {card_key, usr_key}
        r.on("/usr/emptyCardSendHis", (req, s) -> {
            for (JsonObject h : s.filter("cardSends", "card_key", req.str("card_key"))) {
                if (Store.str(h, "usr_key").equals(req.userKey())) {
                    s.list("cardSends").remove(h);
                }
            }
            return success();
        });
    }

    /** Cards sent to the company (of the card type when given), newest first, each once. */
    static List<JsonObject> sentTo(Store s, String corpKey, String cardType) {
        List<JsonObject> out = new ArrayList<>();
        List<JsonObject> sends = s.filter("cardSends", "corp_key", corpKey);
        for (int i = sends.size() - 1; i >= 0; i--) {
            JsonObject h = sends.get(i);
            JsonObject c = card(s, Store.str(h, "card_key"));
            if (c != null && !out.contains(c) && (cardType.isEmpty() || Store.str(c, "card_type").equals(cardType))) {
                out.add(c);
            }
        }
        return out;
    }

    /** The card list of a company's card holder (collected by the company's users). */
    static List<JsonObject> corpHolder(Store s, String corpKey, String cardType) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject h : s.filter("cardHolder", "corp_key", corpKey)) {
            JsonObject c = card(s, Store.str(h, "card_key"));
            if (c != null && (cardType.isEmpty() || Store.str(c, "card_type").equals(cardType))) {
                out.add(c);
            }
        }
        return out;
    }

    private static void registerCardEnter(Registry r) {
        // CardService.getCorpCards: {corp_key, card_type, usr_key} -> JobActiveJson data{card_list, zd_count, sc_count, recruit_num}
        r.on("/card_enter/corpCardListShow", (req, s) -> {
            String corpKey = req.str("corp_key");
            String type = req.str("card_type");
            List<JsonObject> cards = sentTo(s, corpKey, type);
            JsonObject data = new JsonObject();
            data.add("card_list", summaries(s, Store.page(cards, req.curPage(), req.pageSize(100))));
            data.addProperty("zd_count", cards.size());
            data.addProperty("sc_count", corpHolder(s, corpKey, type).size());
            int recruits = 0;
            for (JsonObject p : postings(s)) {
                recruits += Store.str(p, "corp_key").equals(corpKey) ? 1 : 0;
            }
            data.addProperty("recruit_num", recruits);
            JsonObject o = success("data", data);
            o.addProperty("host", HOST);
            return o;
        });

        // CardService.getCardHolders: {card_type 3, usr_key, corp_key} -> data.card_holder_list
        r.on("/card_enter/cardHolderList", (req, s) -> {
            List<JsonObject> cards = corpHolder(s, req.str("corp_key"), req.str("card_type"));
            JsonObject data = new JsonObject();
            data.add("card_holder_list", summaries(s, cards));
            data.addProperty("sc_count", cards.size());
            data.addProperty("zd_count", sentTo(s, req.str("corp_key"), req.str("card_type")).size());
            JsonObject o = success("data", data);
            o.addProperty("host", HOST);
            return o;
        });

        // CardService.changeCardHolder: {other_card_key, card_type, corp_key, usr_key, handle 1 collect / else remove}
        r.on("/card_enter/changeRCardUsr", (req, s) -> {
            String cardKey = req.str("other_card_key");
            if (card(s, cardKey) == null) {
                return Reply.fail("名片不存在");
            }
            String corpKey = req.str("corp_key");
            String ownerField = corpKey.isEmpty() ? "usr_key" : "corp_key";
            String owner = corpKey.isEmpty() ? req.userKey() : corpKey;
            JsonObject h = holderEntry(s, ownerField, owner, cardKey);
            if (req.str("handle").equals("1")) {
                if (h == null) {
                    h = new JsonObject();
                    h.addProperty(ownerField, owner);
                    h.addProperty("card_key", cardKey);
                    h.addProperty("added_by", req.userKey());
                    h.addProperty("time", Store.now());
                    s.list("cardHolder").add(h);
                }
            } else if (h != null) {
                s.list("cardHolder").remove(h);
            }
            return success();
        });

        // CardService.deleteCard: {idx, card_key, card_type, usr_key}: the card leaves the company's received list
        // and card holder (corp_key from the request or the card_key's sends)
        r.on("/card_enter/deleteCard", (req, s) -> {
            String cardKey = req.str("card_key");
            int n = 0;
            for (JsonObject h : s.filter("cardSends", "card_key", cardKey)) {
                if (req.str("corp_key").isEmpty() || Store.str(h, "corp_key").equals(req.str("corp_key"))) {
                    s.list("cardSends").remove(h);
                    n++;
                }
            }
            for (JsonObject h : s.filter("cardHolder", "card_key", cardKey)) {
                if (!Store.str(h, "corp_key").isEmpty()
                        && (req.str("corp_key").isEmpty() || Store.str(h, "corp_key").equals(req.str("corp_key")))) {
                    s.list("cardHolder").remove(h);
                    n++;
                }
            }
            return n == 0 ? Reply.fail("名片不存在") : success();
        });

        // CardService.getCardDetail: {usr_key, card_key, card_type} -> data.edit_status (1: the user may edit it)
        r.on("/card_enter/getDetailCard", (req, s) -> {
            JsonObject card = card(s, req.str("card_key"));
            if (card == null) {
                return Reply.fail("名片不存在");
            }
            JsonObject data = summary(s, card);
            data.addProperty("edit_status", Store.str(card, "usr_key").equals(req.userKey()) ? 1 : 0);
            return success("data", data);
        });

        // CardService.sendCard: {usr_key, card_key, usr_card_key, card_type, to_phone}: into the phone owner's inbox
        r.on("/card_enter/sendCard", (req, s) -> {
            String cardKey = req.first("card_key", "usr_card_key");
            JsonObject card = card(s, cardKey);
            if (card == null) {
                return Reply.fail("400", "名片不存在");
            }
            JsonObject to = s.find("users", "phone", req.str("to_phone"));
            if (to == null) {
                return Reply.fail("400", "该手机号尚未注册");
            }
            JsonObject i = new JsonObject();
            i.addProperty("usr_key", Store.str(to, "usr_key"));
            i.addProperty("card_key", Store.str(card, "card_key"));
            i.addProperty("from_usr_key", req.userKey());
            i.addProperty("status", "0");
            i.addProperty("time", Store.now());
            s.list("cardInbox").add(i);
            return success();
        });

        // CardByUserIdLogic: {usrId, usr_key} -> data (CardOwnerInfo): the user's default card's owner fields
        r.on("/card_enter/getCardByUsrId", (req, s) -> {
            List<JsonObject> cards = liveCards(s, "usr_key", req.str("usrId"));
            if (cards.isEmpty()) {
                return Reply.fail("名片不存在");
            }
            JsonObject best = cards.get(0);
            for (JsonObject c : cards) {
                if (Store.str(c, "is_default").equals("1")) {
                    best = c;
                }
            }
            JsonObject data = summary(s, best);
            data.addProperty("collect_status", holderEntry(s, "usr_key", req.userKey(), Store.str(best, "card_key")) == null ? 0 : 1);
            return success("data", data);
        });

        // CardService.searchBusinessCards / searchCorpCards: {condition:[{type, val}], usr_key[, corp_key]} -> data{card_list}
        // (every value must occur in the card); other users' business cards, the company's received ones for searchOuterCard
        Registry.Handler search = (req, s) -> {
            List<String> values = conditionValues(arr(req.json, "condition"));
            String words = req.first("keyword", "search_key", "key_words");
            boolean corp = req.path.endsWith("/searchOuterCard");
            List<JsonObject> pool = new ArrayList<>(s.list("cards"));
            List<JsonObject> found = new ArrayList<>();
            for (JsonObject c : pool) {
                if (Store.str(c, "deleted").equals("1") || Store.str(c, "usr_key").equals(req.userKey())) {
                    continue;
                }
                if (corp ? !Store.str(c, "card_type").equals("3") : Store.str(c, "card_type").equals("3")) {
                    continue;
                }
                if (cardMatches(s, c, words, values)) {
                    found.add(c);
                }
            }
            JsonObject data = new JsonObject();
            data.add("card_list", summaries(s, Store.page(found, req.curPage(), req.pageSize(20))));
            data.addProperty("tj_count", found.size());
            data.addProperty("countSize", found.size());
            JsonObject o = success("data", data);
            o.addProperty("host", HOST);
            return o;
        };
        r.on("/outer_search_card/busSearchOuterCard", search);
        r.on("/outer_search_card/searchOuterCard", search);

        // CardService.recommendCards (job cards for a company) / recommendBusinessCards (business cards):
        // {type, key (corp_key), usr_key} -> data{card_list, tj_count}: cards not yet sent to or held by the company,
        // those naming the company's industry or city first
        Registry.Handler recommend = (req, s) -> {
            String corpKey = req.str("key");
            boolean job = req.path.endsWith("/recommendCard");
            JsonObject company = s.company(corpKey);
            List<JsonObject> held = corpHolder(s, corpKey, "");
            List<JsonObject> sent = sentTo(s, corpKey, "");
            List<JsonObject> found = new ArrayList<>();
            for (JsonObject c : s.list("cards")) {
                if (Store.str(c, "deleted").equals("1") || Store.str(c, "usr_key").equals(req.userKey())
                        || held.contains(c) || sent.contains(c) || Store.str(c, "usr_key").isEmpty()) {
                    continue;
                }
                if (job == Store.str(c, "card_type").equals("3")) {
                    found.add(c);
                }
            }
            String near = Store.str(company, "industry") + " " + Store.str(company, "city");
            found.sort((a, b) -> Boolean.compare(!near.isBlank() && !cardMatchesAny(s, a, near),
                    !near.isBlank() && !cardMatchesAny(s, b, near)));
            JsonObject data = new JsonObject();
            data.add("card_list", summaries(s, Store.page(found, req.curPage(), req.pageSize(20))));
            data.addProperty("tj_count", found.size());
            JsonObject o = success("data", data);
            o.addProperty("host", HOST);
            return o;
        };
        r.on("/outer_search_card/recommendCard", recommend);
        r.on("/outer_search_card/busRecommendCard", recommend);
    }

    static boolean cardMatchesAny(Store s, JsonObject card, String words) {
        for (String w : words.trim().split("\\s+")) {
            if (!w.isEmpty() && cardMatches(s, card, w, new ArrayList<>())) {
                return true;
            }
        }
        return false;
    }

    private static void registerDictionaries(Registry r) {
        // AreaDictRequest -> AddressJson: area[]{id, name, son[]{id, name, son[]}} from the seeded "areas" (code, name, father)
        r.on("/area/getStAreaDict", (req, s) -> {
            JsonObject o = success("area", areaTree(s, "0"));
            return o;
        });

        // JobTypeRequest -> JobTypeJson: content[]{idfather, name, contentson[]{idx, name}} from "jobTypes" (id, name, father_id)
        r.on("/disc/getJobType", (req, s) -> success("content", jobTypes(s, "")));
        r.on("/disc/getJobTypeByFatherId", (req, s) -> success("content", jobTypes(s, req.str("idfather"))));
    }

    static JsonArray areaTree(Store s, String father) {
        JsonArray a = new JsonArray();
        for (JsonObject area : s.filter("areas", "father", father)) {
            JsonObject o = new JsonObject();
            o.addProperty("id", Store.str(area, "code"));
            o.addProperty("code", Store.str(area, "code"));
            o.addProperty("name", Store.str(area, "name"));
            JsonArray son = areaTree(s, Store.str(area, "code"));
            if (son.size() > 0) {
                o.add("son", son);
            }
            a.add(o);
        }
        return a;
    }

    static JsonArray jobTypes(Store s, String only) {
        JsonArray a = new JsonArray();
        for (JsonObject t : s.filter("jobTypes", "father_id", "0")) {
            String id = Store.str(t, "id");
            if (!only.isEmpty() && !only.equals(id)) {
                continue;
            }
            JsonObject o = new JsonObject();
            o.addProperty("idfather", id);
            o.addProperty("name", Store.str(t, "name"));
            JsonArray sons = new JsonArray();
            for (JsonObject c : s.filter("jobTypes", "father_id", id)) {
                JsonObject i = new JsonObject();
                i.addProperty("idx", Store.str(c, "id"));
                i.addProperty("name", Store.str(c, "name"));
                sons.add(i);
            }
            o.add("contentson", sons);
            a.add(o);
        }
        return a;
    }
}
