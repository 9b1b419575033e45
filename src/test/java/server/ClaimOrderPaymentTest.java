package server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import com.bradanex.android.bean.ClaimOrderBean;
import com.bradanex.android.common.data.OrderDetailJson;

/** Part C: a claim's order is created unpaid and stays so (Alipay signing, account payment) until a test pays it. */
public class ClaimOrderPaymentTest {
    private StubServer server;

    @Before
    public void start() throws Exception {
        server = StubServer.start();
    }

    @After
    public void stop() {
        server.stop();
    }

    static String signIn(StubServer server, String phone) throws Exception {
        Client.post("http://api.example/usr/login/smscode/add", "{\"celphone\":\"" + phone + "\"}");
        String reply = Client.post("http://api.example/usr/login/add",
                "{\"celphone\":\"" + phone + "\",\"smscode\":\"" + server.smsCodeFor(phone) + "\"}");
        return new JSONObject(reply).getJSONObject("data").getString("usr_key");
    }

    /** ClaimGenerator.generate's request; returns the app's parse of the reply. */
    static JSONObject claimReply(String usr, String corpKey, String phone) throws Exception {
        String req = "{\"claim\":{\"member_type\":\"1\",\"claim_identity\":\"\",\"claim_email\":\"a@b.example\","
                + "\"claim_name\":\"王五\",\"usr_key\":\"" + usr + "\",\"corp_name\":\"\",\"corp_key\":\"" + corpKey
                + "\",\"partner_key\":\"\",\"claim_phone\":\"" + phone + "\"},\"order\":{\"should_pay\":\"1000\",\"item\":\"1\"}}";
        return new JSONObject(Client.post("http://service.example/claim/generatorClaim", req));
    }

    static ClaimOrderBean claim(String usr, String corpKey, String phone) throws Exception {
        ClaimOrderBean bean = new ClaimOrderBean();
        bean.parseJson(claimReply(usr, corpKey, phone));
        return bean;
    }

    static String status(String usr, String orderKey) throws Exception {
        OrderDetailJson json = new OrderDetailJson();
        json.parse(new JSONObject(Client.post("http://m3.service.example/usr/order/view",
                "{\"usr_key\":\"" + usr + "\",\"order_key\":\"" + orderKey + "\"}")));
        return json.info.getOrder_status() + "";
    }

    @Test
    public void claimOrderStaysUnpaidUntilATestMarksItPaid() throws Exception {
        String usr = signIn(server, "13800000031");
        assertEquals("手机号码格式不正确", claimReply(usr, "c1001", "12345").getString("message"));
        ClaimOrderBean bean = claim(usr, "c1001", "13800000031");
        String key = bean.getOrderKey();
        assertEquals("1000", bean.getShouldPay());
        assertEquals("0", status(usr, key));

        String pay = "{\"usr_key\":\"" + usr + "\",\"order_key\":\"" + key + "\"}";
        assertEquals("200", new JSONObject(Client.post("https://api.service.example/usr/pay/sign/ali", pay)).getString("code"));
        assertTrue(new JSONObject(Client.post("https://api.service.example/usr/pay/sign/wx", pay)).getString("prepayid").startsWith("prepay"));
        assertEquals("订单不存在", new JSONObject(Client.post("https://api.service.example/usr/pay/sign/wx",
                "{\"usr_key\":\"" + usr + "\",\"order_key\":\"none\"}")).getString("message"));
        assertEquals("400", new JSONObject(Client.post("https://api.service.example/usr/pay/account", pay)).getString("code"));
        assertEquals("0", status(usr, key));
        JSONObject mine = new JSONObject(Client.post("http://m3.api.example/claim/getClaimByUsrKey", "{\"usr_key\":\"" + usr + "\"}"));
        assertEquals("3", mine.getJSONArray("data").getJSONObject(0).getString("claim_status"));

        server.markPaid(key);
        assertEquals("1", status(usr, key));
        mine = new JSONObject(Client.post("http://m3.api.example/claim/getClaimByUsrKey", "{\"usr_key\":\"" + usr + "\"}"));
        assertEquals("1", mine.getJSONArray("data").getJSONObject(0).getString("claim_status"));
        assertEquals("1", mine.getJSONArray("data").getJSONObject(0).getString("member_type"));
    }

    /** The income account pays an order only when the wallet (filled by recharges a test paid) covers it. */
    @Test
    public void accountPaysOnlyWhatTheBalanceCovers() throws Exception {
        String usr = signIn(server, "13800000033");
        String key = claim(usr, "c1002", "13800000033").getOrderKey();
        String pay = "{\"usr_key\":\"" + usr + "\",\"order_key\":\"" + key + "\"}";
        for (String amount : new String[] {"600", "400"}) {
            assertEquals("余额不足", new JSONObject(Client.post("https://api.service.example/usr/pay/account", pay)).getString("message"));
            assertEquals("0", status(usr, key));
            server.markPaid(new JSONObject(Client.post("http://m3.api.example/account/rechargeToAccout", "{\"accountChangeItem\":{\"usr_key\":\""
                    + usr + "\",\"bind_type\":1,\"change_balance\":\"" + amount + "\"}}")).getJSONObject("data").getString("order_key"));
        }
        assertEquals("200", new JSONObject(Client.post("https://api.service.example/usr/pay/account", pay)).getString("code"));
        assertEquals("1", status(usr, key));
        assertEquals("订单已支付", new JSONObject(Client.post("https://api.service.example/usr/pay/account", pay)).getString("message"));
    }
}
