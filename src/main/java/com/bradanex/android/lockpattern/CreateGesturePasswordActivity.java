/*
 * Runs a two-step flow on a LockPatternView built in code: the first drawing is kept in
 * mChosenPattern, and the second must repeat it before it is saved through the shared
 * LockPatternManager. A pattern that is too short or a mismatch shows a red message and clears the
 * grid after a delay; a mismatch also drops the first drawing, so the user starts over.
 */
package com.bradanex.android.lockpattern;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;

/**
 * Sets a new gesture pattern: drawn once (at least LockPatternUtils.MIN_PATTERN_SIZE dots), then
 * again to confirm. On a match it is saved and the screen closes, back to where the user came
 * from (the unlock screen in the modify and forgot paths), where the new pattern opens the wallet.
 */
public class CreateGesturePasswordActivity extends Activity {
    private LockPatternView mLockPatternView;
    private TextView mHeadTextView;
    /**
     * Null while waiting for the first drawing; non-null means the next drawing is the
     * confirmation.
     */
    private List<LockPatternView.PatternCell> mChosenPattern;

    /**
     * Posted on the view with a delay, so the user still sees the last drawing, or the red error,
     * before the grid empties.
     */
    private final Runnable mClearPatternRunnable = new Runnable() {
        public void run() {
            mLockPatternView.clearPattern();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.CENTER_HORIZONTAL);
        // 24dp turned into pixels by the screen density.
        int pad = (int) (24 * getResources().getDisplayMetrics().density);
        root.setPadding(pad, pad, pad, pad);
        mHeadTextView = new TextView(this);
        mHeadTextView.setTextSize(16);
        mHeadTextView.setGravity(Gravity.CENTER);
        mHeadTextView.setText("请绘制手势密码");
        root.addView(mHeadTextView);
        mLockPatternView = new LockPatternView(this);
        mLockPatternView.setTactileFeedbackEnabled(true);
        mLockPatternView.setOnPatternListener(mListener);
        root.addView(mLockPatternView);
        setContentView(root);
    }

    private final LockPatternView.OnPatternListener mListener = new LockPatternView.OnPatternListener() {
        // Cancels a pending clear so it cannot wipe a drawing the user has just begun.
        public void onPatternStart() {
            mLockPatternView.removeCallbacks(mClearPatternRunnable);
        }

        public void onPatternCleared() {
            mLockPatternView.removeCallbacks(mClearPatternRunnable);
        }

        public void onPatternCellAdded(List<LockPatternView.PatternCell> pattern) {
        }

        public void onPatternDetected(List<LockPatternView.PatternCell> pattern) {
            if (mChosenPattern == null) {
                if (pattern.size() < LockPatternUtils.MIN_PATTERN_SIZE) {
                    showWrong("至少连接" + LockPatternUtils.MIN_PATTERN_SIZE + "个点，请重新绘制");
                    return;
                }
                // Kept as its own copy, so later changes to the list the view handed over do not
                // affect it.
                mChosenPattern = new ArrayList<LockPatternView.PatternCell>(pattern);
                mHeadTextView.setTextColor(Color.BLACK);
                mHeadTextView.setText("请再次绘制手势密码");
                mLockPatternView.postDelayed(mClearPatternRunnable, 500);
                return;
            }
            // List.equals compares cells in order; the view hands out one shared PatternCell
            // object per dot, so identity comparison is enough, and joining the same dots in
            // another order counts as a mismatch.
            if (!mChosenPattern.equals(pattern)) {
                mChosenPattern = null;
                showWrong("两次绘制不一致，请重新绘制");
                return;
            }
            // Saving overwrites the stored hash, so any earlier pattern stops matching.
            LockPatternManager.getInstance(CreateGesturePasswordActivity.this).getLockPatternUtils()
                    .saveLockPattern(pattern);
            Toast.makeText(CreateGesturePasswordActivity.this, "手势密码设置成功", Toast.LENGTH_SHORT).show();
            finish();
        }
    };

    /**
     * Red text plus the view's Wrong mode mark the failure; the grid is cleared one second later.
     */
    private void showWrong(String text) {
        mHeadTextView.setTextColor(Color.RED);
        mHeadTextView.setText(text);
        mLockPatternView.setDisplayMode(LockPatternView.DisplayMode.Wrong);
        mLockPatternView.postDelayed(mClearPatternRunnable, 1000);
    }
}
