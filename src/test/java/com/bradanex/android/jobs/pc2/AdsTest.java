/*
 * Exercises the ad screens against the stub server. The user's ad list stays empty while the
 * company's claim is unpaid, and shows one running ad once a paid claim exists. From that row the
 * test opens the ad detail and its statistics, the company page with its ad pager, and the history
 * list, where a long press and a confirmation delete the ad. The second test opens the contact
 * form the way the web page's script bridge does. It checks the refusals for a missing company and
 * a bad mobile number before a valid request is stored.
 */
package com.bradanex.android.jobs.pc2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.widget.ListView;

import com.bradanex.android.R;
import com.bradanex.android.activity.DetailCompanyActivity;
import com.bradanex.android.activity.IndexActivity;
import com.bradanex.android.activity.menu.advertise.AdActivity;
import com.bradanex.android.activity.menu.advertise.AdCompanyActivity;
import com.bradanex.android.activity.menu.advertise.AdDetailActivity;
import com.bradanex.android.activity.menu.advertise.AdDialog;
import com.bradanex.android.activity.menu.advertise.AdStatisticsActivity;
import com.bradanex.android.activity.menu.card.Search4CompanyActivity;
import com.bradanex.android.bean.MyJsObj;
import com.bradanex.android.common.constants.Constants;
import com.bradanex.android.host.AppHost;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/** Job 13: the ads of my company (menu "ads"), detail, statistics, history and delete, the ad pager, the contact form. */
@RunWith(RobolectricTestRunner.class)
public class AdsTest {

    @Test
    public void myCompanysAdsDetailStatisticsHistoryDeleteAndAdPager() throws Exception {
        IndexActivity index = Pc2Steps.signedIn();
        // an unpaid claim opens nothing: no ads of mine
        String unpaid = Pc2Steps.claimOrder(index, "c1002", "远航投资有限公司", false);
        AdCompanyActivity none = Pc2Steps.open(index, R.id.ad_layout);
        ListView empty = none.findViewById(R.id.m_listview);
        // A fixed 1000 ms pause, because an empty list gives no count change to poll for.
        AppHost.waitFor(() -> false, 1000);
        assertEquals(0, empty.getAdapter().getCount());
        assertTrue(!Pc2Steps.store().isPaid(unpaid));

        // Claims the same company again, this time paid, which makes its ad appear in the list.
        Pc2Steps.claimOrder(index, "c1002", "远航投资有限公司", true);
        AdCompanyActivity ads = Pc2Steps.open(index, R.id.ad_layout);
        ListView list = ads.findViewById(R.id.m_listview);
        // The adapter can be unset until the reply arrives, so it is checked for null before the
        // count is read.
        assertTrue(AppHost.waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 1, 3000));
        String row = Pc2Steps.rows(list);
        // The row must show the company name, the slogan and the valid-status text.
        assertTrue(row, row.contains("远航投资有限公司") && row.contains("专业投资，稳健回报") && row.contains("有效"));

        // detail, then its statistics
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        AdDetailActivity detail = AppHost.next(ads);
        assertTrue(AppHost.waitFor(() -> AppHost.visibleTexts(detail).contains("专业投资，稳健回报"), 3000));
        AdStatisticsActivity stats = Pc2Steps.open(detail, R.id.save_tv);
        assertTrue(AppHost.waitFor(() -> AppHost.visibleTexts(stats).toString().contains("远航投资有限公司"), 3000));
        // Prints the statistics texts to the test output; no assertion depends on it.
        System.out.println(AppHost.visibleTexts(stats));

        // the ad pager on my company's page shows the other companies' running ads
        Pc2Steps.tap(list.getAdapter().getView(0, null, list).findViewById(R.id.layout_company_name));
        DetailCompanyActivity company = AppHost.next(ads);
        ViewPager pager = company.findViewById(R.id.viewpager_ad);
        // A pager count of 1 means one other company's ad is running.
        assertTrue(AppHost.waitFor(() -> pager.getAdapter().getCount() == 1, 3000));
        AppHost.waitFor(() -> false, 500);
        System.out.println(AppHost.visibleTexts(company));
        assertTrue(AppHost.visibleTexts(company).contains("企业软件，一站服务"));

        // history, then delete
        Pc2Steps.tap(list.getAdapter().getView(0, null, list).findViewById(R.id.layout_history));
        AdActivity history = AppHost.next(ads);
        ListView old = history.findViewById(R.id.m_listview);
        assertTrue(AppHost.waitFor(() -> old.getAdapter() != null && old.getAdapter().getCount() == 1, 3000));
        // Calls the long-click listener directly with row 0's view, which opens the delete
        // confirmation.
        old.getOnItemLongClickListener().onItemLongClick(old, old.getAdapter().getView(0, null, old), 0, 0);
        Pc2Steps.dialogButton("确定");
        // The ad with key ad1 is gone from the store once the delete has reached the server.
        assertTrue(AppHost.waitFor(() -> Pc2Steps.store().find("ads", "ad_key", "ad1") == null, 3000));
    }

    /** The contact form, as the ad web page's script opens it: a company chosen by search, a phone checked. */
    @Test
    public void contactFormNeedsACompanyAndAMobile() throws Exception {
        IndexActivity index = Pc2Steps.signedIn();
        // callAdDialog is the method the web page's script bridge calls; here it is called from
        // Java with the index activity.
        new MyJsObj(index).callAdDialog();
        AdDialog form = AppHost.next(index);
        Pc2Steps.type(form, R.id.edt_name, "李四");
        Pc2Steps.type(form, R.id.edt_phone, "12345");
        Pc2Steps.tap(form.findViewById(R.id.text_sure));
        // With no company chosen the form refuses before it checks the phone, even though 12345 is
        // also invalid.
        assertEquals("请选择需要发布广告的公司！", Pc2Steps.toast());

        Search4CompanyActivity search = Pc2Steps.open(form, R.id.text_company_name);
        // the company typed in full and confirmed (the picker's list is the card part's search)
        Pc2Steps.type(search, R.id.search_et, "绿源农业发展有限公司");
        // Confirming the search screen takes the typed name as the chosen company and closes the
        // picker.
        Pc2Steps.tap(search.findViewById(R.id.text_sure));
        assertTrue(AppHost.waitFor(search::isFinishing, 3000));
        Pc2Steps.returnTo(form, search);
        Pc2Steps.tap(form.findViewById(R.id.text_sure));
        // With the company set, the five-digit number is refused as a mobile number and nothing is
        // stored.
        assertEquals("手机号码错误！", Pc2Steps.toast());
        assertTrue(Pc2Steps.store().list("adContacts").isEmpty());

        Pc2Steps.type(form, R.id.edt_phone, "13977778888");
        Pc2Steps.tap(form.findViewById(R.id.text_sure));
        // A valid 11-digit mobile number lets the form send and close.
        assertTrue(AppHost.waitFor(form::isFinishing, 3000));
        List<JsonObject> sent = Pc2Steps.store().list("adContacts");
        assertEquals(1, sent.size());
        assertEquals("绿源农业发展有限公司", sent.get(0).get("corp_name").getAsString());
        assertEquals("13977778888", sent.get(0).get("mobile").getAsString());
    }
}
