/*
 * Drives a WaveView with one AnimatorSet built in the constructor: the wave shift loops forever,
 * the water level rises once from 0 to half, and the amplitude is held at 0.05. start shows the
 * wave and plays the set; stop ends it.
 */
package com.bradanex.android.common.util;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.LinearInterpolator;

import com.gelitenight.waveview.library.WaveView;

import java.util.ArrayList;
import java.util.List;

public class WaveAnimator {

	private WaveView waveView;

	private AnimatorSet animatorSet;

	public WaveAnimator(WaveView waveView) {
		this.waveView = waveView;
		initAnimators();
	}

	public void start() {
		waveView.setShowWave(true);
		if (animatorSet != null) {
			animatorSet.start();
		}
	}

	private void initAnimators() {
		List<Animator> animators = new ArrayList<Animator>();

		// ObjectAnimator calls the view's setter for each named property (setWaveShiftRatio and so
		// on), so these strings must match WaveView's setters.
		ObjectAnimator waveShiftAnim = ObjectAnimator.ofFloat(waveView,
				"waveShiftRatio", 0f, 1f);
		// A linear 0→1 pass every 2000 ms, repeated forever, scrolls the wave at a steady speed.
		waveShiftAnim.setRepeatCount(ValueAnimator.INFINITE);
		waveShiftAnim.setDuration(2000);
		waveShiftAnim.setInterpolator(new LinearInterpolator());
		animators.add(waveShiftAnim);

		ObjectAnimator waterLevelAnim = ObjectAnimator.ofFloat(waveView,
				"waterLevelRatio", 0f, 0.5f);
		// It does not repeat: the level rises quickly and then slows, reaching 0.5 after 10 s,
		// where it stays.
		waterLevelAnim.setDuration(10000);
		waterLevelAnim.setInterpolator(new DecelerateInterpolator());
		animators.add(waterLevelAnim);

		ObjectAnimator amplitudeAnim = ObjectAnimator.ofFloat(waveView,
				"amplitudeRatio", 0.05f, 0.05f);
		amplitudeAnim.setRepeatCount(ValueAnimator.INFINITE);
		amplitudeAnim.setRepeatMode(ValueAnimator.REVERSE);
		amplitudeAnim.setDuration(5000);
		amplitudeAnim.setInterpolator(new LinearInterpolator());
		animators.add(amplitudeAnim);

		animatorSet = new AnimatorSet();
		animatorSet.playTogether(animators);
	}

	public void stop() {
		if (animatorSet != null) {
			// setShowWave is not reset here, so the wave stays visible at its last values.
			animatorSet.end();
		}
	}
}
