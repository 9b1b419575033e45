package com.bradanex.android.a_a_new_utils;

import android.content.Context;

import com.bradanex.android.common.util.SharedPreferencesUtils;

import java.util.UUID;

/**
 * An identifier of this installation, made once and kept in the preferences; the server keys the
 * "companies you may be interested in" history by it.
 */
public class SystemContentUtil {
    private static final String KEY_UUID = "my_uuid";

    public static String getMyUUID(Context context) {
        String uuid = SharedPreferencesUtils.getString(context, KEY_UUID, "");
        // A missing or empty value both mean nothing is stored yet. The new id is saved, so later
        // calls return it until the preferences are cleared.
        if (uuid == null || uuid.length() == 0) {
            uuid = UUID.randomUUID().toString();
            SharedPreferencesUtils.saveString(context, KEY_UUID, uuid);
        }
        return uuid;
    }
}
