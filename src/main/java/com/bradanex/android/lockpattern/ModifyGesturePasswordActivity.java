/*
 * Verifies the current gesture pattern before letting the user create a new one. Each detected
 * pattern is checked through LockPatternManager. A match opens CreateGesturePasswordActivity; a
 * miss counts a failure, updates the heading and schedules either a pattern clear or, on the fifth
 * miss, a 30 second lockout. The lockout runnable disables the view and runs a CountDownTimer
 * whose finish re-enables input and resets the failure count, and onDestroy cancels that timer.
 */
package com.bradanex.android.lockpattern;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.bradanex.android.R;
import com.bradanex.android.app.MyApplicationTools;
import com.bradanex.android.common.util.ToastUtil;

import java.util.List;

public class ModifyGesturePasswordActivity extends Activity {
	private LockPatternView mLockPatternView;
	/**
	 * Failures since the last lockout; reset only in the lockout timer's onFinish.
	 */
	private int mFailedPatternAttemptsSinceLastTimeout = 0;
	private Handler mHandler = new Handler();
	private TextView mHeadTextView;
	private TextView gesturepwdModify;
	private TextView gesturepwd_unlock_forget;
	private ImageView avatar;
	private Animation mShakeAnim;
	private CountDownTimer mCountdownTimer = null;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.gesturepassword_unlock);
		mLockPatternView = (LockPatternView) this
				.findViewById(R.id.gesturepwd_unlock_lockview);
		mLockPatternView
				.setOnPatternListener(mChooseNewLockPatternListener);
		mLockPatternView.setTactileFeedbackEnabled(true);

		mHeadTextView = (TextView) findViewById(R.id.gesturepwd_unlock_text);
		gesturepwdModify = (TextView) findViewById(R.id.gesturepwd_unlock_modify);
		gesturepwd_unlock_forget = (TextView) findViewById(R.id.gesturepwd_unlock_forget);
		mShakeAnim = AnimationUtils.loadAnimation(this, R.anim.shake_x);
		avatar = (ImageView) findViewById(R.id.gesturepwd_unlock_face);
		initView();
	}

	private void initView() {
		mHeadTextView.setText("请输入原手势密码");
		gesturepwdModify.setVisibility(View.GONE);
		// The forget link, heading image and modify text start hidden; the forget link's listener
		// below still opens ForgetPasswordActivity and registers this screen under
		// "ModifyGesturePasswordActivity".
		gesturepwd_unlock_forget.setVisibility(View.GONE);
		avatar.setVisibility(View.GONE);

		gesturepwd_unlock_forget.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(ModifyGesturePasswordActivity.this,
						ForgetPasswordActivity.class);
				mLockPatternView.clearPattern();
				startActivity(intent);
				MyApplicationTools.getApplication()
						.addDestoryActivity(
								ModifyGesturePasswordActivity.this,
								"ModifyGesturePasswordActivity");
			}
		});
	}

	protected LockPatternView.OnPatternListener mChooseNewLockPatternListener = new LockPatternView.OnPatternListener() {

		public void onPatternStart() {
			// Cancels a pending clear from the previous wrong attempt so it cannot wipe the
			// pattern now being drawn.
			mLockPatternView
					.removeCallbacks(mClearPatternRunnable);
			resetPatternState();
		}

		public void onPatternCleared() {
			mLockPatternView
					.removeCallbacks(mClearPatternRunnable);
		}

		public void onPatternDetected(List<LockPatternView.PatternCell> pattern) {
			int temp = 0;
			if (pattern != null) {
				if (LockPatternManager.getInstance(
						ModifyGesturePasswordActivity.this).getLockPatternUtils()
						.checkPattern(pattern)) {
					mLockPatternView.setDisplayMode(LockPatternView.DisplayMode.Correct);
					Intent intent = new Intent(
							ModifyGesturePasswordActivity.this,
							CreateGesturePasswordActivity.class);
					finish();
					startActivity(intent);
				}else{
					mLockPatternView.setDisplayMode(LockPatternView.DisplayMode.Wrong);
					mFailedPatternAttemptsSinceLastTimeout++;
					// Attempts left: after the third miss temp is 2 and the heading says two tries
					// remain; on the fifth miss it is 0 and a toast announces the 30 second wait.
					temp = 5-mFailedPatternAttemptsSinceLastTimeout;
					if(temp >= 0){
						if(temp == 0){
							ToastUtil.show(ModifyGesturePasswordActivity.this, "您已5次输错密码，请30秒后再试");
							mHeadTextView.setText("您已输错5此啦！");
						}else{
							mHeadTextView.setText("密码错误，还可以再输入"+temp+"次");
						}
						mHeadTextView.setTextColor(0xffff0000);
						mHeadTextView.startAnimation(mShakeAnim);
					}
					// The wrong pattern stays visible for 1.5 seconds, then it is either cleared
					// or replaced by the lockout.
					if (mFailedPatternAttemptsSinceLastTimeout >= 5) {
						mHandler.postDelayed(attemptLockout, 1500);
					} else {
						mLockPatternView.postDelayed(
								mClearPatternRunnable, 1500);
					}
				}
			}
		}

		public void onPatternCellAdded(List<LockPatternView.PatternCell> pattern) {

		}

		private void resetPatternState() {
		}
	};
	private Runnable mClearPatternRunnable = new Runnable() {
		public void run() {
			mLockPatternView.clearPattern();
		}
	};
	Runnable attemptLockout = new Runnable() {

		@Override
		public void run() {
			mLockPatternView.clearPattern();
			mLockPatternView.setEnabled(false);

			// Runs 30001 ms in total with 1 s ticks; the extra millisecond and the minus one below
			// shape the countdown text.
			mCountdownTimer = new CountDownTimer(
					30001L,
					1000L) {

				@Override
				public void onTick(long millisUntilFinished) {
					// The first tick sees about 30001 ms, giving 30 - 1 = 29 seconds; below 2000
					// ms the value is 0, so the prompt and white color come back before onFinish.
					int secondsRemaining = (int) (millisUntilFinished / 1000)-1;
					if (secondsRemaining > 0) {
						 mHeadTextView
						 .setText(secondsRemaining
						 + " 秒后重试");
					} else {
						 mHeadTextView.setText("请输入原手势密码");
						 mHeadTextView
						 .setTextColor(0xffffffff);
					}
				}

				@Override
				public void onFinish() {
					// Input is re-enabled and the counter cleared only here, so a new round of
					// five attempts starts only after the full countdown.
					mLockPatternView.setEnabled(true);
					mFailedPatternAttemptsSinceLastTimeout = 0;
				}
			}.start();
		};
	};

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Stops a running countdown so its callbacks do not touch the views after destruction.
		if (mCountdownTimer != null)
			mCountdownTimer.cancel();
	}
}
