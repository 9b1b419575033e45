package server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

public class SmsSignInTest {
    private StubServer server;

    @Before
    public void start() throws Exception {
        server = StubServer.start();
    }

    @After
    public void stop() {
        server.stop();
    }

    @Test
    public void acceptsOnlyTheLoggedCode() throws Exception {
        String phone = "13800001111";
        JsonObject sent = obj(Client.post("http://m3.api.example/usr/login/smscode/add",
                "{\"area_code\":\"\",\"celphone\":\"" + phone + "\"}"));
        assertEquals("200", sent.get("code").getAsString());
        String code = server.smsCodeFor(phone);
        assertNotNull(code);
        String wrong = code.equals("000000") ? "111111" : "000000";

        JsonObject refused = obj(Client.post("http://m3.api.example/usr/login/add",
                "{\"smscode\":\"" + wrong + "\",\"celphone\":\"" + phone + "\"}"));
        assertNotEquals("200", refused.get("code").getAsString());

        JsonObject in = obj(Client.post("http://m3.api.example/usr/login/add",
                "{\"smscode\":\"" + code + "\",\"celphone\":\"" + phone + "\"}"));
        assertEquals("200", in.get("code").getAsString());
        String key = in.getAsJsonObject("data").get("usr_key").getAsString();
        assertFalse(key.isEmpty());

        JsonObject me = obj(Client.post("http://api.service.example/usr/personal/view", "{\"usr_key\":\"" + key + "\"}"));
        assertEquals(phone, me.getAsJsonObject("data").get("phone").getAsString());
    }

    private static JsonObject obj(String s) {
        return JsonParser.parseString(s).getAsJsonObject();
    }
}
