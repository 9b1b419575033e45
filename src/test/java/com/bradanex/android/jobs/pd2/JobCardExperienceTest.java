/*
 * Writes work and project records on the job card's record editor and checks how each one is
 * refused or listed. Each record screen is started for a result from the job card editor built by
 * JobCardPickersTest. Its result is passed back by hand through the captured intent so the
 * editor's rows update. The company of a work record is filled through a nested search, started
 * for a result in the same way. Dates go through pickDate, which reads the screen's popupWindow
 * field, turns the picker to a year and month and confirms.
 */
package com.bradanex.android.jobs.pd2;

import com.bradanex.android.jobs.pd.PartDSteps;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.bradanex.android.R;
import com.bradanex.android.activity.menu.card.CardEditManageActivity;
import com.bradanex.android.activity.menu.card.MySocialityCardActivity;
import com.bradanex.android.activity.menu.card.Search4CardActivity;
import com.bradanex.android.host.AppHost;
import com.bradanex.android.view.MyDatePicker;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;


/** Job 2/4: a work record written on CardEditManageActivity with its company search and date pickers, listed on the job card. */
@RunWith(RobolectricTestRunner.class)
public class JobCardExperienceTest {
    @Before
    public void server() throws Exception {
        // Each test gets a fresh stub server and signs in with its own number.
        PartDSteps.freshServer();
    }

    @After
    public void signOut() throws Exception {
        PartDSteps.signOut();
    }

    @Test
    public void workRecordIsRefusedIncompleteOrBackwardsThenListed() throws Exception {
        PartDSteps.signedIn("13800009301");
        MySocialityCardActivity editor = JobCardPickersTest.jobCardEditor();

        JobCardPickersTest.row(editor, "工作经历").performClick();
        Intent[] started = new Intent[1];
        CardEditManageActivity work = PartDSteps.nextForResult(editor, started);
        ((EditText) work.findViewById(R.id.text_first_content)).setText("测试工程师");
        // the company is picked from the search (Search4CardActivity)
        work.findViewById(R.id.text_second_content_2).performClick();
        Intent[] searched = new Intent[1];
        Search4CardActivity search = PartDSteps.nextForResult(work, searched);
        ((EditText) search.findViewById(R.id.search_et)).setText("星河");
        ListView found = search.findViewById(R.id.listview);
        AppHost.waitFor(() -> found.getAdapter() != null && found.getAdapter().getCount() > 0, 5000);
        found.performItemClick(null, 0, 0);
        // Choosing a company finishes the search at once, so its result can be handed back without
        // waiting.
        assertTrue(search.isFinishing());
        PartDSteps.returnResult(work, searched[0], search);
        assertEquals("星河科技有限公司", ((TextView) work.findViewById(R.id.text_second_content_2)).getText().toString());
        work.findViewById(R.id.text_save).performClick();
        // With only the title and the company filled, the save is refused because the duties and
        // dates are still empty.
        assertEquals("请完善信息！", PartDSteps.toast());

        ((EditText) work.findViewById(R.id.text_third_content)).setText("负责自动化测试");
        pickDate(work, R.id.text_forth_content_start, 2030, 5);
        // An end of 2016.03 falls before a start of 2030.05, so the next save is refused.
        pickDate(work, R.id.text_forth_content_end, 2016, 3);
        work.findViewById(R.id.text_save).performClick();
        assertEquals("终止日期小于起始日期，请检查！", PartDSteps.toast());

        // A new pick replaces the start date, and the end is then set to 至今 instead of a date.
        pickDate(work, R.id.text_forth_content_start, 2015, 4);
        work.findViewById(R.id.text_forth_content_end).performClick();
        ((PopupWindow) PartDSteps.field(work, "popupWindow")).getContentView()
                .findViewById(R.id.datepicker_date_and_weekday).performClick();
        assertEquals("至今", ((TextView) work.findViewById(R.id.text_forth_content_end)).getText().toString());
        work.findViewById(R.id.text_save).performClick();
        // A complete record finishes the screen as soon as save is tapped.
        assertTrue(work.isFinishing());
        PartDSteps.returnResult(editor, started[0], work);
        // the record is listed under its company with its dates, title and duties
        assertEquals(java.util.Arrays.asList("星河科技有限公司", "2015.04-至今  测试工程师  负责自动化测试"),
                PartDSteps.texts(JobCardPickersTest.row(editor, "星河科技有限公司")).subList(0, 2));
    }

    @Test
    public void editedProjectRecordStaysAProject() throws Exception {
        PartDSteps.signedIn("13800009302");
        MySocialityCardActivity editor = JobCardPickersTest.jobCardEditor();

        JobCardPickersTest.row(editor, "项目经历").performClick();
        // One array is reused for every record screen, since each result is handed back before the
        // next screen starts.
        Intent[] started = new Intent[1];
        CardEditManageActivity project = PartDSteps.nextForResult(editor, started);
        ((EditText) project.findViewById(R.id.text_first_content)).setText("数据同步");
        ((EditText) project.findViewById(R.id.text_second_content)).setText("负责人");
        ((EditText) project.findViewById(R.id.text_third_content)).setText("同步服务");
        pickDate(project, R.id.text_forth_content_start, 2016, 3);
        // Here the dates run forward, from 2016.03 to 2017.05, so the save is accepted.
        pickDate(project, R.id.text_forth_content_end, 2017, 5);
        project.findViewById(R.id.text_save).performClick();
        PartDSteps.returnResult(editor, started[0], project);

        // the record is edited once, then opened again: it is still a project record
        JobCardPickersTest.row(editor, "数据同步").performClick();
        CardEditManageActivity edit = PartDSteps.nextForResult(editor, started);
        ((EditText) edit.findViewById(R.id.text_third_content)).setText("同步服务与校验");
        // Only the third field changes, so the second field's title and content must survive this
        // save.
        edit.findViewById(R.id.text_save).performClick();
        PartDSteps.returnResult(editor, started[0], edit);
        JobCardPickersTest.row(editor, "数据同步").performClick();
        CardEditManageActivity again = PartDSteps.nextForResult(editor, started);
        // After the edit, the second field still carries the project title and the role that was
        // typed in.
        assertEquals("项目角色", ((TextView) again.findViewById(R.id.text_second_title)).getText().toString());
        assertEquals("负责人", ((EditText) again.findViewById(R.id.text_second_content)).getText().toString());
    }

    /** Opens the date popup of this field, turns the wheels, and taps the pick button. */
    static void pickDate(android.app.Activity screen, int field, int year, int month) throws Exception {
        // Each call opens the field's own popup, and the popupWindow field is read after that
        // click so the newest popup is the one used.
        screen.findViewById(field).performClick();
        android.view.View popup = ((PopupWindow) PartDSteps.field(screen, "popupWindow")).getContentView();
        MyDatePicker picker = popup.findViewById(R.id.datepicker_layout);
        picker.setYear(year);
        picker.setMonth(month);
        // text_select writes the picker's year and month into the field.
        popup.findViewById(R.id.text_select).performClick();
    }
}
