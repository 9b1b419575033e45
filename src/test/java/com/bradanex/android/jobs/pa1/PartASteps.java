package com.bradanex.android.jobs.pa1;


import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bradanex.android.activity.IndexActivity;
import com.bradanex.android.common.constants.Constants;
import com.bradanex.android.common.util.SharedPreferencesUtils;
import com.bradanex.android.db.CacheDatabase;
import com.bradanex.android.host.AppHost;
import com.google.gson.JsonObject;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;

import server.StubServer;

/** Steps Part A's job tests share: a fresh server and session, signing in, the menu, dialogs, toasts. */
final class PartASteps {
    private PartASteps() {
    }

    /** A new stand-in server (seed data only) and no session left over from an earlier test in this JVM. */
    static StubServer fresh() throws Exception {
        StubServer old = StubServer.running();
        if (old != null) {
            old.stop();
        }
        Constants.USER_KEY = "";
        Constants.PARTNER_STATUS = 0;
        Constants.IS_CLAIMER = 0;
        Constants.SCORE_LEVEL = 0;
        CacheDatabase.getInstance(RuntimeEnvironment.getApplication()).close();
        // SharedPreferencesUtils keeps the first preferences it opened (an earlier test's) in a static field
        Field preferences = SharedPreferencesUtils.class.getDeclaredField("preferences");
        preferences.setAccessible(true);
        preferences.set(null, null);
        return AppHost.startServer();
    }

    /** Launcher -> guide -> IndexActivity, then SMS sign-in as a guest does it. */
    static IndexActivity signedIn(String phone) throws Exception {
        IndexActivity index = AppHost.toIndex();
        AppHost.signIn(index, phone);
        return index;
    }

    /** A user the server already knows (as newUser makes them), with the given extra fields. */
    static JsonObject user(StubServer server, String phone, String... fieldValues) {
        JsonObject u = new JsonObject();
        u.addProperty("phone", phone);
        u.addProperty("nick_name", "用户" + phone.substring(7));
        u.addProperty("status", "1");
        u.addProperty("available_score", "0");
        for (int i = 0; i + 1 < fieldValues.length; i += 2) {
            u.addProperty(fieldValues[i], fieldValues[i + 1]);
        }
        return server.store().add("users", "usr_key", u);
    }

    /** Taps a sliding-menu item (the menu ignores taps closer together than its fast-click gap). */
    static void tapMenu(IndexActivity index, int id) throws Exception {
        AppHost.waitFor(() -> false, 850);
        index.findViewById(id).performClick();
        AppHost.idle();
    }

    /** Opens the sliding menu the way the home tab's menu icon does. */
    static void openMenu(IndexActivity index) throws Exception {
        index.menuToToggle();
        AppHost.idle();
    }

    /** The class name of the screen the activity started last (intents leaving the app skipped), or null. */
    static String nextScreen(Activity from) {
        String name = null;
        for (Intent i : AppHost.startedIntents(from)) {
            if (i.getComponent() != null) {
                name = i.getComponent().getShortClassName();
            }
        }
        return name;
    }

    static String toast() {
        CharSequence t = ShadowToast.getTextOfLatestToast();
        return t == null ? null : t.toString();
    }

    /** Taps the button with this label in the dialog shown last. */
    static void tapDialog(String label) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        View button = find(dialog.getWindow().getDecorView(), label);
        if (button == null) {
            throw new AssertionError("no '" + label + "' in the dialog");
        }
        button.performClick();
        AppHost.idle();
    }

    /** The texts the dialog shown last holds, or "" when none is showing. */
    static String dialogText() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog == null || !dialog.isShowing()) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        texts(dialog.getWindow().getDecorView(), sb);
        return sb.toString();
    }

    private static void texts(View v, StringBuilder sb) {
        if (v instanceof TextView) {
            sb.append(((TextView) v).getText()).append('|');
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                texts(((ViewGroup) v).getChildAt(i), sb);
            }
        }
    }

    private static View find(View v, String label) {
        if (v instanceof TextView && label.contentEquals(((TextView) v).getText())) {
            return v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View f = find(((ViewGroup) v).getChildAt(i), label);
                if (f != null) {
                    return f;
                }
            }
        }
        return null;
    }

    static boolean visible(Activity a, int id) {
        View v = a.findViewById(id);
        return v != null && v.getVisibility() == View.VISIBLE;
    }

    /** The first visible view on the screen showing this text. */
    static View viewWithText(Activity a, String text) {
        return find(a.getWindow().getDecorView(), text);
    }
}
