/*
 * Covers two ways into Search4CompanyActivity. The card tab's add entry starts it for a result and
 * adds the picked company to the tab's company list. The home fragment's add-company entry instead
 * claims the company for the user on the server and shows a toast. typeAndPick serves both: it
 * types the search words, waits for results, taps the first one and waits until the picker closes.
 */
package com.bradanex.android.jobs.pd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.bradanex.android.R;
import com.bradanex.android.activity.IndexActivity;
import com.bradanex.android.activity.Index_3_Fragment;
import com.bradanex.android.activity.menu.card.Search4CompanyActivity;
import com.bradanex.android.common.constants.Constants;
import com.bradanex.android.fragment.IndexFragment;
import com.bradanex.android.host.AppHost;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import server.StubServer;

/** Job 6: the company picker (Search4CompanyActivity). */
@RunWith(RobolectricTestRunner.class)
public class CompanyPickerTest {
    private StubServer server;

    @Before
    public void server() throws Exception {
        server = PartDSteps.freshServer();
    }

    @After
    public void signOut() throws Exception {
        PartDSteps.signOut();
    }

    static void typeAndPick(Search4CompanyActivity search, String words) throws Exception {
        ((EditText) search.findViewById(R.id.search_et)).setText(words);
        ListView list = search.findViewById(R.id.listview);
        // Results come back after the typed text triggers a search; this waits up to 5 s for a
        // non-empty adapter.
        AppHost.waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() > 0, 5000);
        list.performItemClick(null, 0, 0);
        // Advances the main looper's clock by 300 ms, so work the tap posted with a delay runs
        // before waiting for the picker to finish.
        org.robolectric.shadows.ShadowLooper.idleMainLooper(300, java.util.concurrent.TimeUnit.MILLISECONDS);
        AppHost.waitFor(search::isFinishing, 5000);
    }

    @Test
    public void pickedCompanyReturnsToTheCardTabAsOneToSendTo() throws Exception {
        IndexActivity index = PartDSteps.signedIn("13800003401");
        PartDSteps.addCard(server, "1", "孙八", "经理", "");
        Index_3_Fragment tab = PartDSteps.cardTab(PartDSteps.backTo(index));
        tab.getView().findViewById(R.id.text_add_intr).performClick();
        Intent[] started = new Intent[1];
        // The picker was started for a result; started[0] keeps that intent so the result can be
        // routed back to index.
        Search4CompanyActivity search = PartDSteps.nextForResult(index, started);
        typeAndPick(search, "星河");
        PartDSteps.returnResult(index, started[0], search);
        LinearLayout mine = tab.getView().findViewById(R.id.my_add_company_layout);
        // Exactly one child is expected: the company just picked.
        assertEquals(1, mine.getChildCount());
        assertTrue(AppHost.visibleTexts(index).contains("星河科技有限公司"));
    }

    @Test
    public void companyAddedFromTheEnterpriseTabIsClaimedOnTheServer() throws Exception {
        IndexActivity index = PartDSteps.signedIn("13800003402");
        AppHost.ownView(index, R.id.layout_user_info).performClick();
        AppHost.waitFor(() -> false, 500);
        IndexFragment home = null;
        // IndexFragment is nested in a top-level fragment's child manager. The last match wins,
        // and if none is found home stays null and the tap below throws.
        for (Fragment f : index.getSupportFragmentManager().getFragments()) {
            for (Fragment c : f.getChildFragmentManager().getFragments()) {
                if (c instanceof IndexFragment) {
                    home = (IndexFragment) c;
                }
            }
        }
        home.getView().findViewById(R.id.layout_corp_add).performClick();
        Search4CompanyActivity search = AppHost.next(index);
        typeAndPick(search, "星河");
        assertEquals("企业添加成功！", PartDSteps.toast());
        // Filtering myCorps on the signed-in user's key proves the claim was stored for this user;
        // get(0) throws if nothing was stored.
        assertEquals("c1001", PartDSteps.str(server.store().filter("myCorps", "usr_key", Constants.USER_KEY).get(0), "corp_key"));
    }
}
