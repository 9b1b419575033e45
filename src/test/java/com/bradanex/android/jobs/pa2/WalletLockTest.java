/*
 * Exercises the wallet's gesture lock through real touch input. The first test visits the wallet
 * with no saved pattern, goes through the guide to create one, and on a later visit unlocks the
 * wallet with it. The second test saves a pattern directly and fails five times to reach the
 * lockout. It then changes the pattern through the modify screen, and reaches a new pattern
 * through the forgot screen using a withdrawal password seeded on the server. draw finds the lock
 * view on a screen and sends down, move and up events at cell centres, while cells maps the same
 * indexes to the view's own cell objects.
 */
package com.bradanex.android.jobs.pa2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.bradanex.android.R;
import com.bradanex.android.activity.IndexActivity;
import com.bradanex.android.activity.menu.MyWalletActivity;
import com.bradanex.android.common.constants.Constants;
import com.bradanex.android.host.AppHost;
import com.bradanex.android.lockpattern.CreateGesturePasswordActivity;
import com.bradanex.android.lockpattern.ForgetPasswordActivity;
import com.bradanex.android.lockpattern.GuideGesturePasswordActivity;
import com.bradanex.android.lockpattern.LockPatternView;
import com.bradanex.android.lockpattern.ModifyGesturePasswordActivity;
import com.bradanex.android.lockpattern.UnlockGesturePasswordActivity;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Job 10: the wallet's gesture lock, from the sliding menu's "my wallet". */
@RunWith(RobolectricTestRunner.class)
public class WalletLockTest {

    /**
     * Cells are numbered 0-8 row by row. PATTERN runs along the top row and then down to the right
     * middle cell. OTHER runs down the left column and then right along the bottom.
     */
    private static final int[] PATTERN = {0, 1, 2, 5};
    private static final int[] OTHER = {0, 3, 6, 7};

    @Test
    public void firstTimeCreatesAPatternThenTheRightOneOpensTheWallet() throws Exception {
        IndexActivity index = PartA2Steps.signedIn("13800010001");
        PartA2Steps.menu(index, R.id.my_wallet_layout);
        UnlockGesturePasswordActivity unlock = AppHost.next(index);
        assertTrue(unlock.isFinishing()); // no pattern yet: the guide instead
        GuideGesturePasswordActivity guide = AppHost.next(unlock);
        button(guide).performClick();
        CreateGesturePasswordActivity create = AppHost.next(guide);
        draw(create, PATTERN);
        // The creation screen asks for the pattern twice, and the 600 ms pause sits between the
        // first draw and the confirming one. Only after both draws does the screen finish.
        AppHost.waitFor(() -> false, 600);
        draw(create, PATTERN);
        assertTrue(create.isFinishing());

        PartA2Steps.menu(index, R.id.my_wallet_layout);
        UnlockGesturePasswordActivity again = AppHost.next(index);
        assertFalse(again.isFinishing());
        draw(again, PATTERN);
        // Drawing the right pattern starts the wallet screen, seen here as the first intent the
        // unlock screen started.
        assertTrue(AppHost.startedIntents(again).get(0).getComponent().getClassName().equals(MyWalletActivity.class.getName()));
    }

    @Test
    public void wrongPatternsCountToTheLockoutAndModifyAndForgotLeadToANewPattern() throws Exception {
        IndexActivity index = PartA2Steps.signedIn("13800010002");
        // Saving the pattern through the lock manager skips the guide and creation screens.
        com.bradanex.android.lockpattern.LockPatternManager.getInstance(index).getLockPatternUtils()
                .saveLockPattern(cells(PATTERN));
        PartA2Steps.menu(index, R.id.my_wallet_layout);
        UnlockGesturePasswordActivity unlock = AppHost.next(index);
        TextView head = unlock.findViewById(R.id.gesturepwd_unlock_text);
        LockPatternView lock = unlock.findViewById(R.id.gesturepwd_unlock_lockview);
        for (int i = 1; i <= 5; i++) {
            draw(unlock, OTHER);
            // Each miss shows the tries left, which is 5 - i; after the second miss that is 3. The
            // fifth miss shows the lockout message instead.
            assertEquals(i < 5 ? "密码错误，还可以再输入" + (5 - i) + "次" : "您已输错5此啦！", head.getText().toString());
        }
        // Runs the main-looper tasks due within the next 1600 ms before the lock view's state is
        // checked.
        org.robolectric.shadows.ShadowLooper.idleMainLooper(1600, java.util.concurrent.TimeUnit.MILLISECONDS);
        assertFalse(lock.isEnabled()); // locked out
        draw(unlock, PATTERN);
        assertTrue(AppHost.startedIntents(unlock).isEmpty()); // even the right pattern is refused now

        // modify: the old pattern first, then a new one
        unlock.findViewById(R.id.gesturepwd_unlock_modify).performClick();
        ModifyGesturePasswordActivity modify = AppHost.next(unlock);
        // The modify screen needs the current pattern before it opens the creation screen.
        draw(modify, PATTERN);
        CreateGesturePasswordActivity create = AppHost.next(modify);
        draw(create, OTHER);
        AppHost.waitFor(() -> false, 600);
        draw(create, OTHER);
        assertTrue(create.isFinishing());
        // Checks that the saved pattern is now OTHER.
        assertTrue(com.bradanex.android.lockpattern.LockPatternManager.getInstance(index).getLockPatternUtils()
                .checkPattern(cells(OTHER)));

        // forgot: the withdrawal password, refused when wrong, then a new pattern
        JsonObject pwd = new JsonObject();
        pwd.addProperty("usr_key", Constants.USER_KEY);
        pwd.addProperty("password", "246810");
        PartA2Steps.server().store().list("withdrawPasswords").add(pwd);
        PartA2Steps.menu(index, R.id.my_wallet_layout);
        UnlockGesturePasswordActivity third = AppHost.next(index);
        third.findViewById(R.id.gesturepwd_unlock_forget).performClick();
        ForgetPasswordActivity forget = AppHost.next(third);
        EditText password = forget.findViewById(R.id.input_password);
        // A wrong withdrawal password leaves the forgot screen open even after a full second. The
        // seeded password closes it and leads on to pattern creation.
        password.setText("111111");
        forget.findViewById(R.id.ok_btn).performClick();
        AppHost.waitFor(() -> false, 1000);
        assertFalse(forget.isFinishing());
        password.setText("246810");
        forget.findViewById(R.id.ok_btn).performClick();
        AppHost.waitFor(forget::isFinishing, 5000);
        assertTrue(AppHost.next(forget) instanceof CreateGesturePasswordActivity);
    }

    /**
     * Reads the view's private CELLS table by reflection and maps each index to row i / 3 and
     * column i % 3, so index 5 gives all[1][2].
     */
    private static java.util.List<LockPatternView.PatternCell> cells(int[] indexes) throws Exception {
        java.util.List<LockPatternView.PatternCell> list = new java.util.ArrayList<>();
        java.lang.reflect.Field f = LockPatternView.class.getDeclaredField("CELLS");
        f.setAccessible(true);
        LockPatternView.PatternCell[][] all = (LockPatternView.PatternCell[][]) f.get(null);
        for (int i : indexes) {
            list.add(all[i / 3][i % 3]);
        }
        return list;
    }

    /** Draws a pattern through the cells (0-8, row by row) with the finger, as a user does. */
    static void draw(Activity screen, int[] indexes) {
        LockPatternView view = find(screen.getWindow().getDecorView());
        // The cell size is the smaller inner side divided by three. For a 300 px inner square with
        // no padding, cell is 100, and the centre of cell 5 is x = 100·2 + 50 = 250, y = 100·1 +
        // 50 = 150.
        float cell = Math.min(view.getWidth() - view.getPaddingLeft() - view.getPaddingRight(),
                view.getHeight() - view.getPaddingTop() - view.getPaddingBottom()) / 3f;
        long t = SystemClock.uptimeMillis();
        for (int k = 0; k < indexes.length; k++) {
            float x = view.getPaddingLeft() + cell * (indexes[k] % 3) + cell / 2;
            float y = view.getPaddingTop() + cell * (indexes[k] / 3) + cell / 2;
            // The first point is sent as a down event and each later one as a move, all one
            // millisecond apart and sharing the same down time. An up event at the last point ends
            // the gesture, and idle then lets the screen react.
            MotionEvent e = MotionEvent.obtain(t, t + k, k == 0 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE, x, y, 0);
            view.dispatchTouchEvent(e);
            if (k == indexes.length - 1) {
                view.dispatchTouchEvent(MotionEvent.obtain(t, t + k + 1, MotionEvent.ACTION_UP, x, y, 0));
            }
        }
        AppHost.idle();
    }

    /**
     * Searches depth-first for the first LockPatternView and returns null when the tree holds
     * none.
     */
    private static LockPatternView find(View v) {
        if (v instanceof LockPatternView) {
            return (LockPatternView) v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                LockPatternView found = find(((ViewGroup) v).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Returns the first Button in depth-first order. On the guide screen, tapping that button
     * leads to pattern creation.
     */
    private static Button button(Activity screen) {
        return button(screen.getWindow().getDecorView());
    }

    private static Button button(View v) {
        if (v instanceof Button) {
            return (Button) v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                Button found = button(((ViewGroup) v).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
