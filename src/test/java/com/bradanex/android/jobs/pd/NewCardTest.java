/*
 * Builds a business card from a template on the card tab, then checks that its form validates,
 * fills from a picked company, saves to the stub server and loads back when edited. The test walks
 * from the tab to the template list, the form, the company search and the area popup. Most screens
 * are taken with AppHost.next, but the search is captured with its starting intent and its result
 * is handed back to the form by hand. The server field keeps the fresh stub server so the test can
 * read the cards it stores. Errors are checked one field at a time, each attempt fixing the
 * previous field, before the valid save.
 */
package com.bradanex.android.jobs.pd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.bradanex.android.R;
import com.bradanex.android.activity.IndexActivity;
import com.bradanex.android.activity.Index_3_Fragment;
import com.bradanex.android.activity.menu.card.Search4BusinessCardActivity;
import com.bradanex.android.activity.menu.card.cardmanage.activitys.Card4BusinessEditActivity;
import com.bradanex.android.activity.menu.card.cardmanage.activitys.SelectCardModelActivity;
import com.bradanex.android.host.AppHost;
import com.bradanex.android.view.wheel.WheelView;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import server.StubServer;

/** Job 2: a new card from a template, with its form. */
@RunWith(RobolectricTestRunner.class)
public class NewCardTest {
    /**
     * Set before each test; the assertions read saved cards from its store.
     */
    private StubServer server;

    @Before
    public void server() throws Exception {
        server = PartDSteps.freshServer();
    }

    @After
    public void signOut() throws Exception {
        PartDSteps.signOut();
    }

    @Test
    public void businessCardFromATemplateIsSavedAndShownOnTheTab() throws Exception {
        IndexActivity index = PartDSteps.signedIn("13800003101");
        Index_3_Fragment tab = PartDSteps.cardTab(index);
        // The first page item of the tab's pager is the new-card entry, tapped through its view.
        tab.pageAdapter.getItem(0).getView().performClick();
        SelectCardModelActivity models = AppHost.next(index);
        ListView list = models.findViewById(R.id.m_orderlist);
        // A count above one means the templates have arrived, since a trailing "more" row is also
        // listed.
        AppHost.waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() > 1, 5000);
        // a tap on the "more" row below the templates leaves the choice as it is
        list.performItemClick(null, list.getAdapter().getCount() - 1, 0);
        // the first template is the one chosen when the list arrives
        models.findViewById(R.id.next_step).performClick();
        Card4BusinessEditActivity form = AppHost.next(models);
        AppHost.waitFor(() -> false, 300);

        // a name typed before the company is picked stays when the company comes back
        ((EditText) form.findViewById(R.id.edit_name)).setText("王五");
        form.findViewById(R.id.text_my_company).performClick();
        Intent[] started = new Intent[1];
        // The one-element array receives the intent that started the search, so returnResult can
        // later hand the search's result back to the form under that request.
        Search4BusinessCardActivity search = PartDSteps.nextForResult(form, started);
        ((EditText) search.findViewById(R.id.search_et)).setText("星河");
        ListView found = search.findViewById(R.id.listview);
        AppHost.waitFor(() -> found.getAdapter() != null && found.getAdapter().getCount() > 0, 5000);
        // Picking the first match finishes the search screen, and the wait covers that before the
        // result is returned.
        found.performItemClick(null, 0, 0);
        AppHost.waitFor(search::isFinishing, 5000);
        PartDSteps.returnResult(form, started[0], search);
        assertEquals("王五", ((EditText) form.findViewById(R.id.edit_name)).getText().toString());
        // The call number comes from the picked company's data, while the name typed earlier is
        // kept.
        assertEquals("021-50000101", ((EditText) form.findViewById(R.id.edit_call_no)).getText().toString());

        ((EditText) form.findViewById(R.id.edit_name)).setText("");
        form.findViewById(R.id.layout_right).performClick();
        // The name is checked first: while it is empty, the save stops here.
        assertEquals("姓名不能为空！", PartDSteps.toast());
        ((EditText) form.findViewById(R.id.edit_name)).setText("王五");
        ((EditText) form.findViewById(R.id.edit_phone)).setText("1390000");
        form.findViewById(R.id.layout_right).performClick();
        // 1390000 has only seven digits, against the eleven of 13900003333, so the phone check
        // refuses it.
        assertEquals("您的手机号写错啦！", PartDSteps.toast());
        ((EditText) form.findViewById(R.id.edit_phone)).setText("13900003333");
        ((EditText) form.findViewById(R.id.edit_email)).setText("wangwu@");
        form.findViewById(R.id.layout_right).performClick();
        // An address that ends at @ has no domain, so the email check refuses it.
        assertEquals("您的邮箱写错啦！", PartDSteps.toast());
        // None of the three refused saves stored a card.
        assertTrue(server.store().list("cards").isEmpty());

        ((EditText) form.findViewById(R.id.edit_email)).setText("wangwu@mail.example");
        // the area: the province wheel turned one step, then chosen
        form.findViewById(R.id.text_location).performClick();
        // The area picker is a popup window, and Robolectric's shadow of the application returns
        // the latest one shown.
        View popup = shadowOf(form.getApplication()).getLatestPopupWindow().getContentView();
        ((WheelView) popup.findViewById(R.id.id_province)).setCurrentItem(1);
        popup.findViewById(R.id.text_select).performClick();
        String area = ((TextView) form.findViewById(R.id.text_location)).getText().toString();
        // The label joins the province, city and district names with no separator.
        assertEquals("上海市上海市黄浦区", area);
        ((android.widget.RadioButton) form.findViewById(R.id.group_bt_male)).setChecked(true);
        form.findViewById(R.id.layout_right).performClick();
        // Waiting first on the store and then on finishing means the card is read only after the
        // save has landed.
        AppHost.waitFor(() -> !server.store().list("cards").isEmpty(), 5000);
        JsonObject card = server.store().list("cards").get(0);
        AppHost.waitFor(form::isFinishing, 5000);
        assertEquals(area, PartDSteps.str(PartDSteps.content(card), "work_city"));
        // With the male button checked, the card's content stores sex as "1".
        assertEquals("1", PartDSteps.str(PartDSteps.content(card), "sex"));
        // backTo returns to the index, so the card tab is read again with the new card on it.
        Index_3_Fragment shown = PartDSteps.cardTab(PartDSteps.backTo(index));
        assertTrue(AppHost.visibleTexts(shown.getActivity()).containsAll(java.util.Arrays.asList("王五", "星河科技有限公司")));

        // edited again, the form shows the area saved
        shown.getView().findViewById(R.id.card_edit_layout).performClick();
        Card4BusinessEditActivity again = AppHost.next(shown.getActivity());
        TextView location = again.findViewById(R.id.text_location);
        // The reopened form loads the saved card, so the location shows the saved area only once
        // that load has been applied.
        AppHost.waitFor(() -> area.equals(location.getText().toString()), 5000);
        assertEquals(area, location.getText().toString());
    }
}
