/*
 * Covers the "my companies" list reached from the sliding menu, and two screens started directly
 * with intents: the claim agreement and the company label editor. Each test signs in with its own
 * phone number on the server PartCSteps.freshServer sets up, and where membership is needed
 * records a paid claim with PartCSteps.paidClaim. Outcomes are checked from the adapter's rows,
 * the texts shown, the result the activity sets (read through Robolectric shadows), the stub
 * server's store and the latest dialog.
 */
package com.bradanex.android.jobs.pc1;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.bradanex.android.R;
import com.bradanex.android.activity.IndexActivity;
import com.bradanex.android.activity.menu.MyEnterpriseActivity;
import com.bradanex.android.activity.menu.claim.ClaimAcceptActivity;
import com.bradanex.android.activity.menu.edit.SelectAndAddTagsActivity;
import com.bradanex.android.activity.menu.partner.ApplyJoinActivity;
import com.bradanex.android.host.AppHost;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import server.Store;
import server.StubServer;

/** My companies from the sliding menu, and screens nothing in the app starts, started as the host would, with the extras their code reads. */
@RunWith(RobolectricTestRunner.class)
public class UnstartedScreensTest {
    @Before
    public void server() throws Exception {
        PartCSteps.freshServer();
    }

    @After
    public void signOut() {
        PartCSteps.signedOut();
    }

    @Test
    public void myEnterprisesListsTheOpenedClaimAndTheAgreementLeadsToTheClaimForm() throws Exception {
        IndexActivity index = PartCSteps.signedIn("13700001111");
        // The paid claim for c1002 is what the list below is expected to show as its single row.
        PartCSteps.paidClaim("c1002", "绿源农业发展有限公司");

        // ownView finds the menu item in the index activity's own view tree. AppHost.next builds
        // the activity the click started.
        AppHost.ownView(index, R.id.my_enterprise_layout).performClick();
        Activity mine = AppHost.next(index);
        assertTrue(mine instanceof MyEnterpriseActivity);
        ListView list = mine.findViewById(R.id.m_orderlist);
        // The list fills only once the server answers, so the row count is polled for up to 3000
        // ms.
        AppHost.waitFor(() -> list.getAdapter().getCount() == 1, 3000);
        // Row 0 is built straight from the adapter rather than read from a laid-out child.
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("绿源农业发展有限公司", ((TextView) row.findViewById(R.id.corp_name_tv)).getText().toString());

        Activity agreement = AppHost.start(new Intent(index, ClaimAcceptActivity.class)
                .putExtra("company_name", "远航投资有限公司").putExtra("corp_key", "c1003"));
        // The agreement screen shows 开通会员 before its next button is tapped.
        assertTrue(AppHost.visibleTexts(agreement).contains("开通会员"));
        agreement.findViewById(R.id.text_next).performClick();
        Activity form = AppHost.next(agreement);
        assertTrue(form instanceof ApplyJoinActivity);
        // The claim form is started with type 102, the same value CalculatorTest passes to the
        // calculator.
        assertEquals(102, form.getIntent().getIntExtra("type", 0));
        assertTrue(AppHost.visibleTexts(form).contains("远航投资有限公司"));
    }

    @Test
    public void aMemberAddsACompanyLabel() throws Exception {
        IndexActivity index = PartCSteps.signedIn("13700002222");
        PartCSteps.paidClaim("c1001", "星河科技有限公司");

        // The label editor is opened for c1001, the company this user has just paid a claim for.
        Activity tags = AppHost.start(new Intent(index, SelectAndAddTagsActivity.class).putExtra("corp_key", "c1001"));
        // Waiting for the existing label 高新技术企业 to appear means the labels have loaded before
        // anything is typed.
        AppHost.waitFor(() -> PartCSteps.text(tags, "高新技术企业") != null, 3000);
        EditText add = tags.findViewById(R.id.add_tag_et);
        // done on the empty field adds nothing
        add.onEditorAction(EditorInfo.IME_ACTION_DONE);
        add.setText("专精特新");
        // Typing a label and pressing done adds it as a new shown label.
        add.onEditorAction(EditorInfo.IME_ACTION_DONE);
        AppHost.idle();
        assertTrue(AppHost.visibleTexts(tags).toString(), PartCSteps.text(tags, "专精特新") != null);
        // layout_right saves the labels.
        tags.findViewById(R.id.layout_right).performClick();
        // saved: the screen closes and hands the labels back
        assertTrue(AppHost.waitFor(tags::isFinishing, 3000));
        assertEquals(Activity.RESULT_OK, shadowOf(tags).getResultCode());
        String labels = shadowOf(tags).getResultIntent().getStringExtra("enterprise_label");
        // The returned labels are comma-joined. The absence of ",," shows the done on the empty
        // field left no empty entry.
        assertTrue(labels, labels.contains("专精特新") && !labels.contains(",,"));
        // The store is checked too: the corpLabels record for c1001 holds the new label in its
        // content.
        JsonObject saved = StubServer.running().store().find("corpLabels", "corp_key", "c1001");
        assertTrue(String.valueOf(saved), Store.str(saved, "content").contains("专精特新"));
    }

    @Test
    public void theBackKeyOnTheLabelsAsksBeforeLeaving() throws Exception {
        IndexActivity index = PartCSteps.signedIn("13700003333");
        Activity tags = AppHost.start(new Intent(index, SelectAndAddTagsActivity.class).putExtra("corp_key", "c1001"));
        // A full back press, key down then key up, sent through dispatchKeyEvent.
        tags.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        tags.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        AppHost.idle();
        // A dialog is showing and the screen is not finishing, so back did not leave at once.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertFalse(tags.isFinishing());
    }
}
