/*
 * Parses a follow-list reply into AttendJson under Robolectric. It checks the code and one entry's
 * corp key and name, and what stays unset when data is absent.
 */
package com.bradanex.android.common.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AttendJsonTest {

    @Test
    public void readsTheFollowedCompanies() throws Exception {
        AttendJson json = new AttendJson();
        json.parse(new JSONObject("{\"code\":\"200\",\"message\":\"ok\",\"data\":[{\"attention_key\":\"a1\","
                + "\"idx\":\"7\",\"corp_key\":\"c1\",\"corp_name\":\"Acme\",\"attention_time\":\"2026-01-01\"}]}"));
        assertEquals("200", json.code);
        assertEquals(1, json.attendInfos.size());
        assertEquals("c1", json.attendInfos.get(0).getCorpKey());
        assertEquals("Acme", json.attendInfos.get(0).getCorpName());
    }

    @Test
    public void leavesTheListNullWithoutData() throws Exception {
        // A reply with only a code leaves attendInfos null, not an empty list, and message reads
        // as an empty string, so callers must check for null before iterating.
        AttendJson json = new AttendJson();
        json.parse(new JSONObject("{\"code\":\"200\"}"));
        assertNull(json.attendInfos);
        assertEquals("", json.message);
    }
}
