/*
 * Reaches the feedback screen the way a user does (signed in, then menu, settings, feedback row)
 * and checks what it sends to the StubServer store. One test fills in an email, a text and a type,
 * and expects a success toast, the screen to finish and a stored feedback record holding those
 * values. The other expects an empty text and a malformed email to be refused with toasts, the
 * screen to stay open and nothing to be sent.
 */
package com.bradanex.android.jobs.pa1;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;
import android.widget.GridView;

import com.bradanex.android.R;
import com.bradanex.android.activity.IndexActivity;
import com.bradanex.android.activity.menu.QuestionRefrectActivity;
import com.bradanex.android.activity.menu.SettingActivity;
import com.bradanex.android.common.constants.Constants;
import com.bradanex.android.host.AppHost;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import server.StubServer;

/** Job 6: feedback (QuestionRefrectActivity), from the settings screen's 意见反馈 row. */
@RunWith(RobolectricTestRunner.class)
public class FeedbackJobTest {
    private StubServer server;

    @Before
    public void server() throws Exception {
        server = PartASteps.fresh();
    }

    /**
     * Each screen is handed over to the next through AppHost.next, so these taps must happen in
     * this order.
     */
    private QuestionRefrectActivity feedback() throws Exception {
        IndexActivity index = PartASteps.signedIn("13800008888");
        PartASteps.openMenu(index);
        PartASteps.tapMenu(index, R.id.sz_layout);
        SettingActivity settings = AppHost.next(index);
        settings.findViewById(R.id.feedback_layout).performClick();
        return AppHost.next(settings);
    }

    @Test
    public void feedbackIsSentWithEmailTextAndType() throws Exception {
        QuestionRefrectActivity screen = feedback();
        ((EditText) screen.findViewById(R.id.edit_email)).setText("li@example.com");
        ((EditText) screen.findViewById(R.id.edit_response)).setText("搜索结果太慢");
        GridView types = screen.findViewById(R.id.grid_view_type);
        // The type grid is expected to hold six choices.
        assertEquals(6, types.getAdapter().getCount());
        // Position 2 is chosen, and the stored record's type is expected to be that position as
        // the string "2".
        types.performItemClick(null, 2, 2);
        screen.findViewById(R.id.save_tv).performClick();
        // Waits up to 5000 ms for the request to complete and the screen to close.
        AppHost.waitFor(screen::isFinishing, 5000);
        assertEquals("反馈成功，我们将尽快改善，谢谢您的宝贵意见！", PartASteps.toast());
        JsonObject sent = server.store().find("feedback", "usr_key", Constants.USER_KEY);
        assertEquals("搜索结果太慢", sent.get("content").getAsString());
        assertEquals("li@example.com", sent.get("email").getAsString());
        assertEquals("2", sent.get("type").getAsString());
    }

    @Test
    public void emptyTextOrABadEmailIsRefused() throws Exception {
        QuestionRefrectActivity screen = feedback();
        ((EditText) screen.findViewById(R.id.edit_email)).setText("li@example.com");
        // Only the email is filled in, so the empty-text check is expected to fire first.
        screen.findViewById(R.id.save_tv).performClick();
        assertEquals("请填写反馈内容！", PartASteps.toast());

        ((EditText) screen.findViewById(R.id.edit_response)).setText("建议");
        ((EditText) screen.findViewById(R.id.edit_email)).setText("not-an-email");
        screen.findViewById(R.id.save_tv).performClick();
        assertEquals("邮箱信息错误！", PartASteps.toast());

        // The condition never holds, so this is a plain 300 ms pause that lets any late request
        // land before the store is checked.
        AppHost.waitFor(() -> false, 300);
        assertFalse(screen.isFinishing());
        assertTrue(server.store().list("feedback").isEmpty());
    }
}
