package server;

import static org.junit.Assert.assertEquals;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import com.bradanex.android.bean.CompanyInfoBean;

/** /corp/corp_Search filters by the search type's fields, area and order; the micro-site lists page by curPage. */
public class CompanySearchTest {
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
    public void searchFiltersAndListsPage() throws Exception {
        // type 2 (legal person / shareholder): 张明 runs c1001 only
        assertEquals(List.of("c1001"), keys(search("张明", "2", "", "")));
        // type 1 (name): 张明 is no company's name
        assertEquals(List.of(), keys(search("张明", "1", "", "")));
        // any type, every company with 有限公司, by capital high to low
        assertEquals(List.of("c1002", "c1001", "c1003"), keys(search("有限公司", "0", "", "1")));
        // the area filter keeps the companies in 北京
        assertEquals(List.of("c1002"), keys(search("有限公司", "0", "北京#不限", "")));

        // a micro-site list pages by curPage
        JSONObject p1 = list(1);
        JSONObject p2 = list(2);
        assertEquals(2, p1.getInt("countPage"));
        assertEquals("张明", p1.getJSONArray("list").getJSONObject(0).getString("name"));
        assertEquals("李华", p2.getJSONArray("list").getJSONObject(0).getString("name"));
        assertEquals(0, list(3).getJSONArray("list").length());
    }

    private static JSONObject list(int page) throws Exception {
        String request = URLEncoder.encode("{\"corpKey\":\"c1001\",\"curPage\":\"" + page + "\",\"pageSize\":1}", "UTF-8");
        JSONObject reply = new JSONObject(Client.get("http://api.corpdata.example/app/api/corp/companyStaff?request=" + request));
        assertEquals("200", reply.getString("resultCode"));
        return reply.getJSONObject("data");
    }

    private static List<CompanyInfoBean> search(String words, String type, String area, String order) throws Exception {
        JSONObject values = new JSONObject();
        values.put("search_name", words);
        values.put("search_type", type);
        values.put("search_area", area);
        values.put("search_industry", "");
        values.put("search_year", "");
        values.put("search_order", order);
        values.put("usr_key", "");
        JSONObject reply = new JSONObject(Client.post("http://api.service.example/corp/corp_Search", values.toString()));
        assertEquals("200", reply.getString("code"));
        JSONArray list = reply.getJSONArray("corp_list");
        assertEquals(String.valueOf(list.length()), reply.getString("corp_count"));
        List<CompanyInfoBean> out = new ArrayList<>();
        for (int i = 0; i < list.length(); i++) {
            CompanyInfoBean b = new CompanyInfoBean();
            b.parseJson(list.getJSONObject(i));
            out.add(b);
        }
        return out;
    }

    private static List<String> keys(List<CompanyInfoBean> list) {
        List<String> out = new ArrayList<>();
        for (CompanyInfoBean b : list) {
            out.add(b.getCorpKey());
        }
        return out;
    }
}
