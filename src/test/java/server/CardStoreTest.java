package server;

import static org.junit.Assert.assertEquals;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import com.bradanex.android.bean.BusinessCardInfo;
import com.bradanex.android.bean.MyCardBean;

/** A card the editor submits comes back in the card tab's list and in the card detail. */
public class CardStoreTest {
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
        Client.post("http://m3.api.example/usr/login/smscode/add", "{\"area_code\":\"\",\"celphone\":\"" + phone + "\"}");
        JSONObject login = new JSONObject(Client.post("http://m3.api.example/usr/login/add",
                "{\"smscode\":\"" + server.smsCodeFor(phone) + "\",\"celphone\":\"" + phone + "\"}"));
        return login.getJSONObject("data").getString("usr_key");
    }

    @Test
    public void storedCardListsBack() throws Exception {
        String usr = signIn(server, "13800002222");
        String card = "{\"data\":{\"card_key\":\"\",\"card_type\":\"1\",\"usr_key\":\"" + usr + "\","
                + "\"company\":[{\"corp_key\":\"c1001\",\"corp_name\":\"星河科技有限公司\"}],"
                + "\"content\":{\"full_name\":\"王丽\",\"mobile\":\"13800002222\",\"title\":\"销售总监\",\"template_code\":\"b02\"}}}";
        JSONObject saved = new JSONObject(Client.post("http://m3.cardapi.example/usr/addOrUpdateCard", card));
        assertEquals("200", saved.getString("code"));
        String cardKey = saved.getString("card_key");

        JSONObject main = new JSONObject(Client.post("http://api.appserver.example/main_page/personalMainPage",
                "{\"usr_key\":\"" + usr + "\"}"));
        BusinessCardInfo info = new BusinessCardInfo();
        info.fromJson(main.getJSONObject("data"));
        assertEquals(1, info.getMyCards().size());
        MyCardBean mine = info.getMyCards().get(0);
        assertEquals(cardKey, mine.getCard_key());
        assertEquals("王丽", mine.getCn_name());
        assertEquals("星河科技有限公司", mine.getCompany());
        assertEquals(1, mine.getCard_type());

        JSONObject detail = new JSONObject(Client.post("http://api.service.example/usr/card_main",
                "{\"card_key\":\"" + cardKey + "\"}"));
        assertEquals("销售总监", detail.getJSONObject("data").getJSONObject("content").getString("title"));

        Client.post("http://api.appserver.example/usr/delCard",
                "{\"card_key\":\"" + cardKey + "\",\"card_type\":1,\"usr_key\":\"" + usr + "\"}");
        JSONObject after = new JSONObject(Client.post("http://api.appserver.example/usr/getPersonalCards",
                "{\"usr_key\":\"" + usr + "\"}"));
        assertEquals(0, after.getJSONArray("myCards").length());
    }
}
