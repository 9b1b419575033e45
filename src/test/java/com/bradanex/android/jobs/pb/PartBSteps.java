package com.bradanex.android.jobs.pb;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.TextView;

import android.widget.EditText;
import android.widget.ListView;

import com.bradanex.android.R;
import com.bradanex.android.activity.DetailCompanyActivity;
import com.bradanex.android.activity.IndexActivity;
import com.bradanex.android.activity.SearchActivity;
import com.bradanex.android.host.AppHost;


import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import com.bradanex.android.common.constants.Constants;
import com.bradanex.android.db.CacheDatabase;
import com.bradanex.android.manager.CommonLabelManager;

import org.robolectric.RuntimeEnvironment;

import server.StubServer;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/** Steps the Part B job tests share. */
final class PartBSteps {
    /** Longer than CommonUtils.isFastClick's window: taps closer together count as one. */
    static final long CLICK_GAP = 1100;

    private PartBSteps() {
    }

    /**
     * From the main screen to a company's page as a user gets there: the home tab's search box, the words typed,
     * the row of the company whose name starts with them tapped; returns once the page shows the company's name.
     */
    static DetailCompanyActivity openCompany(IndexActivity index, String words) throws Exception {
        index.findViewById(R.id.search_btn).performClick();
        SearchActivity search = AppHost.next(index);
        ((EditText) search.findViewById(R.id.search_et)).setText(words);
        // Looked up through the window because the result list may sit in a fragment; the wait
        // lasts until it has rows.
        AppHost.waitFor(() -> find(search, R.id.listview_search_by_key) != null
                && ((ListView) find(search, R.id.listview_search_by_key)).getCount() > 0, 5000);
        ListView list = find(search, R.id.listview_search_by_key);
        int row = 0;
        for (int i = 0; i < list.getCount(); i++) {
            // Rows are built from the adapter, so names are read even for rows not laid out on
            // screen.
            TextView name = list.getAdapter().getView(i, null, list).findViewById(R.id.text_commpany_name);
            // Search hits are wrapped in span tags, e.g. "<span>星河</span>科技" reads as "星河科技". If
            // no name matches, row 0 is tapped.
            if (name.getText().toString().replaceAll("</?span>", "").startsWith(words)) {
                row = i;
                break;
            }
        }
        tapRow(list, row);
        DetailCompanyActivity detail = AppHost.next(search);
        // The search screen is closed once the company page has been reached.
        search.finish();
        // Done only when the name field is filled and that same text is visible on the page.
        AppHost.waitFor(() -> ((TextView) detail.findViewById(R.id.company_tv)).getText().length() > 0
                && AppHost.visibleTexts(detail).contains(((TextView) detail.findViewById(R.id.company_tv)).getText()
                        .toString()), 5000);
        // A further 500 ms lets the page's other loads settle before the caller asserts.
        AppHost.waitFor(() -> false, 500);
        return detail;
    }

    /**
     * Each test begins as a first run on a fresh server: the one a test before left running is stopped (with what it
     * stored), and the sign-in that the app keeps in static fields is cleared as signing out does.
     */
    static StubServer freshStart() throws Exception {
        StubServer old = StubServer.running();
        // The very first test finds no server running.
        if (old != null) {
            old.stop();
        }
        signOut();
        return AppHost.startServer();
    }

    /** Clears the sign-in the app keeps in static fields and its statically held cache database. */
    static void signOut() {
        // the cache database (signed-in user, histories) is held open statically: let it reopen on the next run's files
        CacheDatabase.getInstance(RuntimeEnvironment.getApplication()).close();
        // the label manager, a singleton started by IndexActivity, keeps the first run's context: dropped too
        CommonLabelManager.getInstance(RuntimeEnvironment.getApplication()).onDestroy();
        // These values match the signed-out state the app starts in.
        Constants.USER_KEY = "";
        Constants.PARTNER_STATUS = 0;
        Constants.IS_CLAIMER = 0;
        Constants.SCORE_LEVEL = 0;
    }

    /** The view with this id somewhere in the activity's window, fragments and pages included; null if none. */
    @SuppressWarnings("unchecked")
    static <T extends View> T find(Activity activity, int id) {
        // The decor view covers fragments and pager pages too. The unchecked cast fails only where
        // the result is used as the wrong type.
        return (T) activity.getWindow().getDecorView().findViewById(id);
    }

    /** The texts of every row the list's adapter builds, as the list shows them. */
    static List<String> rowTexts(AdapterView<?> list) {
        List<String> texts = new ArrayList<>();
        Adapter adapter = list.getAdapter();
        // A missing adapter gives no rows. Each row is a fresh view from getView, so off-screen
        // rows count as well.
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
        // Lists are read through their adapters and are never descended into, so no row is counted
        // twice.
        if (view instanceof AdapterView) {
            texts.addAll(rowTexts((AdapterView<?>) view));
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                lists(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }

    /** Scrolls the list to its last row and lets a frame draw it (the looper's clock stands still otherwise). */
    static void scrollToEnd(ListView list) {
        // The loop is bounded by the row count, so a list that stops scrolling cannot loop
        // forever. Each step scrolls half a screen.
        for (int i = 0; i < list.getCount() && list.getLastVisiblePosition() < list.getCount() - 1; i++) {
            list.scrollListBy(list.getHeight() / 2);
            // Advances the main looper 20 ms so layout runs and the last visible position updates.
            ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);
        }
    }

    /** The texts of the dialog shown last (empty when none is showing). */
    static List<String> dialogTexts() {
        List<String> texts = new ArrayList<>();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // A dialog that was dismissed gives an empty list, even if it was the last one shown.
        if (dialog != null && dialog.isShowing()) {
            collect(dialog.getWindow().getDecorView(), texts);
            // collect skips list views, so an alert's list rows are added from its adapter.
            if (dialog instanceof AlertDialog && ((AlertDialog) dialog).getListView() != null) {
                texts.addAll(rowTexts(((AlertDialog) dialog).getListView()));
            }
        }
        return texts;
    }

    /**
     * Taps the row that shows this label in whichever list of the activity's window holds it (pages of view pagers
     * included); false when no list shows it.
     */
    static boolean tapItem(Activity activity, String label) {
        return tapItem(activity.getWindow().getDecorView(), label);
    }

    private static boolean tapItem(View view, String label) {
        if (view instanceof AdapterView) {
            AdapterView<?> list = (AdapterView<?>) view;
            for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
                View row = list.getAdapter().getView(i, null, list);
                View found = findText(row, label);
                if (found != null) {
                    // a view in the row that takes the tap itself, else the row
                    for (View v = found; v != row && v != null; v = (View) v.getParent()) {
                        if (v.hasOnClickListeners()) {
                            return v.performClick();
                        }
                    }
                    tapRow(list, i);
                    return true;
                }
            }
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (tapItem(((ViewGroup) view).getChildAt(i), label)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Taps the shown text as a finger would: the nearest view around it that takes clicks, or the list row it is in.
     * False when no shown view has this text.
     */
    static boolean tapText(Activity activity, String text) {
        View found = findText(activity.getWindow().getDecorView(), text);
        // The walk stops at the window root, whose parent is not a View. No match makes found null
        // and the result false.
        for (View v = found; v != null; v = v.getParent() instanceof View ? (View) v.getParent() : null) {
            if (v.hasOnClickListeners()) {
                return v.performClick();
            }
            // Reaching a list row reports the tap as an item click at that row's position.
            if (v.getParent() instanceof AdapterView) {
                AdapterView<?> list = (AdapterView<?>) v.getParent();
                int position = list.getPositionForView(v);
                return list.performItemClick(v, position, list.getItemIdAtPosition(position));
            }
        }
        return false;
    }

    private static View findText(View view, String text) {
        // A view that is not VISIBLE hides its whole subtree. A match must equal the trimmed text
        // exactly.
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString().trim())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = findText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Taps the view with this id in the row (of any list in the window) that shows the label; false when none. */
    static boolean tapInRow(Activity activity, String label, int id) {
        return tapInRow(activity.getWindow().getDecorView(), label, id);
    }

    private static boolean tapInRow(View view, String label, int id) {
        if (view instanceof AdapterView) {
            AdapterView<?> list = (AdapterView<?>) view;
            for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
                View row = list.getAdapter().getView(i, null, list);
                // The row must hold both the label and the view with this id; the first such row
                // wins.
                if (findText(row, label) != null && row.findViewById(id) != null) {
                    return row.findViewById(id).performClick();
                }
            }
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (tapInRow(((ViewGroup) view).getChildAt(i), label, id)) {
                    return true;
                }
            }
        }
        return false;
    }

    /** Taps the button of the dialog shown last that reads this text; false when there is none. */
    static boolean tapDialogButton(String text) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Unlike dialogTexts, this does not check that the dialog is still showing.
        View button = dialog == null ? null : findText(dialog.getWindow().getDecorView(), text);
        return button != null && button.performClick();
    }

    /** Taps the row at this position the way the list reports a tap. */
    static void tapRow(AdapterView<?> list, int position) {
        Adapter adapter = list.getAdapter();
        // The row is built afresh, not taken from the list's laid-out children.
        View row = adapter.getView(position, null, list);
        list.performItemClick(row, position, adapter.getItemId(position));
    }

    private static void collect(View view, List<String> texts) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            // Texts are trimmed, and blank ones are dropped.
            if (text != null && text.toString().trim().length() > 0) {
                texts.add(text.toString().trim());
            }
        }
        // List views are skipped here; callers add their rows through rowTexts.
        if (view instanceof ViewGroup && !(view instanceof AbsListView)) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
