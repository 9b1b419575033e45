package server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import com.bradanex.android.bean.VersionInfo;

public class ProxyTest {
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
    public void encryptedReplyThroughTheProxyIsReadByTheAppsParser() throws Exception {
        String reply = Client.post("http://api.example/usr/version/check", "{\"type\":\"1\"}");
        JSONObject json = new JSONObject(reply);
        assertEquals("200", json.getString("code"));
        VersionInfo info = new VersionInfo();
        info.fromJson(json.getJSONObject("data"));
        assertEquals("1.0", info.getVersionNo());
        assertFalse(info.getVersionUpdate());
    }
}
