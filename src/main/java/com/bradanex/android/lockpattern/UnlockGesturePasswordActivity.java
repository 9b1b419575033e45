/*
 * Shows a gesture-unlock screen and checks each finished pattern against the saved one through
 * LockPatternManager. A match opens the wallet screen and closes this one. A wrong pattern of four
 * or more cells counts toward a limit of five; shorter ones only show a toast. On the fifth
 * counted failure the pattern view is disabled for a 30-second countdown, after which the counter
 * resets. The failure counter and the countdown timer are shared between the pattern listener, the
 * lockout runnable and onDestroy, and every resume first makes sure a saved pattern still exists.
 */
package com.bradanex.android.lockpattern;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import com.bradanex.android.R;
import com.bradanex.android.activity.menu.MyWalletActivity;
import com.bradanex.android.app.MyApplicationTools;
import com.bradanex.android.common.util.ToastUtil;

import java.util.List;

/**
 * @Description 手势解锁
 */

public class UnlockGesturePasswordActivity extends Activity {

    /**
     * 手势密码的View对象
     */
    private LockPatternView mLockPatternView;
    /**
     * 获得设置手势密码头
     */
    private TextView mHeadTextView;
    /**
     * 重置手势按钮
     */
    private TextView gesturepwdModify;
    /**
     * 忘记手势按钮
     */
    private TextView gesturepwd_unlock_forget;
    /**
     * 手势输入错误抖动动画
     */
    private Animation mShakeAnim;
    /**
     * 连续输错的次数
     */
    private int mFailedPatternAttemptsSinceLastTimeout = 0;
    /**手势输入错误计时器*/
    private CountDownTimer mCountdownTimer = null;
    /**
     * Created with no looper argument, so it binds to the thread that builds the activity (the
     * main thread) and attemptLockout runs where it may touch views.
     */
    private Handler mHandler = new Handler();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.gesturepassword_unlock);
        mLockPatternView = (LockPatternView) findViewById(R.id.gesturepwd_unlock_lockview);
        mLockPatternView.setOnPatternListener(mChooseNewLockPatternListener);
        mLockPatternView.setTactileFeedbackEnabled(true);
        mHeadTextView = (TextView) findViewById(R.id.gesturepwd_unlock_text);
        gesturepwdModify = (TextView) findViewById(R.id.gesturepwd_unlock_modify);
        gesturepwd_unlock_forget = (TextView) findViewById(R.id.gesturepwd_unlock_forget);
        mShakeAnim = AnimationUtils.loadAnimation(this, R.anim.shake_x);
        initView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Checked on every resume, not only in onCreate, so a saved pattern that was removed while
        // this screen was in the background sends the user to the guide screen when they return.
        if (!LockPatternManager.getInstance(this).getLockPatternUtils().savedPatternExists()) {
            Intent intent = new Intent(this, GuideGesturePasswordActivity.class);
            startActivity(intent);
            finish();
        }
    }

    private void initView() {
        /**
         * 提示重置手势
         * */
        gesturepwdModify.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent(UnlockGesturePasswordActivity.this, ModifyGesturePasswordActivity.class);
                // Header text and drawn pattern are cleared before leaving, so the screen is blank
                // if the user comes back to it.
                mHeadTextView.setText("");
                mLockPatternView.clearPattern();
                startActivity(intent);
                // Registers this activity with the application object under the name
                // "UnlockGesturePasswordActivity".
                MyApplicationTools.getApplication().addDestoryActivity(UnlockGesturePasswordActivity.this, "UnlockGesturePasswordActivity");
            }
        });
        /**
         * 忘记手势密码按钮监听
         * */
        gesturepwd_unlock_forget.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent(UnlockGesturePasswordActivity.this, ForgetPasswordActivity.class);
                mHeadTextView.setText("");
                mLockPatternView.clearPattern();
                MyApplicationTools.getApplication().addDestoryActivity(UnlockGesturePasswordActivity.this, "UnlockGesturePasswordActivity");
                startActivity(intent);
            }
        });
    }

    /**
     * 检查输入的Password是否正确
     *
     */
    protected LockPatternView.OnPatternListener mChooseNewLockPatternListener = new LockPatternView.OnPatternListener() {

        @Override
        public void onPatternStart() {
            // Cancels the delayed clear left by a previous wrong attempt, so a new drawing is not
            // wiped part way through.
            mLockPatternView.removeCallbacks(mClearPatternRunnable);

            clearState();
        }

        @Override
        public void onPatternCleared() {
            mLockPatternView.removeCallbacks(mClearPatternRunnable);

        }

        @Override
        public void onPatternCellAdded(List<LockPatternView.PatternCell> pattern) {
        }

        @Override
        public void onPatternDetected(List<LockPatternView.PatternCell> pattern) {

            if (pattern != null) {
                if (LockPatternManager.getInstance(UnlockGesturePasswordActivity.this).getLockPatternUtils().checkPattern(pattern)) {
                    mLockPatternView.setDisplayMode(LockPatternView.DisplayMode.Correct);
                    Intent intent = new Intent(UnlockGesturePasswordActivity.this, MyWalletActivity.class);
                    startActivity(intent);
                    finish();
                } else {
                    mLockPatternView.setDisplayMode(LockPatternView.DisplayMode.Wrong);
                    // Patterns under four cells never touch the counter. Example: after the third
                    // counted failure retry is 2 and the header reads "can retry 2 more times"; at
                    // the fifth, retry is 0 and the lockout messages show. Any count past five
                    // gives a negative retry, and the header is then left as it was.
                    if (pattern.size() >= 4) {
                        mFailedPatternAttemptsSinceLastTimeout++;
                        int retry = 5 - mFailedPatternAttemptsSinceLastTimeout;
                        if (retry >= 0) {
                            if (retry == 0) {
                                ToastUtil.show(UnlockGesturePasswordActivity.this, "您已5次输错密码，请30秒后再试");
                                mHeadTextView.setText("您已输错5此啦！");
                            } else {
                                mHeadTextView.setText("密码错误，还可以再输入" + retry + "次");
                            }
                            mHeadTextView.setTextColor(Color.RED);
                            mHeadTextView.startAnimation(mShakeAnim);
                        }
                    } else {
                        ToastUtil.show(UnlockGesturePasswordActivity.this, "输入长度不够，请重试");
                    }

                    // Checked after every wrong pattern, short ones included. The 1.5 s delay
                    // keeps the red Wrong display visible before the view is cleared or locked.
                    if (mFailedPatternAttemptsSinceLastTimeout >= 5) {
                        mHandler.postDelayed(attemptLockout, 1500);
                    } else {
                        mLockPatternView.postDelayed(mClearPatternRunnable, 1500);
                    }
                }
            }
        }

        private void clearState() {
        }
    };

    /**
     * 清除手势布局状态
     * **/
    private Runnable mClearPatternRunnable = new Runnable() {
        public void run() {
            mLockPatternView.clearPattern();
        }
    };
    /**
     * 输错次数过多时锁定并倒计时
     *
     * */
    Runnable attemptLockout = new Runnable() {

        @Override
        public void run() {
            mLockPatternView.clearPattern();
            mLockPatternView.setEnabled(false);
            // The extra millisecond and the "- 1" in onTick set the shown seconds. A tick with
            // 30001 ms left shows 29. Once less than 2000 ms remain the result is 0, so the header
            // is blanked and reset to white before onFinish.
            mCountdownTimer = new CountDownTimer(COUNT_DOWN_TIMER_MILLIS + 1, COUNT_DOWN_INTERVAL_MILLIS) {

                @Override
                public void onTick(long millisUntilFinished) {
                    int secondsCountDown = (int) (millisUntilFinished / 1000) - 1;
                    if (secondsCountDown > 0) {
                        mHeadTextView.setText(secondsCountDown + " 秒后重试");
                    } else {
                        mHeadTextView.setText("");
                        mHeadTextView.setTextColor(Color.WHITE);
                    }
                }

                @Override
                public void onFinish() {
                    // Re-enabling the view and zeroing the counter together allow a fresh run of
                    // five counted failures.
                    mLockPatternView.setEnabled(true);
                    mFailedPatternAttemptsSinceLastTimeout = 0;
                }
            }.start();
        }
    };

    /**
     * 锁定倒计时时长（毫秒）
     */
    private static final long COUNT_DOWN_TIMER_MILLIS = 30000;
    /**
     * 倒计时间隔（毫秒）
     * */
    private static final long COUNT_DOWN_INTERVAL_MILLIS = 1000;

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mCountdownTimer != null) {
            // Stops the countdown so its callbacks do not update views after the activity is gone.
            mCountdownTimer.cancel();
        }
    }
}
