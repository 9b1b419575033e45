package server;

import static org.junit.Assert.assertEquals;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import com.bradanex.android.common.data.MatchSupplyDemandJson;
import com.bradanex.android.common.data.SupplyDemandJson;

/** Published posts list back as the user's own, a search filters by words and kind, a match is the other kind. */
public class SupplyDemandTest {
    private StubServer server;

    @Before
    public void start() throws Exception {
        server = StubServer.start();
    }

    @After
    public void stop() {
        server.stop();
    }

    private static void deploy(String usr, String corp, int type, String heading, String words) throws Exception {
        JSONObject reply = new JSONObject(Client.post("http://m3.supply.example/supply_demand/deploy",
                "{\"data\":{\"heading\":\"" + heading + "\",\"key_words\":\"" + words + "\",\"type\":" + type
                        + ",\"usr_key\":\"" + usr + "\",\"corp_key\":\"" + corp + "\",\"regions\":\"上海\"}}"));
        assertEquals("success", reply.getString("message"));
    }

    @Test
    public void searchFiltersAndMatchesPair() throws Exception {
        String seller = CardStoreTest.signIn(server, "13800003333");
        String buyer = CardStoreTest.signIn(server, "13800004444");
        deploy(seller, "c1001", 1, "供应 冷轧钢材 现货", "钢材");
        deploy(seller, "c1001", 1, "供应 有机茶叶", "茶叶");
        deploy(buyer, "c1003", 2, "求购 钢材 五十吨", "钢材");

        SupplyDemandJson mine = new SupplyDemandJson();
        mine.parse(new JSONObject(Client.post("http://m3.supply.example/supply_demand/list",
                "{\"usr_key\":\"" + seller + "\",\"corp_key\":\"c1001\"}")));
        assertEquals(2, mine.my_list.size());
        assertEquals(1, mine.system_list.size());
        assertEquals(2, mine.system_list.get(0).getType());

        MatchSupplyDemandJson search = new MatchSupplyDemandJson();
        search.parse(new JSONObject(Client.post("http://m3.supply.example/supply_demand/search",
                "{\"data\":{\"search_key\":\"钢材\",\"class_type\":1,\"usr_key\":\"" + buyer + "\"}}")));
        assertEquals("200", search.code);
        assertEquals(1, search.searchList.size());
        assertEquals("供应 冷轧钢材 现货", search.searchList.get(0).getHeading());
    }
}
