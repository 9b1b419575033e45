/*
 * Walks the job card form from start to stored card. It types the name, follows the avatar choice
 * up to the gallery intent, turns the area wheels, and adds one education entry and one project
 * through their sub-editors. It then saves and inspects what the server store holds. Each
 * sub-editor is reached with PartDSteps.nextForResult, which is given a one-element Intent array,
 * and its result goes back to the form with PartDSteps.returnResult using started[0] from that
 * array. The server returned by freshServer is kept per test so the save can be polled in its
 * store.
 */
package com.bradanex.android.jobs.pd2;

import com.bradanex.android.jobs.pd.PartDSteps;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.bradanex.android.R;
import com.bradanex.android.activity.menu.card.cardmanage.activitys.Card4JobEditActivity;
import com.bradanex.android.activity.menu.card.cardmanage.activitys.edit.ModifyCardEducationActivity;
import com.bradanex.android.activity.menu.card.cardmanage.activitys.edit.ModifyCardPEActivity;
import com.bradanex.android.host.AppHost;
import com.bradanex.android.view.wheel.WheelView;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import server.StubServer;

/** Job 2: the job card form's avatar and area pickers, and its education and project sub-editors. */
@RunWith(RobolectricTestRunner.class)
public class JobCardSubEditorsTest {
    /**
     * Set before each test from freshServer, so the save check reads the store of this test's
     * server.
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
    public void jobCardWithAreaEducationAndProjectIsSaved() throws Exception {
        Card4JobEditActivity form = PartDSteps.newJobCardForm("13800009601");
        ((EditText) form.findViewById(R.id.edit_name)).setText("韩十四");

        // the avatar: the gallery is the device's, so the walk stops at the pick it asks for
        form.findViewById(R.id.img_avatar).performClick();
        // The option is found by its label in the most recent dialog's view tree.
        PartDSteps.click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "从相册选择");
        Intent pick = shadowOf(form).getNextStartedActivity();
        // Only the started intent's action is checked; no picture is delivered back to the form.
        assertEquals(Intent.ACTION_PICK, pick.getAction());

        // the area: the province wheel turned one step, then chosen
        form.findViewById(R.id.text_location).performClick();
        // The area chooser is a popup window, taken as the latest one the application's shadow
        // recorded.
        View popup = shadowOf(form.getApplication()).getLatestPopupWindow().getContentView();
        WheelView provinces = popup.findViewById(R.id.id_province);
        // Province index 1, with the city and district wheels left where they are, gives a label
        // that joins province, city and district names with no separator.
        provinces.setCurrentItem(1);
        popup.findViewById(R.id.text_select).performClick();
        String area = ((TextView) form.findViewById(R.id.text_location)).getText().toString();
        assertEquals("上海市上海市黄浦区", area);

        form.findViewById(R.id.layout_add_education_experience).performClick();
        // The same array serves both sub-editors; each returnResult passes whatever the
        // nextForResult just before it left in started[0].
        Intent[] started = new Intent[1];
        ModifyCardEducationActivity education = PartDSteps.nextForResult(form, started);
        ((EditText) education.findViewById(R.id.edit_school_name)).setText("星河大学");
        ((EditText) education.findViewById(R.id.edit_major_name)).setText("计算机");
        education.findViewById(R.id.edit_record).performClick(); // the server has no degree labels: no picker
        education.findViewById(R.id.layout_right).performClick();
        // Delivers the education editor's result to the form, using the intent that started it.
        PartDSteps.returnResult(form, started[0], education);

        form.findViewById(R.id.layout_add_program_experience).performClick();
        ModifyCardPEActivity project = PartDSteps.nextForResult(form, started);
        ((EditText) project.findViewById(R.id.edit_program_name)).setText("名片平台");
        ((EditText) project.findViewById(R.id.edit_program_role)).setText("负责人");
        project.findViewById(R.id.layout_right).performClick();
        PartDSteps.returnResult(form, started[0], project);
        // Both added entries must be visible on the form before it is saved.
        assertTrue(AppHost.visibleTexts(form).containsAll(java.util.Arrays.asList("星河大学", "名片平台", "负责人")));

        form.findViewById(R.id.layout_right).performClick();
        // The save is checked by polling for up to 5 seconds until the store's card list is no
        // longer empty; the first card is then read.
        AppHost.waitFor(() -> !server.store().list("cards").isEmpty(), 5000);
        JsonObject card = server.store().list("cards").get(0);
        String saved = card.toString();
        assertTrue(saved, saved.contains("韩十四") && saved.contains("星河大学") && saved.contains("计算机")
                && saved.contains("名片平台") && saved.contains("负责人"));
        // The stored work_city must equal the label shown on the form exactly.
        assertEquals(area, PartDSteps.str(card.getAsJsonObject("content"), "work_city"));
    }

    @Test
    public void areaOfACityWithoutDistrictsIsPicked() throws Exception {
        Card4JobEditActivity form = PartDSteps.newJobCardForm("13800009602");
        form.findViewById(R.id.text_location).performClick();
        View popup = shadowOf(form.getApplication()).getLatestPopupWindow().getContentView();
        ((WheelView) popup.findViewById(R.id.id_province)).setCurrentItem(2);
        ((WheelView) popup.findViewById(R.id.id_city)).setCurrentItem(2);
        // Province index 2 and city index 2 reach a city whose label has only the province and
        // city parts, with no district.
        popup.findViewById(R.id.text_select).performClick();
        assertEquals("广东省东莞市", ((TextView) form.findViewById(R.id.text_location)).getText().toString());
    }
}
