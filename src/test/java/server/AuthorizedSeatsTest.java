package server;

import static org.junit.Assert.assertEquals;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/** Part C: authorized editors fill the seats a paid claim and paid seat orders give; adding past them is refused. */
public class AuthorizedSeatsTest {
    private StubServer server;

    @Before
    public void start() throws Exception {
        server = StubServer.start();
    }

    @After
    public void stop() {
        server.stop();
    }

    private static JSONObject post(String path, String values) throws Exception {
        return new JSONObject(Client.post("http://service.example/authorizedEdit/" + path, values));
    }

    private static JSONObject add(String usr, String phone) throws Exception {
        return post("addAuthoEdit", "{\"corp_key\":\"c1003\",\"corp_name\":\"\",\"authorized_phone\":\"" + phone
                + "\",\"authorized_name\":\"赵六\",\"autho_usr_key\":\"" + usr + "\"}");
    }

    @Test
    public void addingPastTheSeatsIsRefusedUntilBoughtSeatsArePaid() throws Exception {
        String usr = ClaimOrderPaymentTest.signIn(server, "13800000033");
        String claimOrder = ClaimOrderPaymentTest.claim(usr, "c1003", "13800000033").getOrderKey();
        assertEquals("请先开通会员", add(usr, "13900000001").getString("message"));
        server.markPaid(claimOrder);

        JSONObject list = post("getAuthoEditList", "{\"corp_key\":\"c1003\",\"usr_key\":\"" + usr + "\"}").getJSONObject("data");
        assertEquals(1, list.getInt("total_edit_count"));
        assertEquals("200", add(usr, "13900000001").getString("code"));
        assertEquals("授权编辑人数已到上限", add(usr, "13900000002").getString("message"));

        JSONObject order = post("genBuyEditNumOrder", "{\"buyEditNumVO\":{\"corp_key\":\"c1003\",\"edit_um\":2,\"usr_key\":\"" + usr
                + "\"},\"order\":{\"corp_key\":\"c1003\",\"should_pay\":200,\"usr_key\":\"" + usr + "\"}}").getJSONObject("data");
        assertEquals("200", order.getString("should_pay"));
        assertEquals("授权编辑人数已到上限", add(usr, "13900000002").getString("message"));
        server.markPaid(order.getString("order_key"));
        assertEquals("200", add(usr, "13900000002").getString("code"));
        list = post("getAuthoEditList", "{\"corp_key\":\"c1003\",\"usr_key\":\"" + usr + "\"}").getJSONObject("data");
        assertEquals(3, list.getInt("total_edit_count"));
        assertEquals(2, list.getInt("used_edit_count"));
    }
}
