package com.bradanex.android.jobs.pe;

import java.net.HttpURLConnection;
import java.net.URL;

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
import com.bradanex.android.host.AppHost;
import com.google.gson.JsonObject;

import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import server.StubServer;

/** Steps Part E's job tests share: a signed-in user with a company on the my-enterprises tab. */
final class PartESteps {
    private PartESteps() {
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
        String usrKey = account(phone);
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
        AppHost.ownView(index, R.id.layout_user_info).performClick();
        resumeEnterprisesTab(index);
        return index;
    }

    /** Makes the account of this phone on the server through its sign-in endpoint; returns its usr_key. */
    static String account(String phone) throws Exception {
        JsonObject user = server().store().find("users", "phone", phone);
        if (user == null) {
            String code = server().store().newSmsCode(phone);
            HttpURLConnection c = (HttpURLConnection) new URL("http://m3.api.example/usr/login/add?celphone=" + phone
                    + "&smscode=" + code).openConnection();
            c.setRequestMethod("POST");
            c.getInputStream().close();
            user = server().store().find("users", "phone", phone);
        }
        return user.get("usr_key").getAsString();
    }

    /**
     * The my-enterprises tab comes to the front again, as when the login screen closes over the main screen: it
     * reloads the user's companies in onResume. (Only this tab: resuming the whole main screen a second time
     * crashes in the e-card tab's pager, Index_3_Fragment, which is Part D's.)
     */
    static void resumeEnterprisesTab(IndexActivity index) throws Exception {
        for (Fragment f : index.getSupportFragmentManager().getFragments()) {
            if (f instanceof Index_Home_Fragment) {
                f.onPause();
                f.onResume();
            }
        }
        AppHost.waitFor(() -> false, 800);
    }

    /** Taps a view of the screen (one id, also inside the pages of its pager). */
    static void tap(Activity activity, int id) {
        activity.findViewById(id).performClick();
        AppHost.idle();
    }

    /** Confirms the picker dialog that is open (its "确定" button) with the rows it shows. */
    static void confirmPicker() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        clickText(dialog.getWindow().getDecorView(), "确定");
        AppHost.idle();
    }

    /** Taps the first view under root that shows this text; true when there was one. */
    static boolean clickText(View root, String text) {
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
        shadowOf(to).receiveResult(from.getIntent(), shadow.getResultCode(), shadow.getResultIntent());
        AppHost.idle();
    }

    static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    static void clickRow(ListView list, int position) {
        View row = list.getAdapter().getView(position, null, list);
        list.performItemClick(row, position, list.getAdapter().getItemId(position));
        AppHost.idle();
    }
}
