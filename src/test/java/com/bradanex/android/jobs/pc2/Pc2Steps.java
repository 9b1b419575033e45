package com.bradanex.android.jobs.pc2;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.bradanex.android.activity.IndexActivity;
import com.bradanex.android.bean.ClaimOrderBean;
import com.bradanex.android.common.logic.claimcalc.ClaimGenerator;
import com.bradanex.android.common.constants.Constants;
import com.bradanex.android.common.util.CommonUtils;
import com.bradanex.android.db.CacheDatabase;
import com.bradanex.android.host.AppHost;

import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import server.StubServer;
import server.Store;

/** Steps the Part C order, money and ad tests share. */
final class Pc2Steps {
    private Pc2Steps() {
    }

    private static int phones = (int) (System.nanoTime() % 100000);

    /** A phone number no other test signed in with. */
    static String newPhone() {
        return String.format("139%08d", ++phones);
    }

    /** A fresh stand-in server (no records of earlier tests), launcher -> main screen -> signed in with a new phone. */
    static IndexActivity signedIn() throws Exception {
        if (StubServer.running() != null) {
            StubServer.running().stop();
        }
        AppHost.startServer();
        Constants.USER_KEY = "";
        Constants.USER_PHONE = "";
        Constants.PARTNER_STATUS = 0;
        Constants.IS_CLAIMER = 0;
        // the cache database is a singleton: a new app run opens its own (the last test's stays behind)
        Field db = CacheDatabase.class.getDeclaredField("instance");
        db.setAccessible(true);
        db.set(null, null);
        IndexActivity index = AppHost.toIndex();
        AppHost.signIn(index, newPhone());
        return index;
    }

    static StubServer server() {
        return StubServer.running();
    }

    static Store store() {
        return StubServer.running().store();
    }

    /** Taps a sliding-menu item (or any own view) of the activity and builds the screen it opened. */
    static <T extends Activity> T open(Activity from, int id) throws Exception {
        tap(AppHost.ownView(from, id));
        return AppHost.next(from);
    }

    /** A tap, as a user makes it (not within the app's fast-click window of the last one). */
    static void tap(View v) throws Exception {
        Field last = CommonUtils.class.getDeclaredField("lastClickTime");
        last.setAccessible(true);
        last.setLong(null, 0L);
        assertNotNull("view to tap", v);
        assertTrue("an enabled view to tap", v.isEnabled());
        v.performClick();
        AppHost.idle();
    }

    /** A claim of the company, made through the app's own ClaimGenerator; paid only when the test says so. */
    static String claimOrder(Activity ctx, String corpKey, String corpName, boolean paid) throws Exception {
        return claimOrder(ctx, corpKey, corpName, paid, "1000");
    }

    /** The same at this price. */
    static String claimOrder(Activity ctx, String corpKey, String corpName, boolean paid, String price) throws Exception {
        AtomicReference<Message> got = new AtomicReference<>();
        ClaimGenerator.generate(ctx, "1", "", "", "张三", corpName, corpKey, "13800000000", price, "", "",
                msg -> {
                    Message copy = new Message();
                    copy.what = msg.what;
                    copy.obj = msg.obj;
                    got.set(copy);
                    return false;
                });
        assertTrue(AppHost.waitFor(() -> got.get() != null, 5000));
        assertTrue("claim order made", got.get().what == 0);
        String orderKey = ((ClaimOrderBean) got.get().obj).getOrderKey();
        if (paid) {
            server().markPaid(orderKey);
            if (ctx instanceof IndexActivity) {
                // the user looks at the order, now paid, in the order list (the server brings the claim up to date)
                android.support.v4.app.FragmentActivity orders = open(ctx, com.bradanex.android.R.id.dd_layout);
                ListView done = list(orders, 2, com.bradanex.android.R.id.m_orderlist);
                assertTrue(AppHost.waitFor(() -> rows(done).contains(corpName), 5000));
            }
        }
        return orderKey;
    }

    /** The list view of the fragment at this index of the activity's fragments. */
    static ListView list(FragmentActivity activity, int fragment, int listId) {
        List<Fragment> fs = activity.getSupportFragmentManager().getFragments();
        return (ListView) fs.get(fragment).getView().findViewById(listId);
    }

    /** The texts of the list's rows, built by its adapter. */
    static String rows(ListView list) {
        StringBuilder b = new StringBuilder();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            b.append(texts(list.getAdapter().getView(i, null, list))).append('\n');
        }
        return b.toString();
    }

    static String texts(View v) {
        StringBuilder b = new StringBuilder();
        collect(v, b);
        return b.toString();
    }

    private static void collect(View v, StringBuilder b) {
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            b.append(((TextView) v).getText()).append(" | ");
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                collect(((ViewGroup) v).getChildAt(i), b);
            }
        }
    }

    /** The view in the tree showing exactly this text. */
    static View withText(View v, String text) {
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString().trim())) {
            return v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = withText(((ViewGroup) v).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Taps the shown text: the nearest clickable view holding it, or its row in a list. */
    static void tapText(Activity a, String text) throws Exception {
        View v = withText(a.getWindow().getDecorView(), text);
        assertNotNull("\"" + text + "\" on " + AppHost.visibleTexts(a), v);
        while (!v.hasOnClickListeners()) {
            android.view.ViewParent p = v.getParent();
            if (p instanceof android.widget.AdapterView) {
                android.widget.AdapterView<?> list = (android.widget.AdapterView<?>) p;
                int position = list.getPositionForView(v);
                list.performItemClick(v, position, list.getItemIdAtPosition(position));
                AppHost.idle();
                return;
            }
            v = (View) p;
        }
        tap(v);
    }

    /** Taps the button of the dialog shown last. */
    static void dialogButton(String text) throws Exception {
        Dialog d = ShadowDialog.getLatestDialog();
        assertNotNull("a dialog is shown", d);
        tap(withText(d.getWindow().getDecorView(), text));
    }

    /** The child finished: its result goes back to the screen that started it, which is resumed again. */
    static void returnTo(Activity parent, Activity child) {
        org.robolectric.Shadows.shadowOf(parent).receiveResult(child.getIntent(),
                org.robolectric.Shadows.shadowOf(child).getResultCode(),
                org.robolectric.Shadows.shadowOf(child).getResultIntent());
        AppHost.idle();
    }

    static void type(Activity a, int id, String text) {
        ((android.widget.EditText) a.findViewById(id)).setText(text);
    }

    /** An "L" drawn on a lock grid: down the left column, then along the bottom row. */
    static void drawPattern(View lock) {
        float cell = Math.min(lock.getWidth(), lock.getHeight()) / 3f;
        float[][] points = {{0, 0}, {0, 1}, {0, 2}, {1, 2}};
        long t = android.os.SystemClock.uptimeMillis();
        for (int i = 0; i < points.length; i++) {
            float x = lock.getPaddingLeft() + cell * points[i][0] + cell / 2;
            float y = lock.getPaddingTop() + cell * points[i][1] + cell / 2;
            lock.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + i * 10,
                    i == 0 ? android.view.MotionEvent.ACTION_DOWN : android.view.MotionEvent.ACTION_MOVE, x, y, 0));
            if (i == points.length - 1) {
                lock.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + i * 10 + 5,
                        android.view.MotionEvent.ACTION_UP, x, y, 0));
            }
        }
        AppHost.idle();
    }

    /** The gesture lock set up as the user would have done once: the "L" saved through the app's own utils. */
    static void setGestureLock(Activity a) {
        com.bradanex.android.lockpattern.LockPatternView grid = new com.bradanex.android.lockpattern.LockPatternView(a);
        grid.layout(0, 0, 300, 300);
        AtomicReference<List<com.bradanex.android.lockpattern.LockPatternView.PatternCell>> drawn = new AtomicReference<>();
        grid.setOnPatternListener(new com.bradanex.android.lockpattern.LockPatternView.OnPatternListener() {
            public void onPatternStart() {
            }

            public void onPatternCleared() {
            }

            public void onPatternCellAdded(List<com.bradanex.android.lockpattern.LockPatternView.PatternCell> p) {
            }

            public void onPatternDetected(List<com.bradanex.android.lockpattern.LockPatternView.PatternCell> p) {
                drawn.set(p);
            }
        });
        drawPattern(grid);
        assertTrue(drawn.get().size() == 4);
        com.bradanex.android.lockpattern.LockPatternManager.getInstance(a).getLockPatternUtils().saveLockPattern(drawn.get());
    }

    /** Sliding menu "my wallet" -> the gesture lock -> the "L" drawn -> the wallet. */
    static <T extends Activity> T toWallet(IndexActivity index) throws Exception {
        Activity lock = open(index, com.bradanex.android.R.id.my_wallet_layout);
        drawPattern(lock.findViewById(com.bradanex.android.R.id.gesturepwd_unlock_lockview));
        T wallet = AppHost.next(lock);
        assertNotNull("the wallet opens after the lock", wallet);
        return wallet;
    }

    static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }
}
