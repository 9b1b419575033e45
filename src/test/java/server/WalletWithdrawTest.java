package server;

import static org.junit.Assert.assertEquals;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import com.bradanex.android.common.data.MyWalletJson;

/** Part C: a withdrawal needs a bound account and the password, and never more than the balance; a recharge counts once paid. */
public class WalletWithdrawTest {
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
        return new JSONObject(Client.post("http://m3.api.example/account/" + path, values));
    }

    private static String balance(String usr) throws Exception {
        MyWalletJson json = new MyWalletJson();
        json.parse(post("getAccount", "{\"usr_key\":\"" + usr + "\"}"));
        return json.bean.getCode();
    }

    private static String cash(String usr, String pwd, String amount, String bindKey) throws Exception {
        return post("getCash", "{\"usr_key\":\"" + usr + "\",\"password\":\"" + pwd + "\",\"change_balance\":\"" + amount
                + "\",\"bind_key\":\"" + bindKey + "\",\"bind_account\":\"a@pay.example\"}").optString("message");
    }

    @Test
    public void withdrawalIsRefusedWithoutAccountPasswordOrBalance() throws Exception {
        String usr = ClaimOrderPaymentTest.signIn(server, "13800000032");
        assertEquals("请先绑定提现账户", cash(usr, "123456", "10", "none"));
        String bindKey = post("addUsrBindAccount", "{\"usr_key\":\"" + usr + "\",\"bind_account\":\"a@pay.example\",\"bind_type\":\"1\"}")
                .getJSONObject("data").getString("bind_key");
        assertEquals("请先设置提现密码", cash(usr, "123456", "10", bindKey));
        assertEquals("success", post("addOrUpdateAccountPassword", "{\"usr_key\":\"" + usr + "\",\"password\":\"123456\",\"old_password\":\"\"}").getString("message"));
        assertEquals("提现密码错误", cash(usr, "654321", "10", bindKey));

        String order = post("rechargeToAccout", "{\"accountChangeItem\":{\"usr_key\":\"" + usr + "\",\"bind_type\":1,\"change_balance\":\"50\"},"
                + "\"order\":{\"usr_key\":\"" + usr + "\",\"should_pay\":\"50\",\"pay_way\":1}}").getJSONObject("data").getString("order_key");
        assertEquals("0", balance(usr));
        assertEquals("余额不足", cash(usr, "123456", "10", bindKey));

        server.markPaid(order);
        assertEquals("50", balance(usr));
        assertEquals("余额不足", cash(usr, "123456", "60", bindKey));
        assertEquals("success", cash(usr, "123456", "20", bindKey));
        assertEquals("30", balance(usr));
    }
}
