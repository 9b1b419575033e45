/*
 * Starts four activities directly through AppHost, because no app screen starts them, and drives
 * each against the StubServer taken fresh before every test. Sign-in goes from the SMS code the
 * server holds for a phone to Constants.USER_KEY, which must match the server's user record. The
 * type picker writes the user's status and then branches on whether a claimed company exists. The
 * company picker returns the chosen key and marks it as the default, and the older home shell
 * shows its tabs. Tests that need a signed-in user call PartASteps.signedIn before myCorp, because
 * myCorp reads Constants.USER_KEY at the moment it runs.
 */
package com.bradanex.android.jobs.pa1;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;

import com.bradanex.android.R;
import com.bradanex.android.activity.IndexPersonCompanySelectActivity;
import com.bradanex.android.activity.Index_HomeActivity;
import com.bradanex.android.activity.LoginStartActivity;
import com.bradanex.android.activity.LoginTypeSelectActivity;
import com.bradanex.android.common.constants.Constants;
import com.bradanex.android.host.AppHost;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

import server.StubServer;

/** The screens nothing in the app starts, started as the host would, each with the extras its code reads. */
@RunWith(RobolectricTestRunner.class)
public class UnstartedScreensTest {
    /**
     * Set before every test from PartASteps.fresh(); myCorp and the store lookups in each test all
     * read this instance.
     */
    private StubServer server;
    private final Context app = RuntimeEnvironment.getApplication();

    @Before
    public void server() throws Exception {
        server = PartASteps.fresh();
    }

    /**
     * Adds a myCorps row tying the current user to the given company, copying its corp_key and
     * corp_name; is_default and claim_status are strings, "1" or "0" as used here. Because usr_key
     * is read from Constants.USER_KEY at call time, this must run after sign-in; for example
     * myCorp(first, "1", "1") makes first the claimed default company.
     */
    private void myCorp(JsonObject company, String isDefault, String claimStatus) {
        JsonObject m = new JsonObject();
        m.addProperty("usr_key", Constants.USER_KEY);
        m.addProperty("corp_key", company.get("corp_key").getAsString());
        m.addProperty("corp_name", company.get("corp_name").getAsString());
        m.addProperty("is_default", isDefault);
        m.addProperty("claim_status", claimStatus);
        server.store().add("myCorps", "my_corp_key", m);
    }

    @Test
    public void loginStartSignsInAndOpensTheMainScreen() throws Exception {
        LoginStartActivity start = AppHost.start(new Intent(app, LoginStartActivity.class));
        ((EditText) start.findViewById(R.id.edt_phone_no)).setText("13900001111");
        // Asking for a code makes the server record one for this phone; the test polls until it
        // appears and then types that same code, so no fixed code is assumed.
        start.findViewById(R.id.text_get_code).performClick();
        AppHost.waitFor(() -> server.smsCodeFor("13900001111") != null, 5000);
        ((EditText) start.findViewById(R.id.edt_code)).setText(server.smsCodeFor("13900001111"));
        start.findViewById(R.id.text_login).performClick();
        // Constants.USER_KEY is empty until login completes, so this wait marks the end of sign-in
        // before the key is compared with the server's user.
        AppHost.waitFor(() -> Constants.USER_KEY.length() > 0, 5000);
        assertEquals(server.store().find("users", "phone", "13900001111").get("usr_key").getAsString(), Constants.USER_KEY);
        // A one-element array lets the lambda keep the screen name it found, since a lambda can
        // only capture effectively final locals; the wait stops at the first poll where nextScreen
        // returns non-null.
        String[] next = new String[1];
        AppHost.waitFor(() -> (next[0] = PartASteps.nextScreen(start)) != null, 2000);
        assertEquals(".activity.IndexActivity", next[0]);
    }

    @Test
    public void loginTypeSelectSetsTheTypeAndGoesOnByClaims() throws Exception {
        PartASteps.signedIn("13900002222");
        LoginTypeSelectActivity select = AppHost.start(new Intent(app, LoginTypeSelectActivity.class));
        assertTrue(AppHost.visibleTexts(select).contains("类型选择"));
        select.findViewById(R.id.layout_user).performClick();
        AppHost.waitFor(() -> PartASteps.nextScreen(select) != null, 5000);
        // Choosing the personal type stores status "2" on the user; the company type below stores
        // "1".
        assertEquals("2", server.store().find("users", "phone", "13900002222").get("status").getAsString());

        // no claimed company yet: on to picking one
        LoginTypeSelectActivity again = AppHost.start(new Intent(app, LoginTypeSelectActivity.class));
        again.findViewById(R.id.layout_corp).performClick();
        String[] next = new String[1];
        AppHost.waitFor(() -> (next[0] = PartASteps.nextScreen(again)) != null, 5000);
        assertEquals(".activity.LoginCompanySelectActivity", next[0]);
        assertEquals("1", server.store().find("users", "phone", "13900002222").get("status").getAsString());

        // Once the first company is claimed and default, the same company choice skips picking a
        // company and goes straight to the main screen.
        myCorp(server.store().list("companies").get(0), "1", "1");
        LoginTypeSelectActivity claimed = AppHost.start(new Intent(app, LoginTypeSelectActivity.class));
        claimed.findViewById(R.id.layout_corp).performClick();
        AppHost.waitFor(() -> (next[0] = PartASteps.nextScreen(claimed)) != null, 5000);
        assertEquals(".activity.IndexActivity", next[0]);
    }

    @Test
    public void personCompanySelectSetsTheDefaultCompany() throws Exception {
        PartASteps.signedIn("13900003333");
        JsonObject first = server.store().list("companies").get(0);
        JsonObject second = server.store().list("companies").get(1);
        myCorp(first, "1", "1");
        myCorp(second, "0", "0");
        // The user has two companies and the first is the default; the picker should list both,
        // and picking the other one moves the default to it.
        IndexPersonCompanySelectActivity select = AppHost.start(new Intent(app, IndexPersonCompanySelectActivity.class));
        ListView list = select.findViewById(R.id.m_listview);
        AppHost.waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 2, 5000);
        assertTrue(AppHost.visibleTexts(select).contains(second.get("corp_name").getAsString()));
        // Clicks position 1, the second company; no row view is passed, and the id argument is 1.
        list.performItemClick(null, 1, 1);
        AppHost.waitFor(select::isFinishing, 5000);
        // The picker answers its caller with result code 1000 and the chosen corp_key as an extra
        // and then finishes, which is why the wait on isFinishing comes first.
        assertEquals(1000, shadowOf(select).getResultCode());
        assertEquals(second.get("corp_key").getAsString(), shadowOf(select).getResultIntent().getStringExtra("corp_key"));
        assertEquals("1", server.store().find("myCorps", "corp_key", second.get("corp_key").getAsString())
                .get("is_default").getAsString());
    }

    @Test
    public void theOlderMainShellShowsItsScreen() throws Exception {
        PartASteps.signedIn("13900004444");
        Activity home = AppHost.start(new Intent(app, Index_HomeActivity.class));
        // The condition never holds, so this is a fixed one-second run that lets the shell lay out
        // its tabs before their texts are read.
        AppHost.waitFor(() -> false, 1000);
        assertTrue(AppHost.visibleTexts(home).containsAll(Arrays.asList("首页", "E企聊", "我的企业", "E名片")));
        // the card tab shows the e-card page
        home.findViewById(R.id.layout_card).performClick();
        // The card page loads after the tap, so the test polls for it; the assertion then repeats
        // the check with the visible texts as its message, so a failure shows what was on screen.
        AppHost.waitFor(() -> AppHost.visibleTexts(home).contains("名片收藏夹"), 3000);
        assertTrue(AppHost.visibleTexts(home).toString(), AppHost.visibleTexts(home).contains("名片收藏夹"));
    }
}
