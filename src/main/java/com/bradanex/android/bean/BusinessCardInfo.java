/*
 * Parses a card-center reply into one default company, three lists of followed companies
 * (business, job and social), a card key per list, a list of shown cards and a list of the user's
 * own cards. fromJson reads each section only when its key is present and appends to the lists the
 * field initializers created. A second call therefore adds to earlier results unless the caller
 * clears them first, and clearCards empties just the two card lists. parseBusinessCards rebuilds
 * only the business list, from a bare array.
 */
package com.bradanex.android.bean;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class BusinessCardInfo {
    /**
     * Created up front so fromJson can set its name and key in place; without a default_corp
     * section it keeps whatever it already held.
     */
    private CorpCardBean defaultCorp = new CorpCardBean();

    private List<CorpCardBean> businessCardCorps = new ArrayList<>();
    private List<CardBean> cardShows = new ArrayList<>();

    /**
     * Each key comes from the card_key of its own section and stays null if that section never
     * arrives.
     */
    private String businessCardKey;
    private String jobCardKey;
    private String socialCardKey;

    private List<MyCardBean> myCards = new ArrayList<>();

    private List<CorpCardBean> extraCorps = new ArrayList<>();

    private List<CorpCardBean> jobCardCorps = new ArrayList<>();
    private List<CorpCardBean> socialCardCorps = new ArrayList<>();

    public List<MyCardBean> getMyCards() {
        return myCards;
    }

    public List<CardBean> getCardShows() {
       return cardShows;
    }

    public List<CorpCardBean> getBusinessCardCorps() {
        return businessCardCorps;
    }

    public List<CorpCardBean> getJobCardCorps() {
        return jobCardCorps;
    }

    public List<CorpCardBean> getSocialCardCorps() {
        return socialCardCorps;
    }

    public String getBusinessCardKey() {
        return businessCardKey;
    }

    public String getJobCardKey() {
        return jobCardKey;
    }

    public String getSocialCardKey() {
        return socialCardKey;
    }

    public CorpCardBean getDefaultCorp() {
        return defaultCorp;
    }

    /**
     * Only myCards and cardShows are emptied; the three company lists and the three card keys keep
     * their contents.
     */
    public void clearCards() {
        myCards.clear();
        cardShows.clear();
    }



    /**
     * Sections are independent: a missing one is skipped and leaves its list and key as they were.
     * An array element that is not an object makes getJSONObject throw, which ends the parse with
     * the earlier sections already filled.
     */
    public void fromJson(JSONObject resp) throws Exception {
        JSONObject defaultCorpJson = resp.optJSONObject("default_corp");
        if (defaultCorpJson != null) {
            String corpName = defaultCorpJson.optString("corp_name");
            String corpKey = defaultCorpJson.optString("corp_key");
            defaultCorp.setCorpName(corpName);
            defaultCorp.setCorpKey(corpKey);
        }

        JSONObject businessCards = resp.optJSONObject("business_card_interestCorps");
        if (businessCards != null) {
            businessCardKey = businessCards.optString("card_key");
            JSONArray corps = businessCards.optJSONArray("interest_corp");
            if (corps != null) {
                for (int i = 0; i < corps.length(); i++) {
                    CorpCardBean corp = new CorpCardBean();
                    JSONObject corpJson = corps.getJSONObject(i);
                    if (corpJson != null) {
                        // Business companies are parsed with type "1", job companies with "3" and
                        // social companies with "2"; the type string is handed to
                        // CorpCardBean.parseJsonWithType.
                        corp.parseJsonWithType(corpJson, String.valueOf(1));
                        getBusinessCardCorps().add(corp);
                    }
                }
            }
        }

        // Unlike the three company sections, card_show_list is a bare array with no card key of
        // its own.
        JSONArray cardedCorps = resp.optJSONArray("card_show_list");
        if (cardedCorps != null) {
            for (int i = 0; i < cardedCorps.length(); i++) {
                CardBean corp = new CardBean();
                JSONObject corpJson = cardedCorps.getJSONObject(i);
                if (corpJson != null) {
                    corp.parseJson(corpJson);
                    getCardShows().add(corp);
                }
            }
        }

        JSONObject jobCards = resp.optJSONObject("job_card_interestCorps");
        if (jobCards != null) {
            jobCardKey = jobCards.optString("card_key");
            JSONArray corps = jobCards.optJSONArray("interest_corp");
            if (corps != null) {
                for (int i = 0; i < corps.length(); i++) {
                    CorpCardBean corp = new CorpCardBean();
                    JSONObject corpJson = corps.getJSONObject(i);
                    if (corpJson != null) {
                        corp.parseJsonWithType(corpJson, String.valueOf(3));
                        getJobCardCorps().add(corp);
                    }
                }
            }

        }

        JSONObject socialCards = resp.optJSONObject("social_card_interestCorps");
        if (socialCards != null) {
            socialCardKey = socialCards.optString("card_key");
            JSONArray corps = socialCards.optJSONArray("interest_corp");
            if (corps != null) {
                for (int i = 0; i < corps.length(); i++) {
                    CorpCardBean corp = new CorpCardBean();
                    JSONObject corpJson = corps.getJSONObject(i);
                    if (corpJson != null) {
                        corp.parseJsonWithType(corpJson, String.valueOf(2));
                        getSocialCardCorps().add(corp);
                    }
                }
            }
        }

        JSONArray allCards = resp.optJSONArray("myCards");
        if (allCards != null) {
            for (int i = 0; i < allCards.length(); i++) {
                // Own cards are filled field by field in fillCard rather than by a parse method on
                // MyCardBean.
                JSONObject card = allCards.getJSONObject(i);
                if (card != null) {
                    MyCardBean corp = new MyCardBean();
                    fillCard(corp, card);
                    getMyCards().add(corp);
                }
            }
        }

    }

    /**
     * Clears the business list first, so afterwards it mirrors the given array. businessCardKey is
     * overwritten by each element's card_key, so after [{card_key:a},{card_key:b}] it holds b, and
     * an empty array leaves the old key. A null array or a bad element throws inside the try, the
     * trace is printed, and the companies added before it stay in the list.
     */
    public void parseBusinessCards(JSONArray corps) {
        businessCardCorps.clear();

        try {
            {
                for (int i = 0; i < corps.length(); i++) {
                    CorpCardBean corp = new CorpCardBean();
                    JSONObject corpJson = corps.getJSONObject(i);
                    businessCardKey = corpJson.optString("card_key");
                    corp.parseJsonWithType(corpJson, String.valueOf(1));
                    getBusinessCardCorps().add(corp);
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Copies each value under its JSON key; optString never returns null, so degree.contains below
     * always has a string to check.
     */
    private void fillCard(MyCardBean corp, JSONObject json) {
        if (json != null) {
            corp.setImageUrl(json.optString("avatar"));
            corp.setCard_key(json.optString("card_key"));
            corp.setCorp_key(json.optString("corp_key"));
            corp.setCompany(json.optString("corp_name"));
            corp.setEmail(json.optString("email"));
            corp.setExpected_salary(json.optString("expected_salary"));
            corp.setCn_name(json.optString("full_name"));
            String degree = json.optString("highest_eduction_degree");
            corp.setHighest_eduction_degree(degree);
            // The raw degree is stored first and then replaced without the 以上 suffix, e.g. 本科以上
            // becomes 本科; replace removes every occurrence, not only a trailing one.
            if (degree.contains("以上")) {
                corp.setHighest_eduction_degree(degree.replace("以上", ""));
            }
            corp.setPosition(json.optString("job_name"));
            corp.setMobile_phone(json.optString("mobile"));
            corp.setQq(json.optString("qq_num"));
            corp.setTemplate_url(json.optString("template_url"));
            corp.setTitle(json.optString("title"));
            // A type that is missing or not an integer makes parseInt throw NumberFormatException,
            // which leaves this card unadded and escapes through fromJson to its caller.
            corp.setCard_type(Integer.parseInt(json.optString("type")));
            corp.setWechat(json.optString("wechat_num"));
            corp.setWorking_life(json.optString("working_life"));
            // phone_show is read with optInt, so a missing value becomes 0.
            corp.setPhone_show(json.optInt("phone_show"));
        }
    }

}
