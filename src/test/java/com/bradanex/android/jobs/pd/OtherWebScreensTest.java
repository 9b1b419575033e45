/*
 * Opens six web screens directly, each with the extras its caller would put given as name/value
 * pairs, and checks the exact URL its WebView last loaded. For two of them it also reads the
 * myJsObj bridge object by reflection and checks a call on it. All screens are opened in one test
 * after a single sign-in, so user is the key the URLs and the bridge must carry.
 */
package com.bradanex.android.jobs.pd;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;

import com.bradanex.android.R;
import com.bradanex.android.activity.DetailCompanyActivity;
import com.bradanex.android.activity.web.MyWebViewAdvertiseActivity;
import com.bradanex.android.activity.web.MyWebViewHomeAdvertiseActivity;
import com.bradanex.android.activity.web.MyWebViewHomeCorpInfoActivity;
import com.bradanex.android.activity.web.MyWebViewHomeDetailActivity;
import com.bradanex.android.activity.web.MyWebViewOrgMemberDetailActivity;
import com.bradanex.android.activity.web.MyWebViewReportActivity;
import com.bradanex.android.bean.MyJsObj;
import com.bradanex.android.common.constants.Constants;
import com.bradanex.android.host.AppHost;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import server.StubServer;

/**
 * Job 11: the other web screens, each started with the extras its caller puts (ad list, home banner, home
 * company card, supply list, order detail, organisation member list): the page loaded and a bridge call answered.
 */
@RunWith(RobolectricTestRunner.class)
public class OtherWebScreensTest {

    @Before
    public void server() throws Exception {
        PartDSteps.freshServer();
    }

    @After
    public void signOut() throws Exception {
        PartDSteps.signOut();
    }

    private static Activity open(Class<? extends Activity> screen, String... extras) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen);
        // Extras are read as name then value, so an odd count throws
        // ArrayIndexOutOfBoundsException on extras[i + 1].
        for (int i = 0; i < extras.length; i += 2) {
            intent.putExtra(extras[i], extras[i + 1]);
        }
        return AppHost.start(intent);
    }

    private static String loaded(Activity screen) {
        // Every screen checked here is expected to keep its page in R.id.my_webview.
        return shadowOf((WebView) screen.findViewById(R.id.my_webview)).getLastLoadedUrl();
    }

    @Test
    public void eachPageLoadsWithItsParametersAndAnswersTheBridge() throws Exception {
        PartDSteps.signedIn("13800003901");
        String user = Constants.USER_KEY;

        // With an empty url extra, the expected page is advertiseDetail.html with method=android
        // and the user's key appended.
        Activity ad = open(MyWebViewAdvertiseActivity.class, "url", "", "corp_key", "c1001");
        assertEquals("http://m3.app-host.example/H5/YQC_H5_V2.0/advertiseDetail.html?method=android&usr_key=" + user,
                loaded(ad));
        // The bridge object handed to the page must carry the same user key as the URL.
        assertEquals(user, ((MyJsObj) PartDSteps.field(ad, "myJsObj")).getUsrKey());

        Activity banner = open(MyWebViewHomeAdvertiseActivity.class, "url", "http://m3.app-host.example/H5/ad.html?id=7");
        // This URL already has a query string, so method=android is expected to be appended with
        // "&"; corp.html below has none and gets "?".
        assertEquals("http://m3.app-host.example/H5/ad.html?id=7&method=android", loaded(banner));

        Activity corpInfo = open(MyWebViewHomeCorpInfoActivity.class, "url", "http://m3.app-host.example/H5/corp.html",
                "corp_key", "c1001", "title", "企业信息");
        assertEquals("http://m3.app-host.example/H5/corp.html?method=android", loaded(corpInfo));
        ((MyJsObj) PartDSteps.field(corpInfo, "myJsObj")).intent2DetailCompany("c1002");
        assertEquals(DetailCompanyActivity.class.getName(), AppHost.startedIntents(corpInfo).get(0).getComponent().getClassName());

        Activity detail = open(MyWebViewHomeDetailActivity.class, "url",
                "http://m3.app-host.example/H5/YQC_H5/supplyAndDemand.html?supply_demand_key=sd1", "corp_key", "c1001");
        assertEquals("http://m3.app-host.example/H5/YQC_H5/supplyAndDemand.html?supply_demand_key=sd1&method=android",
                loaded(detail));

        Activity report = open(MyWebViewReportActivity.class, "corp_key", "c1001");
        // Only the prefix is checked, so whatever the screen appends after report_version=1 is not
        // pinned.
        assertEquals(true, loaded(report).startsWith("http://m3.app.example/H5/Report/mReport.html?get_way=1&report_version=1"));

        Activity member = open(MyWebViewOrgMemberDetailActivity.class, "member_key", "m1", "orgtype", "1",
                "member_type", "1", "member_phone", "13900000001", "from", "member", "org_key", "o1");
        // The expected URL carries member_key m1 and orgtype=2, although the orgtype extra given
        // is "1". None of the phone, from or org_key extras appear in it.
        assertEquals("http://m3.app.example/H5/YQC_H5_V2.0/userInfo.html?method=android&member_key=m1&orgtype=2",
                loaded(member));
    }
}
