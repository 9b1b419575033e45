package com.bradanex.android.jobs.pc3;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

import com.bradanex.android.R;
import com.bradanex.android.host.AppHost;
import com.bradanex.android.jobs.pc1.PartCSteps;
import com.google.gson.JsonObject;

/** Steps the pc3 tests share beside pc1's PartCSteps (session, hub, taps): labels, list rows, the editors' rows, pickers. */
final class PC3Steps {
    private PC3Steps() {
    }

    /** A label on the server (the tags the app caches at start): type, id, parent id ("0" for a top one), name. */
    static void label(String type, String id, String father, String name) {
        JsonObject l = new JsonObject();
        l.addProperty("type", type);
        l.addProperty("id", id);
        l.addProperty("father_id", father);
        // level follows from the parent: a top label ("0") is level 1, any other level 2. Deeper
        // levels need their own rows, as ProductLabelsTest adds.
        l.addProperty("level", "0".equals(father) ? "1" : "2");
        l.addProperty("name", name);
        server.StubServer.running().store().add("labels", null, l);
    }

    /** Taps row position of the list the way the user does. */
    static void row(ListView list, int position) {
        // A row view from the adapter, clicked with the adapter's item id, so the list's item
        // click listener runs as on a real tap.
        View row = list.getAdapter().getView(position, null, list);
        list.performItemClick(row, position, list.getAdapter().getItemId(position));
        AppHost.idle();
    }

    /** The editor's row (group, child) as its list shows it. */
    static View editorRow(Activity editor, int group, int child) {
        ExpandableListView list = editor.findViewById(R.id.expand_listView);
        // Builds a new child view each call rather than finding the one on screen.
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
        // The caller's request code is matched through the child's intent, and the child's result
        // code and intent go to the caller's onActivityResult.
        shadowOf(caller).receiveResult(child.getIntent(), shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
        AppHost.idle();
    }

    /** On the picker dialog shown last, turns its first wheel to the option shown as this and confirms. */
    static void pick(String option) {
        android.app.Dialog d = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        // The first NumberPicker in a depth-first walk of the dialog is its first wheel.
        android.widget.NumberPicker wheel = wheel(d.getWindow().getDecorView());
        // indexOf gives -1 for an option the wheel does not show.
        wheel.setValue(java.util.Arrays.asList(wheel.getDisplayedValues()).indexOf(option));
        confirmPicker();
    }

    /**
     * Depth-first search for a NumberPicker; null when the tree holds none.
     */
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
        View ok = PartCSteps.text(d.getWindow().getDecorView(), "确定");
        // No 确定 on the latest dialog means no picker is showing.
        if (ok == null) {
            throw new AssertionError("no picker shown");
        }
        ok.performClick();
        AppHost.idle();
    }
}
