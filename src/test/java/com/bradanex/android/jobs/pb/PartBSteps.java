package com.bradanex.android.jobs.pb;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/** Steps the Part B job tests share. */
final class PartBSteps {
    private PartBSteps() {
    }

    /** The view with this id somewhere in the activity's window, fragments and pages included; null if none. */
    @SuppressWarnings("unchecked")
    static <T extends View> T find(Activity activity, int id) {
        return (T) activity.getWindow().getDecorView().findViewById(id);
    }

    /** The texts of every row the list's adapter builds, as the list shows them. */
    static List<String> rowTexts(AdapterView<?> list) {
        List<String> texts = new ArrayList<>();
        Adapter adapter = list.getAdapter();
        for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
            collect(adapter.getView(i, null, list), texts);
        }
        return texts;
    }

    /** The row texts of every list in the activity's window, pages of view pagers included. */
    static List<String> allRowTexts(Activity activity) {
        List<String> texts = new ArrayList<>();
        lists(activity.getWindow().getDecorView(), texts);
        return texts;
    }

    private static void lists(View view, List<String> texts) {
        if (view instanceof AdapterView) {
            texts.addAll(rowTexts((AdapterView<?>) view));
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                lists(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }

    /** Taps the row at this position the way the list reports a tap. */
    static void tapRow(AdapterView<?> list, int position) {
        Adapter adapter = list.getAdapter();
        View row = adapter.getView(position, null, list);
        list.performItemClick(row, position, adapter.getItemId(position));
    }

    private static void collect(View view, List<String> texts) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            if (text != null && text.toString().trim().length() > 0) {
                texts.add(text.toString().trim());
            }
        }
        if (view instanceof ViewGroup && !(view instanceof AbsListView)) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
