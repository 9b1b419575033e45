/*
 * Tests SMS sign-in on LoginActivity against the StubServer, which records the code it issues for
 * each phone so the test can type it in. The first test enters as a guest through the menu's
 * message item. It expects sign-in to finish, store the user, set Constants.USER_KEY to the
 * server's usr_key and open the message screen. The second checks which buttons are enabled for
 * each mix of empty fields, and that a wrong code leaves the screen open with no user stored. The
 * third hands in a pending intent that resolves to another package and expects nothing to be
 * started after sign-in.
 */
package com.bradanex.android.jobs.pa1;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.TextView;

import com.bradanex.android.R;
import com.bradanex.android.activity.IndexActivity;
import com.bradanex.android.activity.LoginActivity;
import com.bradanex.android.activity.menu.MessageActivity;
import com.bradanex.android.common.constants.Constants;
import com.bradanex.android.host.AppHost;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import server.StubServer;

/** Job 3: SMS sign-in on LoginActivity. */
@RunWith(RobolectricTestRunner.class)
public class LoginJobTest {
    /**
     * All three tests share this number. fresh() gives each test a new server, so a user created
     * in one is never seen in another.
     */
    private static final String PHONE = "13800005555";
    private StubServer server;

    @Before
    public void server() throws Exception {
        server = PartASteps.fresh();
    }

    /** A guest taps the message centre, signs in with the code the server logged, and lands there. */
    @Test
    public void signInWithTheLoggedCodeForwardsToTheScreenAsked() throws Exception {
        IndexActivity index = AppHost.toIndex();
        PartASteps.openMenu(index);
        // The guest taps the message item, so the login screen opens first, and the last assert
        // expects it to lead on to the message screen.
        PartASteps.tapMenu(index, R.id.xx_layout);
        LoginActivity login = AppHost.next(index);
        TextView getCode = login.findViewById(R.id.text_get_code);
        TextView loginButton = login.findViewById(R.id.text_login);

        ((EditText) login.findViewById(R.id.edt_phone_no)).setText(PHONE);
        getCode.performClick();
        // Waits both for the server to record a code and for the countdown label to start at 60.
        AppHost.waitFor(() -> server.smsCodeFor(PHONE) != null && getCode.getText().toString().startsWith("(60"), 5000);
        assertEquals("(60秒)重新发送", getCode.getText().toString());
        assertFalse(getCode.isEnabled());
        // The countdown is expected to step down once a second, and 3000 ms leaves room for the
        // step to 59.
        AppHost.waitFor(() -> getCode.getText().toString().startsWith("(59"), 3000);
        assertEquals("(59秒)重新发送", getCode.getText().toString());

        ((EditText) login.findViewById(R.id.edt_code)).setText(server.smsCodeFor(PHONE));
        // With both fields filled, the login button is expected to be enabled.
        assertTrue(loginButton.isEnabled());
        loginButton.performClick();
        AppHost.waitFor(login::isFinishing, 5000);
        assertEquals("登录成功!", PartASteps.toast());
        // fresh() reset USER_KEY to empty, so after sign-in it must equal the key the server gave
        // the new user record.
        assertEquals(server.store().find("users", "phone", PHONE).get("usr_key").getAsString(), Constants.USER_KEY);
        assertTrue(AppHost.next(login) instanceof MessageActivity);
    }

    /** A wrong code is refused with the server's message; empty fields keep both buttons disabled. */
    @Test
    public void wrongCodeAndEmptyFieldsAreRefused() throws Exception {
        LoginActivity login = AppHost.start(new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class));
        EditText phone = login.findViewById(R.id.edt_phone_no);
        EditText code = login.findViewById(R.id.edt_code);
        TextView getCode = login.findViewById(R.id.text_get_code);
        TextView loginButton = login.findViewById(R.id.text_login);
        // The rules traced below: get-code needs only the phone, while login needs both phone and
        // code.
        assertFalse(getCode.isEnabled());
        assertFalse(loginButton.isEnabled());
        code.setText("123456");
        assertFalse(loginButton.isEnabled());
        phone.setText(PHONE);
        assertTrue(getCode.isEnabled());
        assertTrue(loginButton.isEnabled());
        code.setText("");
        assertFalse(loginButton.isEnabled());
        phone.setText("");
        assertFalse(getCode.isEnabled());

        phone.setText(PHONE);
        getCode.performClick();
        AppHost.waitFor(() -> server.smsCodeFor(PHONE) != null, 5000);
        // Picks a code that is surely wrong: 000000, or 111111 if the logged code happens to be
        // 000000.
        String wrong = server.smsCodeFor(PHONE).equals("000000") ? "111111" : "000000";
        code.setText(wrong);
        loginButton.performClick();
        AppHost.waitFor(() -> "验证码错误".equals(PartASteps.toast()), 5000);
        assertEquals("验证码错误", PartASteps.toast());
        assertFalse(login.isFinishing());
        // A refused sign-in must leave the session key as fresh() set it.
        assertEquals("", Constants.USER_KEY);
        assertNull(server.store().find("users", "phone", PHONE));
    }

    /** A pending intent that resolves to another app is dropped: after sign-in nothing is started. */
    @Test
    public void aPendingIntentOutsideTheAppIsNotForwarded() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // An http view intent, so where it goes depends only on what the package manager resolves
        // it to.
        Intent outside = new Intent(Intent.ACTION_VIEW, Uri.parse("http://elsewhere.example/page"));
        ResolveInfo other = new ResolveInfo();
        other.activityInfo = new ActivityInfo();
        other.activityInfo.packageName = "com.other.browser";
        other.activityInfo.name = "com.other.browser.Main";
        other.activityInfo.applicationInfo = new android.content.pm.ApplicationInfo();
        other.activityInfo.applicationInfo.packageName = "com.other.browser";
        // Registers an activity of another package as the handler, so the intent resolves outside
        // the app, as the next assert confirms.
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(outside, other);
        shadowOf(app.getPackageManager()).addOrUpdateActivity(other.activityInfo);
        assertEquals(new ComponentName("com.other.browser", "com.other.browser.Main"),
                outside.resolveActivity(app.getPackageManager()));

        Bundle bundle = new Bundle();
        // The pending intent is nested under key "intent" inside a bundle passed as extra
        // "bundle".
        bundle.putParcelable("intent", outside);
        LoginActivity login = AppHost.start(new Intent(app, LoginActivity.class).putExtra("bundle", bundle));
        ((EditText) login.findViewById(R.id.edt_phone_no)).setText(PHONE);
        login.findViewById(R.id.text_get_code).performClick();
        AppHost.waitFor(() -> server.smsCodeFor(PHONE) != null, 5000);
        ((EditText) login.findViewById(R.id.edt_code)).setText(server.smsCodeFor(PHONE));
        login.findViewById(R.id.text_login).performClick();
        AppHost.waitFor(login::isFinishing, 5000);
        assertTrue(login.isFinishing());
        // No intent at all may be started from the login screen, not even a fallback screen.
        assertTrue(AppHost.startedIntents(login).isEmpty());
    }
}
