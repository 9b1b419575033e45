/*
 * Holds the card owner's fields, read from one JSON object by fromJson. The avatar goes through
 * normalizeAvatarUrl on the way in, so getAvatar returns a host-prefixed path, a kept .jpg web
 * address or an empty string. Until fromJson receives a non-null object, the strings stay null and
 * collectStatus stays 0.
 */
package com.bradanex.android.bean;

import com.bradanex.android.common.constants.Constants;
import com.bradanex.android.common.util.StringUtils;

import org.json.JSONObject;

/**
 * Minimal user profile parsed from JSON. usrKey is stored but has no getter.
 */
public class CardOwnerInfo {

    private String usrKey;
    private String fullName;
    private String avatar;
    private String cardKey;
    /**
     * Read with optInt, so a missing or non-numeric value leaves 0.
     */
    private int collectStatus;

    public String getAvatar() {
        return avatar;
    }

    public String getCardKey() {
        return cardKey;
    }

    public String getFullName() {
        return fullName;
    }

    public int getCollectStatus() {
        return collectStatus;
    }

    /**
     * A null object leaves all fields unchanged. A missing collect_status becomes 0.
     */
    public void fromJson(JSONObject obj) throws Exception {
        if (obj != null) {
            // optString gives "" for a missing key. Such an avatar passes through
            // normalizeAvatarUrl unchanged as "".
            this.avatar = normalizeAvatarUrl(obj.optString("avatar"));
            // The same optString default applies, so after fromJson these strings are never null.
            this.cardKey = obj.optString("card_key");
            this.fullName = obj.optString("full_name");
            this.usrKey = obj.optString("usr_key");
            this.collectStatus = obj.optInt("collect_status");
        }
    }

    /**
     * Empty input is returned as is. A relative path gets Constants.host prefixed, but only when
     * the host is set, so "/a.jpg" becomes host + "/a.jpg". An absolute URL is kept only if it
     * ends with ".jpg", otherwise it becomes "". The check is case-sensitive, so ".JPG" is
     * dropped.
     */
    private String normalizeAvatarUrl(String avatar) {
        if (!StringUtils.isEmpty(avatar)) {
            if (!avatar.startsWith("http")) {
                if (!StringUtils.isEmpty(Constants.host)) {
                    // The host is joined as is, with no "/" added between host and path.
                    avatar = Constants.host + avatar;
                }
            } else {
                if (!avatar.endsWith(".jpg")) {
                    avatar = "";
                }
            }
        }
        return avatar;
    }
}
