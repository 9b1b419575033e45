/*
 * Opens a company's detail page after sign-in and checks how MapActivity handles the address. A
 * system property fixes the coordinates every address is geocoded to, so the single marker can be
 * compared with them. Tapping the bubble over the marker offers navigation apps, and the first
 * starts a baidumap geocoder URI with the address. A company whose address is empty shows 未公示 and
 * only a toast when its address is tapped.
 */
package com.bradanex.android.jobs.pb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.TextView;

import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.bradanex.android.R;
import com.bradanex.android.activity.DetailCompanyActivity;
import com.bradanex.android.activity.IndexActivity;
import com.bradanex.android.activity.MapActivity;
import com.bradanex.android.host.AppHost;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import server.StubServer;

/** Job 7: the company's address on the map (Baidu stand-in) and the navigation choices. */
@RunWith(RobolectricTestRunner.class)
public class CompanyMapTest extends PartBTest {

    /**
     * Given as latitude,longitude; the marker assertions below compare against these two numbers
     * within 1e-4.
     */
    @Before
    public void geocodeAt() {
        // where the stand-in geocoder puts every address
        System.setProperty("stub.geocode", "31.2050,121.6020");
    }

    @After
    public void geocodeAnywhere() {
        // Cleared so the fixed point does not carry over to tests run after this class.
        System.clearProperty("stub.geocode");
    }

    @Test
    public void addressIsMarkedWhereGeocodedAndNavigationOffered() throws Exception {
        IndexActivity index = AppHost.toIndex();
        AppHost.signIn(index, "13800007777");
        DetailCompanyActivity detail = PartBSteps.openCompany(index, "星河");
        detail.findViewById(R.id.dizhi_layout).performClick();
        MapActivity map = AppHost.next(detail);
        // The map gets the full address as end_location.
        assertEquals("上海市浦东新区张江路100号", map.getIntent().getStringExtra("end_location"));

        MapView mapView = map.findViewById(R.id.bmapView);
        List<Marker> markers = mapView.getMap().getMarkers();
        assertEquals(1, markers.size());
        assertEquals(31.2050, markers.get(0).getPosition().latitude, 1e-4);
        assertEquals(121.6020, markers.get(0).getPosition().longitude, 1e-4);

        // the bubble over the marker offers the map apps; the first navigates to the address
        ((ViewGroup) mapView).getChildAt(mapView.getChildCount() - 1).performClick();
        AppHost.idle();
        Dialog choices = ShadowDialog.getLatestDialog();
        assertTrue(choices.isShowing());
        choices.findViewById(R.id.layout_choose1).performClick();
        List<Intent> started = AppHost.startedIntents(map);
        // Exactly one intent: the chosen navigation app, addressed by URI and not by component.
        assertEquals(1, started.size());
        assertTrue(started.get(0).getDataString(), started.get(0).getDataString().startsWith("baidumap://map/geocoder?"));
        assertTrue(started.get(0).getData().getQueryParameter("address").equals("上海市浦东新区张江路100号"));
    }

    @Test
    public void companyWithoutAddressOpensNoMap() throws Exception {
        // the farming company's address is not on file
        StubServer.running().store().company("c1003").addProperty("address", "");
        IndexActivity index = AppHost.toIndex();
        AppHost.signIn(index, "13800007777");
        DetailCompanyActivity detail = PartBSteps.openCompany(index, "绿源");
        TextView address = detail.findViewById(R.id.dizhi_tv);
        // The detail page fills in its address after loading; 未公示 is what it shows for an empty
        // one.
        AppHost.waitFor(() -> "未公示".equals(address.getText().toString()), 3000);
        assertEquals("未公示", address.getText().toString());
        detail.findViewById(R.id.dizhi_layout).performClick();
        // No map screen is started; the user gets a toast instead.
        assertNull(AppHost.next(detail));
        assertEquals("该企业地址不详！", ShadowToast.getTextOfLatestToast());
    }
}
