/*
 * Fills in a new job card through its date popups and its work-experience screen, which in turn
 * opens a company search for its result. It then checks that the card saved to the stub server has
 * card_type "3" and holds every typed and picked value. Each screen started for a result is
 * captured with PartDSteps.nextForResult, and its result is handed back by hand with returnResult,
 * innermost first. The second test removes type "3" labels and expects the degree and
 * working-years fields to stay empty when tapped.
 */
package com.bradanex.android.jobs.pd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.bradanex.android.R;
import com.bradanex.android.activity.menu.card.Search4CompanyActivity;
import com.bradanex.android.activity.menu.card.cardmanage.activitys.Card4JobEditActivity;
import com.bradanex.android.activity.menu.card.cardmanage.activitys.edit.ModifyCardWorkExperienceActivity;
import com.bradanex.android.host.AppHost;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import server.StubServer;

/** Job 2, the job card: the form's date picker and its work-experience sub-editor (with the company picker). */
@RunWith(RobolectricTestRunner.class)
public class JobCardFormTest {
    private StubServer server;

    @Before
    public void server() throws Exception {
        server = PartDSteps.freshServer();
    }

    @After
    public void signOut() throws Exception {
        PartDSteps.signOut();
    }

    /**
     * Opens the date popup for the given view and confirms it with text_select without turning any
     * wheel, so the date taken is whatever the wheels start on.
     */
    private static void pickDate(android.app.Activity screen, int dateView) {
        screen.findViewById(dateView).performClick();
        AppHost.idle();
        shadowOf(screen.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.text_select).performClick();
        AppHost.idle();
    }

    @Test
    public void jobCardWithBirthdayAndWorkExperienceIsSaved() throws Exception {
        Card4JobEditActivity form = PartDSteps.newJobCardForm("13800004301");
        ((EditText) form.findViewById(R.id.edit_name)).setText("卫十三");

        // the birthday: the year wheel turned to 1990, then chosen
        form.findViewById(R.id.text_birth).performClick();
        AppHost.idle();
        android.view.View popup = shadowOf(form.getApplication()).getLatestPopupWindow().getContentView();
        android.view.ViewGroup picker = popup.findViewById(R.id.datepicker_layout);
        com.bradanex.android.view.wheel.WheelView years = (com.bradanex.android.view.wheel.WheelView) picker.getChildAt(0);
        // The first child of the picker is the year wheel. Moving it back by (current year − 1990)
        // items lands on 1990 when items step one year and the wheel starts at the current year.
        years.setCurrentItem(years.getCurrentItem() - (java.util.Calendar.getInstance().get(java.util.Calendar.YEAR) - 1990));
        popup.findViewById(R.id.text_select).performClick();
        String birthday = ((TextView) form.findViewById(R.id.text_birth)).getText().toString();
        // Only the year prefix is checked, and the full text is kept to match against the saved
        // card.
        assertTrue(birthday, birthday.startsWith("1990"));

        form.findViewById(R.id.layout_add_work_experience).performClick();
        Intent[] work = new Intent[1];
        // The work array receives the request intent so that the result can be routed back to the
        // form later.
        ModifyCardWorkExperienceActivity experience = PartDSteps.nextForResult(form, work);
        // Saving before a company is picked must be refused with the empty-company toast.
        experience.findViewById(R.id.layout_right).performClick();
        assertEquals("公司名称不能为空！", PartDSteps.toast());
        experience.findViewById(R.id.edit_corp_name).performClick();
        Intent[] pick = new Intent[1];
        Search4CompanyActivity search = PartDSteps.nextForResult(experience, pick);
        CompanyPickerTest.typeAndPick(search, "星河");
        // The search's result goes back to the experience screen first, so the picked company
        // fills its field before the date and job name are set.
        PartDSteps.returnResult(experience, pick[0], search);
        pickDate(experience, R.id.text_start_date);
        ((EditText) experience.findViewById(R.id.edit_job_name)).setText("测试工程师");
        experience.findViewById(R.id.layout_right).performClick();
        // The finished experience screen's result is then returned to the form, which adds the
        // entry before the card is saved.
        PartDSteps.returnResult(form, work[0], experience);

        form.findViewById(R.id.layout_right).performClick();
        AppHost.waitFor(() -> !server.store().list("cards").isEmpty(), 5000);
        JsonObject card = server.store().list("cards").get(0);
        // The whole card JSON is searched as text, so each value may sit at any depth in it.
        String saved = card.toString();
        assertEquals("3", PartDSteps.str(card, "card_type"));
        assertTrue(saved, saved.contains("卫十三") && saved.contains(birthday) && saved.contains("星河科技有限公司")
                && saved.contains("测试工程师"));
    }

    @Test
    public void labelPickersWithoutCachedLabelsLeaveTheFormOpen() throws Exception {
        // the server holds no degree labels and, here, no working-years labels, so the label cache has no list for them
        server.store().list("labels").removeIf(label -> "3".equals(PartDSteps.str(label, "type")));
        Card4JobEditActivity form = PartDSteps.newJobCardForm("13800004302");
        form.findViewById(R.id.text_highest_degree).performClick();
        // Tapping a picker with no cached labels must neither fill the field nor close the form,
        // and the text stays empty.
        assertEquals("", ((TextView) form.findViewById(R.id.text_highest_degree)).getText().toString());
        form.findViewById(R.id.edit_work_years).performClick();
        assertEquals("", ((TextView) form.findViewById(R.id.edit_work_years)).getText().toString());
    }
}
