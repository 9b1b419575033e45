/*
 * Drives the one-field editors under Robolectric by building each Intent's extras by hand,
 * starting the activity with AppHost.start, pressing save, and checking the toast, whether the
 * activity is finishing, and the result it set. Every test starts after PartDSteps.freshServer and
 * ends with PartDSteps.signOut. ResultAtFinish records the result code and intent at the moment
 * finish runs, so a test can read what the editor handed back as it closed. Results that carry an
 * "obj" extra are passed through PartDSteps.parceled before the CradListBean is read back.
 */
package com.bradanex.android.jobs.pd2;

import com.bradanex.android.jobs.pd.PartDSteps;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.bradanex.android.R;
import com.bradanex.android.activity.menu.card.DateSelectActivity;
import com.bradanex.android.activity.menu.card.EditCardActivity;
import com.bradanex.android.bean.CradDetailBean;
import com.bradanex.android.bean.CradListBean;
import com.bradanex.android.host.AppHost;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowActivity;

/**
 * Job 4: the one-field editors. Nothing in the card editors' flow opens them now (their rows are typed in place),
 * so each is started with the extras its callers put (editContractInfo, CardEditManageActivity.intentByType).
 */
@RunWith(RobolectricTestRunner.class)
public class FieldEditorsTest {
    @Before
    public void server() throws Exception {
        // The returned value is not kept here, because these tests check toasts and activity
        // results rather than server state.
        PartDSteps.freshServer();
    }

    @After
    public void signOut() throws Exception {
        PartDSteps.signOut();
    }

    @Test
    public void emailEditorRefusesEmptyAndBadEmailThenReturnsTheEditedGroup() throws Exception {
        // Four titled rows are built so that index 3 exists; childPosition 3 below names the last
        // row, whose title matches the "title" extra.
        CradListBean contact = new CradListBean();
        contact.setType(101);
        java.util.ArrayList<CradDetailBean> rows = new java.util.ArrayList<>();
        for (String title : new String[] {"个人手机", "微信", "QQ", "邮箱"}) {
            CradDetailBean row = new CradDetailBean();
            row.setTitle(title);
            rows.add(row);
        }
        contact.setCradDetailBeans(rows);
        // The "content" extra is empty, so the text field opens empty and the first save is the
        // empty case.
        Intent i = new Intent(RuntimeEnvironment.getApplication(), EditCardActivity.class);
        i.putExtra("obj", contact);
        i.putExtra("parentPosition", 2);
        i.putExtra("childPosition", 3);
        i.putExtra("title", "邮箱");
        i.putExtra("content", "");
        EditCardActivity editor = AppHost.start(i);
        EditText field = editor.findViewById(R.id.et_set_nickname);
        // Saving the untouched empty field must give the fill-in toast.
        editor.findViewById(R.id.save_tv).performClick();
        assertEquals("请填写信息！", PartDSteps.toast());
        // "zhao@" has nothing after the @, and it must give a different toast from the empty case.
        field.setText("zhao@");
        editor.findViewById(R.id.save_tv).performClick();
        assertEquals("邮箱填写错误！", PartDSteps.toast());
        // Neither refusal closes the editor; only the valid address below does.
        assertFalse(editor.isFinishing());

        field.setText("zhao@mail.example");
        editor.findViewById(R.id.save_tv).performClick();
        assertTrue(editor.isFinishing());
        ShadowActivity shadow = Shadows.shadowOf(editor);
        // With these extras the expected result code is 2.
        assertEquals(2, shadow.getResultCode());
        CradListBean back = (CradListBean) PartDSteps.parceled(shadow.getResultIntent()).getSerializableExtra("obj");
        // The edited text must land in row 3, the row named by childPosition; the other rows are
        // not checked.
        assertEquals("zhao@mail.example", back.getCradDetailBeans().get(3).getContent());
    }

    /** EditCardActivity as the system sees it: the result it holds when it finishes is the one handed back. */
    public static class ResultAtFinish extends EditCardActivity {
        /**
         * Holds -99 until finish runs, so a test can tell whether finish was reached.
         */
        int code = -99;
        Intent data;

        @Override
        public void finish() {
            // The result is read before super.finish, so the fields hold the result as it stood
            // when the activity asked to close.
            code = Shadows.shadowOf(this).getResultCode();
            data = Shadows.shadowOf(this).getResultIntent();
            super.finish();
        }
    }

    @Test
    public void listEditorHandsTheAddedEntryBackWhenItCloses() throws Exception {
        CradListBean list = new CradListBean();
        list.setCradDetailBeans(new java.util.ArrayList<>());
        // Starting the subclass instead of EditCardActivity lets the test read the result captured
        // in finish.
        Intent i = new Intent(RuntimeEnvironment.getApplication(), ResultAtFinish.class);
        i.putExtra("obj", list);
        // This call passes a "type" extra and no "childPosition"; the list starts empty and the
        // entry is read back at index 0.
        i.putExtra("type", CradListBean.TYPE_JOIN_ASSOCIATIONS_ORGANIZAtions);
        i.putExtra("parentPosition", 1);
        i.putExtra("title", "加入的协会或组织");
        i.putExtra("content", "");
        ResultAtFinish editor = AppHost.start(i);
        ((EditText) editor.findViewById(R.id.et_set_nickname)).setText("青年企业家协会");
        editor.findViewById(R.id.save_tv).performClick();
        assertTrue(editor.isFinishing());
        // The result code must equal the "type" extra that was passed in.
        assertEquals(CradListBean.TYPE_JOIN_ASSOCIATIONS_ORGANIZAtions, editor.code);
        CradListBean back = (CradListBean) PartDSteps.parceled(editor.data).getSerializableExtra("obj");
        assertEquals("青年企业家协会", back.getCradDetailBeans().get(0).getContent());
    }

    @Test
    public void dateSelectRefusesMissingAndBackwardsDatesThenReturnsTheRange() throws Exception {
        // Only a "title" extra is given, so both date labels start unset.
        Intent i = new Intent(RuntimeEnvironment.getApplication(), DateSelectActivity.class);
        i.putExtra("title", "时间");
        DateSelectActivity dates = AppHost.start(i);
        // With only the start date picked, saving must give the missing-date toast.
        JobCardExperienceTest.pickDate(dates, R.id.text_start_date, 2018, 9);
        dates.findViewById(R.id.save_tv).performClick();
        assertEquals("请填写日期！", PartDSteps.toast());
        // An end of 2017.01 falls before the 2018.09 start, so saving must give the
        // backwards-range toast.
        JobCardExperienceTest.pickDate(dates, R.id.text_end_date, 2017, 1);
        dates.findViewById(R.id.save_tv).performClick();
        assertEquals("终止日期小于起始日期，请检查！", PartDSteps.toast());

        JobCardExperienceTest.pickDate(dates, R.id.text_end_date, 2020, 12);
        // The label shows the year, a dot and a two-digit month: 12 shows as "12", and the start
        // month 9 shows as "09" in the result below.
        assertEquals("2020.12", ((TextView) dates.findViewById(R.id.text_end_date)).getText().toString());
        dates.findViewById(R.id.save_tv).performClick();
        assertTrue(dates.isFinishing());
        ShadowActivity shadow = Shadows.shadowOf(dates);
        assertEquals(10, shadow.getResultCode());
        // The content joins the start and end labels with a hyphen: 2018.09 and 2020.12 give
        // "2018.09-2020.12", with result code 10.
        assertEquals("2018.09-2020.12", shadow.getResultIntent().getStringExtra("content"));
    }
}
