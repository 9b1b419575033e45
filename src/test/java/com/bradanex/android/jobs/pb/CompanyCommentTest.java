/*
 * Drives a signed-in user through rating the 绿源 company on its comment page and checks the app end
 * to end against the stub server. The five seek bars and the text are set, the submission is
 * checked in the server's stored comments, and the page is opened a second time to see that it
 * fills from the saved comment. It ends by checking the 200-character limit warning.
 */
package com.bradanex.android.jobs.pb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.SeekBar;
import android.widget.TextView;

import com.bradanex.android.R;
import com.bradanex.android.activity.CompanyCommentActivity;
import com.bradanex.android.activity.DetailCompanyActivity;
import com.bradanex.android.activity.IndexActivity;
import com.bradanex.android.host.AppHost;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import server.StubServer;

/** Job 5: rating and commenting on a company from its page, signed in. */
@RunWith(RobolectricTestRunner.class)
public class CompanyCommentTest extends PartBTest {


    /**
     * Walks the view tree depth first and adds each SeekBar in layout order, so the list's order
     * is the order the bars appear on the page; an empty group adds nothing.
     */
    private static void seekBars(View view, List<SeekBar> out) {
        if (view instanceof SeekBar) {
            out.add((SeekBar) view);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                seekBars(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    @Test
    public void fiveScoresAndTextAreSentAndShownAgain() throws Exception {
        IndexActivity index = AppHost.toIndex();
        AppHost.signIn(index, "13800005555");
        StubServer server = StubServer.running();
        DetailCompanyActivity detail = PartBSteps.openCompany(index, "绿源");
        detail.findViewById(R.id.pj_layout).performClick();
        CompanyCommentActivity comment = AppHost.next(detail);
        // The condition never holds, so this waits out the full 500 ms before the bars are read.
        AppHost.waitFor(() -> false, 500);

        List<SeekBar> bars = new ArrayList<>();
        seekBars(comment.findViewById(R.id.layout_commend), bars);
        // The five bars are matched to the five score fields by this order, so adding or
        // reordering a bar in the layout shifts every later score.
        assertEquals(5, bars.size());
        // The stored scores come out as progress divided by 20: 100 gives 5.0, 80 gives 4.0, down
        // to 20 giving 1.0.
        int[] progress = {100, 80, 60, 40, 20};
        for (int i = 0; i < 5; i++) {
            bars.get(i).setProgress(progress[i]);
        }
        EditText text = comment.findViewById(R.id.comment_et);
        text.setText("服务周到，交货及时");
        // The counter shows the characters left out of 200; the typed comment is 9 characters, so
        // it reads 191.
        assertEquals(String.valueOf(200 - 9), ((TextView) comment.findViewById(R.id.jishuqi_tv)).getText().toString());
        comment.findViewById(R.id.submit_comment_layout).performClick();
        AppHost.waitFor(comment::isFinishing, 5000);
        assertEquals("提交成功！", ShadowToast.getTextOfLatestToast());

        // 绿源 is the company keyed c1003; get(0) fails with an index error if the submission stored
        // nothing.
        JsonObject stored = server.store().filter("comments", "corp_key", "c1003").get(0);
        assertEquals("服务周到，交货及时", stored.get("content").getAsString());
        assertEquals(5.0, stored.get("product_quality_score").getAsDouble(), 0.001);
        assertEquals(4.0, stored.get("after_sales_score").getAsDouble(), 0.001);
        assertEquals(3.0, stored.get("employee_quality_score").getAsDouble(), 0.001);
        assertEquals(2.0, stored.get("agreement_case_score").getAsDouble(), 0.001);
        assertEquals(1.0, stored.get("social_responsibility_score").getAsDouble(), 0.001);

        // opened again, the page shows the comment given
        Thread.sleep(PartBSteps.CLICK_GAP);
        // The sleep before this tap outlasts the fast-click window, so the second tap on the same
        // layout is not dropped.
        detail.findViewById(R.id.pj_layout).performClick();
        CompanyCommentActivity again = AppHost.next(detail);
        // The field starts empty and is filled once the saved comment comes back from the server.
        AppHost.waitFor(() -> ((EditText) again.findViewById(R.id.comment_et)).length() > 0, 5000);
        assertEquals("服务周到，交货及时", ((EditText) again.findViewById(R.id.comment_et)).getText().toString());

        // more than 200 characters: the page warns
        ((EditText) again.findViewById(R.id.comment_et)).setText(new String(new char[201]).replace('\0', '好'));
        // 201 copies of one character, built by replacing the zero chars of a new array, are one
        // over the limit; the toast is checked right after setText.
        assertEquals("超过字数限制了", ShadowToast.getTextOfLatestToast());
    }
}
