package server;

import static org.junit.Assert.assertEquals;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import com.bradanex.android.common.data.OrgListJson;
import com.bradanex.android.common.data.OrgMembersJson;

/** A created org lists its creator; an invited member joins once they accept. */
public class OrgMemberTest {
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
    public void invitedMemberJoinsOnAccept() throws Exception {
        String owner = CardStoreTest.signIn(server, "13800005555");
        JSONObject made = new JSONObject(Client.post("http://m3.orgservice.example/organization/addOrg",
                "{\"data\":{\"usr_key\":\"" + owner + "\",\"name\":\"浦东软件俱乐部\",\"org_area\":\"上海\",\"icon\":\"\",\"corp_key\":\"c1001\"}}"));
        assertEquals("200", made.getString("code"));
        String org = made.getString("org_key");

        Client.post("http://api.service.example/organization/addOrgMember", "{\"data\":[{\"member_name\":\"赵敏\","
                + "\"member_phone\":\"13800006666\",\"member_title\":\"经理\",\"corp_key\":\"c1003\",\"corp_name\":\"绿源农业发展有限公司\","
                + "\"org_key\":\"" + org + "\",\"invite_member_key\":\"\"}]}");
        String guest = CardStoreTest.signIn(server, "13800006666");
        JSONObject notes = new JSONObject(Client.post("http://m3.orgservice.example/organization/getSendOrgMember",
                "{\"usr_key\":\"" + guest + "\"}"));
        String memberKey = notes.getJSONArray("data").getJSONObject(0).getString("member_key");
        Client.post("http://m3.orgservice.example/organization/agreeOrgMember", "{\"member_key\":\"" + memberKey
                + "\",\"corp_key\":\"c1003\",\"corp_name\":\"绿源农业发展有限公司\",\"member_name\":\"赵敏\",\"member_title\":\"经理\","
                + "\"org_key\":\"" + org + "\",\"member_phone\":\"13800006666\",\"usr_key\":\"" + guest + "\"}");

        OrgMembersJson members = new OrgMembersJson();
        members.parse(new JSONObject(Client.post("http://api.service.example/organization/getMemberList",
                "{\"org_key\":\"" + org + "\",\"org_name\":\"\",\"isAdmin\":\"0\"}")));
        assertEquals(2, members.membersList.size());

        OrgListJson mine = new OrgListJson();
        mine.parse(new JSONObject(Client.post("http://m3.orgservice.example/organization/getOrgList",
                "{\"usr_key\":\"" + guest + "\",\"corp_key\":\"\"}")));
        assertEquals("200", mine.code);
        assertEquals(1, mine.orgListInfos.size());
        assertEquals("2", mine.orgListInfos.get(0).getMemberSum());
    }
}
