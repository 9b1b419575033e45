package server;

import static org.junit.Assert.assertEquals;

import java.net.URLEncoder;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

public class OkGoPathTest {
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
    public void newsListPagesBySizeAndPage() throws Exception {
        String request = URLEncoder.encode("{\"curPage\":2,\"pageSize\":2}", "UTF-8");
        JsonObject reply = JsonParser.parseString(
                Client.get("http://api.service.example/app/new/newsList?request=" + request)).getAsJsonObject();
        assertEquals("200", reply.get("resultCode").getAsString());
        JsonObject data = reply.getAsJsonObject("data");
        assertEquals(3, data.get("countSize").getAsInt());
        assertEquals(2, data.get("countPage").getAsInt());
        assertEquals(1, data.getAsJsonArray("list").size());
        assertEquals("n3", data.getAsJsonArray("list").get(0).getAsJsonObject().get("id").getAsString());
    }
}
