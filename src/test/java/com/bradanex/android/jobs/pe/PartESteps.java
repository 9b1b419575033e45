package com.bradanex.android.jobs.pe;

import java.net.HttpURLConnection;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ListView;

import com.bradanex.android.R;
import com.bradanex.android.activity.IndexActivity;
import com.bradanex.android.activity.Index_Home_Fragment;
import com.bradanex.android.common.constants.Constants;
import com.bradanex.android.db.CacheDatabase;
import com.bradanex.android.host.AppHost;
import com.alibaba.mobileim.login.YWLoginState;
import com.taobao.openimui.sample.LoginSampleHelper;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import androidx.test.platform.app.InstrumentationRegistry;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import server.StubServer;

/** Steps Part E's job tests share: a signed-in user with a company on the my-enterprises tab. */
final class PartESteps {
    /**
     * Not instantiable; the steps are static helpers only.
     */
    private PartESteps() {
    }

    /**
     * The app's session values as a fresh process has them (tests share one JVM; a new app process starts
     * signed out until it reads its stored login). Run before and after each test, so no test leaves a signed-in
     * session to the next.
     */
    static void freshProcess() throws Exception {
        AppHost.startServer();
        CacheDatabase.getInstance(RuntimeEnvironment.getApplication()).close();
        Constants.USER_KEY = "";
        Constants.USER_PHONE = "";
        Constants.PERSON_NAME = "";
        Constants.USER_HEAD_URL = "";
        Constants.USER_NAME = "";
        // The IM kit is cleared and auto-login set back to idle, so the next test's sign-in starts
        // IM login from the start.
        LoginSampleHelper.getInstance().setIMKit(null);
        LoginSampleHelper.getInstance().setAutoLoginState(YWLoginState.idle);
    }

    static StubServer server() {
        return StubServer.running();
    }

    /**
     * The user with this phone has an account (made by a sign-in on the server, as an earlier visit would) and the
     * company among their own companies (as adding or claiming it would); then the app is started, signed in,
     * and the my-enterprises tab opened, which loads the user's companies.
     */
    static IndexActivity enterprisesTab(String phone, String corpKey) throws Exception {
        // The account comes first because the my-corps record needs its usr_key.
        String usrKey = account(phone);
        // The company must already be in the server's store, since its corp_name is copied into
        // the record.
        JsonObject corp = server().store().company(corpKey);
        JsonObject mine = new JsonObject();
        mine.addProperty("usr_key", usrKey);
        mine.addProperty("corp_key", corpKey);
        mine.addProperty("corp_name", corp.get("corp_name").getAsString());
        mine.addProperty("is_default", "1");
        mine.addProperty("claim_status", "1");
        server().store().add("myCorps", "my_corp_key", mine);
        IndexActivity index = AppHost.toIndex();
        AppHost.signIn(index, phone);
        // This opens the my-enterprises tab.
        AppHost.ownView(index, R.id.layout_user_info).performClick();
        // The tab loads the companies in onResume, so the screen goes through a resume once more
        // after the tab is shown.
        resumeEnterprisesTab(index);
        return index;
    }

    /** Makes the account of this phone on the server through its sign-in endpoint; returns its usr_key. */
    static String account(String phone) throws Exception {
        JsonObject user = server().store().find("users", "phone", phone);
        // A phone that already has an account keeps its usr_key; only a phone with no account goes
        // through sign-in.
        if (user == null) {
            String code = server().store().newSmsCode(phone);
            HttpURLConnection c = (HttpURLConnection) new URL("http://m3.api.example/usr/login/add?celphone=" + phone
                    + "&smscode=" + code).openConnection();
            c.setRequestMethod("POST");
            // Reading the reply is what sends the request; an error status makes getInputStream
            // throw, so no account is made.
            c.getInputStream().close();
            // If the server made no user, user stays null and the next line throws
            // NullPointerException.
            user = server().store().find("users", "phone", phone);
        }
        return user.get("usr_key").getAsString();
    }

    /** Sends these values to the stand-in server as the app's OkGo path does (its "request" field); the reply. */
    static JsonObject post(String url, JsonObject values) throws Exception {
        // The whole JSON goes in one URL-encoded "request" parameter, e.g. {"data":{...}} becomes
        // request=%7B%22data%22%3A...
        HttpURLConnection c = (HttpURLConnection) new URL(url + "?request="
                + URLEncoder.encode(values.toString(), "UTF-8")).openConnection();
        c.setRequestMethod("POST");
        try (InputStream in = c.getInputStream()) {
            // The reply must be a JSON object; getAsJsonObject throws IllegalStateException on any
            // other value.
            return JsonParser.parseString(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
        }
    }

    /** An organization of the company that this user made (through the server's create endpoint); its org_key. */
    static String orgOf(String usrKey, String corpKey, String name) throws Exception {
        JsonObject d = new JsonObject();
        d.addProperty("usr_key", usrKey);
        d.addProperty("name", name);
        d.addProperty("org_area", "上海上海市");
        d.addProperty("corp_key", corpKey);
        // The create endpoint takes the values wrapped under "data".
        JsonObject v = new JsonObject();
        v.add("data", d);
        return post("http://m3.orgservice.example/organization/addOrg", v).get("org_key").getAsString();
    }

    /**
     * The main screen comes to the front again, as when the login screen closes over it: it restarts (and logs in
     * to IM) and resumes; the my-enterprises tab reloads the user's companies in onResume.
     */
    static void resumeEnterprisesTab(IndexActivity index) throws Exception {
        android.app.Instrumentation host = InstrumentationRegistry.getInstrumentation();
        // Pause, stop, restart, start, resume is the order Android uses when an activity comes
        // back to the front; Instrumentation does not check it, so a changed order gives a
        // lifecycle no device shows.
        host.callActivityOnPause(index);
        host.callActivityOnStop(index);
        host.callActivityOnRestart(index);
        host.callActivityOnStart(index);
        host.callActivityOnResume(index);
        // A condition that never holds makes this a plain wait of 800 ms for the reload started in
        // onResume.
        AppHost.waitFor(() -> false, 800);
    }


    /** Taps a view of the screen (one id, also inside the pages of its pager). */
    static void tap(Activity activity, int id) {
        // The first view with this id found depth-first is tapped; no such view throws
        // NullPointerException.
        activity.findViewById(id).performClick();
        AppHost.idle();
    }

    /** Confirms the dialog that is open (a question or a picker: its "确定" button); a picker keeps the rows it shows. */
    static void confirmPicker() {
        // Null when no dialog has been shown, which throws on the next line.
        Dialog dialog = ShadowDialog.getLatestDialog();
        clickText(dialog.getWindow().getDecorView(), "确定");
        AppHost.idle();
    }

    /** Taps the first view under root that shows this text; true when there was one. */
    static boolean clickText(View root, String text) {
        // The match is exact and untrimmed. A matching view without a click listener returns
        // false, so the search goes on to later views.
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return root.performClick();
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                if (clickText(((ViewGroup) root).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    /** The screen that opened `to` for a result gets what `from` returned when it finished. */
    static void returnResult(Activity from, Activity to) {
        ShadowActivity shadow = shadowOf(from);
        // Robolectric finds the request code by the intent that `to` started, which is `from`'s
        // own intent.
        shadowOf(to).receiveResult(from.getIntent(), shadow.getResultCode(), shadow.getResultIntent());
        AppHost.idle();
    }

    /** Taps the view with this id inside the list row that shows the text; true when there was one. */
    static boolean tapInRow(ListView list, String text, int id) {
        // Only rows the list has laid out are searched, unlike rowTexts, which builds every row.
        AppHost.idle();
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if (hasText(row, text)) {
                row.findViewById(id).performClick();
                AppHost.idle();
                return true;
            }
        }
        return false;
    }

    /** The texts the screen shows, with the rows of all its lists (each built by its adapter). */
    static List<String> screenTexts(Activity activity) {
        List<String> out = new ArrayList<>(AppHost.visibleTexts(activity));
        lists(activity.getWindow().getDecorView(), out);
        return out;
    }

    private static void lists(View v, List<String> out) {
        // A list with an adapter contributes its rows built by the adapter, not its laid-out
        // children, so each row is counted once. A list without an adapter is walked like any
        // other group.
        if (v instanceof ListView && ((ListView) v).getAdapter() != null) {
            out.addAll(rowTexts((ListView) v));
        } else if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                lists(((ViewGroup) v).getChildAt(i), out);
            }
        }
    }

    /** The texts of the list's rows, each built by its adapter as the list builds it. */
    static List<String> rowTexts(ListView list) {
        List<String> out = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // A null convertView makes the adapter build a fresh row for every position, including
            // rows a list with no height never lays out.
            View row = list.getAdapter().getView(i, null, list);
            if (row != null) {
                texts(row, out);
            }
        }
        return out;
    }

    private static void texts(View v, List<String> out) {
        // An invisible or gone view hides its whole subtree. Texts are trimmed, and blank ones are
        // left out.
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        if (v instanceof TextView && ((TextView) v).getText().toString().trim().length() > 0) {
            out.add(((TextView) v).getText().toString().trim());
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                texts(((ViewGroup) v).getChildAt(i), out);
            }
        }
    }

    static boolean hasText(View v, String text) {
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) {
            return true;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                if (hasText(((ViewGroup) v).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    static String toast() {
        // Only the latest toast is seen; null when none has been shown.
        return ShadowToast.getTextOfLatestToast();
    }

    static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    static void clickRow(ListView list, int position) {
        // A freshly built row is passed, so the item click fires whether or not the row is laid
        // out.
        View row = list.getAdapter().getView(position, null, list);
        list.performItemClick(row, position, list.getAdapter().getItemId(position));
        AppHost.idle();
    }
}
