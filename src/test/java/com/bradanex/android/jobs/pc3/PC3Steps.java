package com.bradanex.android.jobs.pc3;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

import com.bradanex.android.R;
import com.bradanex.android.activity.IndexActivity;
import com.bradanex.android.host.AppHost;
import com.bradanex.android.manager.CommonLabelManager;
import com.google.gson.JsonObject;

/** Steps the pc3 tests share (beside pc1's PartCSteps, whose session steps they use): sign in, open the hub, tap, results. */
final class PC3Steps {
    private PC3Steps() {
    }

    /** A label on the server (the tags the app caches at start): type, id, parent id ("0" for a top one), name. */
    static void label(String type, String id, String father, String name) {
        JsonObject l = new JsonObject();
        l.addProperty("type", type);
        l.addProperty("id", id);
        l.addProperty("father_id", father);
        l.addProperty("level", "0".equals(father) ? "1" : "2");
        l.addProperty("name", name);
        server.StubServer.running().store().add("labels", null, l);
    }

    /** An opened membership of the signed-in user for the company, as a claim the test paid leaves it. */
    static void paidClaim(String corpKey, String corpName) {
        server.StubServer running = server.StubServer.running();
        server.Store s = running.store();
        String usr = com.bradanex.android.common.constants.Constants.USER_KEY;
        JsonObject o = new JsonObject();
        o.addProperty("usr_key", usr);
        o.addProperty("name", "开通会员 - " + corpName);
        o.addProperty("corp_key", corpKey);
        o.addProperty("corp_name", corpName);
        o.addProperty("type", 3);
        o.addProperty("should_pay", "3000");
        o.addProperty("order_status", 1);
        o.addProperty("create_time", server.Store.now());
        String order = server.Store.str(s.add("orders", "order_key", o), "order_key");
        JsonObject m = new JsonObject();
        m.addProperty("usr_key", usr);
        m.addProperty("corp_key", corpKey);
        m.addProperty("corp_name", corpName);
        m.addProperty("claim_key", s.newKey("claim"));
        m.addProperty("claim_status", "1");
        m.addProperty("member_type", "2");
        m.addProperty("claim_member_type", "2");
        m.addProperty("claim_name", "李雷");
        m.addProperty("create_time", server.Store.now());
        m.addProperty("uuid", s.newKey("uuid"));
        m.addProperty("order_key", order);
        s.add("myCorps", "my_corp_key", m);
        running.markPaid(order);
    }

    /** The company edit hub, as its member reaches it: the company's row on the home page, its detail, "发布". */
    static Activity companyEdit(IndexActivity index, String company) throws Exception {
        tap(index, company);
        Activity detail = AppHost.next(index);
        AppHost.waitFor(() -> false, 800);
        detail.findViewById(R.id.layout_public).performClick();
        Activity hub = AppHost.next(detail);
        AppHost.waitFor(() -> false, 800);
        return hub;
    }

    static TextView text(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString().trim())) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = text(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Taps the shown text, or the nearest clickable view (or list row) holding it. */
    static void tap(Activity activity, String label) {
        View v = text(activity.getWindow().getDecorView(), label);
        if (v == null) {
            throw new AssertionError("no \"" + label + "\" on " + activity.getClass().getSimpleName() + ": "
                    + AppHost.visibleTexts(activity));
        }
        while (!v.hasOnClickListeners()) {
            ViewParent p = v.getParent();
            if (p instanceof android.widget.AdapterView) {
                android.widget.AdapterView<?> list = (android.widget.AdapterView<?>) p;
                int position = list.getPositionForView(v);
                list.performItemClick(v, position, list.getItemIdAtPosition(position));
                AppHost.idle();
                return;
            }
            v = (View) p;
        }
        v.performClick();
        AppHost.idle();
    }

    /** Taps row position of the list the way the user does. */
    static void row(ListView list, int position) {
        View row = list.getAdapter().getView(position, null, list);
        list.performItemClick(row, position, list.getAdapter().getItemId(position));
        AppHost.idle();
    }

    /** The editor's row (group, child) as its list shows it. */
    static View editorRow(Activity editor, int group, int child) {
        ExpandableListView list = editor.findViewById(R.id.expand_listView);
        return list.getExpandableListAdapter().getChildView(group, child, false, null, list);
    }

    static void typeRow(Activity editor, int group, int child, String text) {
        ((EditText) editorRow(editor, group, child).findViewById(R.id.child_edit_et)).setText(text);
    }

    /** Taps the picker field of the editor's row (group, child). */
    static void pickRow(Activity editor, int group, int child) {
        editorRow(editor, group, child).findViewById(R.id.child_content_tv).performClick();
        AppHost.idle();
    }

    /** The editor row's shown value. */
    static String rowValue(Activity editor, int group, int child) {
        return ((TextView) editorRow(editor, group, child).findViewById(R.id.child_content_tv)).getText().toString();
    }

    /** The screen the caller started for a result has finished: its result goes back to the caller. */
    static void returned(Activity caller, Activity child) {
        shadowOf(caller).receiveResult(child.getIntent(), shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
        AppHost.idle();
    }

    /** On the picker dialog shown last, turns its first wheel to the option shown as this and confirms. */
    static void pick(String option) {
        android.app.Dialog d = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        android.widget.NumberPicker wheel = wheel(d.getWindow().getDecorView());
        wheel.setValue(java.util.Arrays.asList(wheel.getDisplayedValues()).indexOf(option));
        confirmPicker();
    }

    private static android.widget.NumberPicker wheel(View v) {
        if (v instanceof android.widget.NumberPicker) {
            return (android.widget.NumberPicker) v;
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            android.widget.NumberPicker w = wheel(((ViewGroup) v).getChildAt(i));
            if (w != null) {
                return w;
            }
        }
        return null;
    }

    /** Confirms the picker dialog shown last (its "确定"). */
    static void confirmPicker() {
        android.app.Dialog d = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        View ok = text(d.getWindow().getDecorView(), "确定");
        if (ok == null) {
            throw new AssertionError("no picker shown");
        }
        ok.performClick();
        AppHost.idle();
    }
}
