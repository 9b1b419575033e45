/*
 * Drives the settings screen reached from the main screen's sliding menu against a stub server,
 * and checks both what the rows show and the records the server keeps. Each test starts from a
 * fresh server and signs in with one phone. It then opens settings through a shared helper that
 * waits for the version text to load. The tests cover the message-tip switch, the feedback, about
 * and user-type rows, the update check with a rejected download, and logging out and back in by
 * SMS code.
 */
package com.bradanex.android.jobs.pa1;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Environment;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.bradanex.android.R;
import com.bradanex.android.activity.IndexActivity;
import com.bradanex.android.activity.LoginActivity;
import com.bradanex.android.activity.MsgTipSettingActivity;
import com.bradanex.android.activity.menu.QuestionRefrectActivity;
import com.bradanex.android.activity.menu.SettingActivity;
import com.bradanex.android.common.constants.Constants;
import com.bradanex.android.host.AppHost;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

import server.StubServer;

/** Job 5: the settings screen's rows, from the sliding menu's 设置 item. */
@RunWith(RobolectricTestRunner.class)
public class SettingsJobTest {
    private static final String PHONE = "13800007777";
    private StubServer server;

    /**
     * Runs before every test, so each test starts from the server state that PartASteps.fresh
     * returns and the store records read later belong only to that test.
     */
    @Before
    public void server() throws Exception {
        server = PartASteps.fresh();
    }

    /**
     * Opens settings the way a user does: the menu, then the settings row, then the screen that
     * row started. It returns once the version label shows text or the 5 s wait ends, so callers
     * normally get a loaded screen.
     */
    private SettingActivity settings(IndexActivity index) throws Exception {
        PartASteps.openMenu(index);
        PartASteps.tapMenu(index, R.id.sz_layout);
        SettingActivity settings = AppHost.next(index);
        TextView version = settings.findViewById(R.id.text_version);
        AppHost.waitFor(() -> version.getText().length() > 0, 5000);
        return settings;
    }

    @Test
    public void rowsOpenTheirScreensAndSwitchTheUserType() throws Exception {
        SettingActivity settings = settings(PartASteps.signedIn(PHONE));
        assertEquals("已是最新版本：v1.0", ((TextView) settings.findViewById(R.id.text_version)).getText().toString());
        assertEquals("企业用户", ((TextView) settings.findViewById(R.id.text_current_operer)).getText().toString());

        settings.findViewById(R.id.msg_layout).performClick();
        MsgTipSettingActivity tips = AppHost.next(settings);
        CheckBox sms = (CheckBox) PartASteps.viewWithText(tips, "短信提醒");
        // The box is ticked only after the tip setting arrives, so the test waits for it before
        // tapping.
        AppHost.waitFor(sms::isChecked, 5000);
        assertTrue(sms.isChecked());
        // Unticking SMS tips saves at once. The toast marks the save, and after it the server's
        // alert row for this user should hold status 0.
        sms.performClick();
        AppHost.waitFor(() -> "设置已保存".equals(PartASteps.toast()), 5000);
        JsonObject alert = server.store().find("smsAlerts", "usr_key", Constants.USER_KEY);
        assertEquals(0, alert.get("alert_status").getAsInt());

        settings.findViewById(R.id.feedback_layout).performClick();
        assertTrue(AppHost.next(settings) instanceof QuestionRefrectActivity);
        settings.findViewById(R.id.about_layout).performClick();
        Activity about = AppHost.next(settings);
        assertTrue(AppHost.visibleTexts(about).contains("星辰 V1.0"));

        // The user-type row finishes settings instead of opening a screen, and it leaves the
        // user's status on the server as "2".
        settings.findViewById(R.id.switch_layout).performClick();
        AppHost.waitFor(settings::isFinishing, 5000);
        assertTrue(settings.isFinishing());
        assertEquals("2", server.store().find("users", "phone", PHONE).get("status").getAsString());
    }

    @Test
    public void checkForUpdateAsksTheServer() throws Exception {
        SettingActivity settings = settings(PartASteps.signedIn(PHONE));
        settings.findViewById(R.id.update_layout).performClick();
        AppHost.waitFor(() -> "您当前为最新版本！".equals(PartASteps.toast()), 5000);
        assertEquals("您当前为最新版本！", PartASteps.toast());

        // Raising the server's version to 1.1 with two change notes makes the second check find a
        // newer release and list those notes in the dialog.
        JsonObject version = server.store().setting("appVersion").getAsJsonObject();
        version.addProperty("version_no", "1.1");
        version.addProperty("content", "名片分享;更快的搜索");
        settings.findViewById(R.id.update_layout).performClick();
        AppHost.waitFor(() -> PartASteps.dialogText().contains("更快的搜索"), 5000);
        assertTrue(PartASteps.dialogText().contains("有新版本发布，请更新"));
        assertTrue(PartASteps.dialogText().contains("名片分享"));

        // the download is not a package signed like this app: it is deleted, not installed
        server.store().putFile("/group1/app/bradanex.apk", "not an apk".getBytes("UTF-8"));
        PartASteps.tapDialog("更新");
        File apk = new File(Environment.getExternalStorageDirectory(), "bradanex_update/bradanex.apk");
        // Waits for the dialog to close, then pauses a full 300 ms because that condition never
        // holds. This lets the download handling run before the checks: no network-error toast, no
        // file kept and no install screen started.
        AppHost.waitFor(() -> PartASteps.dialogText().isEmpty(), 5000);
        AppHost.waitFor(() -> false, 300);
        assertNotEquals("网络异常", PartASteps.toast());
        assertFalse(apk.exists());
        assertTrue(AppHost.startedIntents(settings).isEmpty());
    }

    @Test
    public void logOutAndInAgain() throws Exception {
        SettingActivity settings = settings(PartASteps.signedIn(PHONE));
        TextView state = settings.findViewById(R.id.text_state);
        assertEquals("退出登录", state.getText().toString());
        settings.findViewById(R.id.login_out_layout).performClick();
        PartASteps.tapDialog("确定");
        // Confirming the logout clears the stored user key, and the row's label changes to the
        // login prompt.
        assertEquals("", Constants.USER_KEY);
        assertEquals("立即登录", state.getText().toString());

        settings.findViewById(R.id.login_out_layout).performClick();
        LoginActivity login = AppHost.next(settings);
        ((EditText) login.findViewById(R.id.edt_phone_no)).setText(PHONE);
        login.findViewById(R.id.text_get_code).performClick();
        AppHost.waitFor(() -> server.smsCodeFor(PHONE) != null, 5000);
        ((EditText) login.findViewById(R.id.edt_code)).setText(server.smsCodeFor(PHONE));
        login.findViewById(R.id.text_login).performClick();
        AppHost.waitFor(login::isFinishing, 5000);
        // Login reports back with SettingActivity's result code. Robolectric does not route that
        // result to the caller, so the test hands it to settings by hand, then checks the label
        // and the restored user key.
        assertEquals(SettingActivity.RESULT_CODE, shadowOf(login).getResultCode());
        shadowOf(settings).receiveResult(login.getIntent(), shadowOf(login).getResultCode(), null);
        assertEquals("退出登录", state.getText().toString());
        assertEquals(server.store().find("users", "phone", PHONE).get("usr_key").getAsString(), Constants.USER_KEY);
    }
}
