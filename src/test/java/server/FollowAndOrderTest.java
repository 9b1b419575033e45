package server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import com.bradanex.android.common.data.AttendJson;
import com.bradanex.android.common.data.OrderCreateJson;

/** Following a company toggles a stored record; orders and membership stay unpaid until the test marks them paid. */
public class FollowAndOrderTest {
    private StubServer server;
    private String user;

    @Before
    public void start() throws Exception {
        server = StubServer.start();
        user = Store.str(StartEndpoints.newUser(server.store(), "13900002222"), "usr_key");
    }

    @After
    public void stop() {
        server.stop();
    }

    @Test
    public void followTogglesTheStoredRecord() throws Exception {
        assertEquals(null, follows().attendInfos);
        assertEquals("200", post("/usr/attention/set", "{\"usr_key\":\"" + user + "\",\"corp_key\":\"c1002\",\"corp_name\":\"远航投资有限公司\",\"value\":1}").getString("code"));
        AttendJson list = follows();
        assertEquals(1, list.attendInfos.size());
        assertEquals("c1002", list.attendInfos.get(0).getType());
        assertTrue(main("c1002").getBoolean("has_focus"));
        assertFalse(main("c1001").getBoolean("has_focus"));

        post("/usr/attention/set", "{\"usr_key\":\"" + user + "\",\"corp_key\":\"c1002\",\"corp_name\":\"远航投资有限公司\",\"value\":0}");
        assertEquals(null, follows().attendInfos);
        assertFalse(main("c1002").getBoolean("has_focus"));
    }

    @Test
    public void reportAndMembershipStayUnpaidUntilMarked() throws Exception {
        OrderCreateJson order = new OrderCreateJson();
        order.parse(post("/usr/order/add", "{\"usr_key\":\"" + user + "\",\"corp_key\":\"c1001\",\"get_way\":1,\"report_version\":2,\"email\":\"\"}"));
        assertEquals("200", order.code);
        assertEquals(0, order.info.getOrder_status());
        assertFalse(main("c1001").getBoolean("has_report"));
        server.markPaid(order.order_key);
        assertTrue(main("c1001").getBoolean("has_report"));

        String vipCheck = "{\"usr_key\":\"" + user + "\",\"identity\":\"c1001\"}";
        assertEquals(1, post("/usr/vip/check", vipCheck).getJSONObject("data").getInt("vip_type"));
        JSONObject vip = post("/usr/vip/order/add", "{\"usr_key\":\"" + user + "\",\"corp_key\":\"c1001\",\"corp_name\":\"星河科技有限公司\",\"service_life\":\"12\",\"usr_phone\":\"13900002222\",\"price\":\"300\"}");
        assertEquals(1, post("/usr/vip/check", vipCheck).getJSONObject("data").getInt("vip_type"));
        server.markPaid(vip.getJSONObject("data").getJSONObject("order").getString("order_key"));
        assertEquals(3, post("/usr/vip/check", vipCheck).getJSONObject("data").getInt("vip_type"));
    }

    private AttendJson follows() throws Exception {
        AttendJson j = new AttendJson();
        j.parse(post("/usr/attention/list", "{\"usr_key\":\"" + user + "\"}"));
        assertEquals("200", j.code);
        return j;
    }

    private JSONObject main(String corpKey) throws Exception {
        return post("/corp/corp_Main", "{\"corp_key\":\"" + corpKey + "\",\"usr_key\":\"" + user + "\"}");
    }

    private static JSONObject post(String path, String values) throws Exception {
        return new JSONObject(Client.post("http://api.example" + path, values));
    }
}
