/*
 * Animation callbacks: when the animation starts, the hidden puzzle view is made visible, and when
 * it ends, a TimeoutWatcher starts on a new thread. Repeats do nothing.
 */
package com.lorvevel.CrosswordLib;

import android.view.View;
import android.view.animation.Animation;

class AnimationEndListener implements Animation.AnimationListener {
	final HintsDialogListener animatedView;

	AnimationEndListener(HintsDialogListener animatedView) {
		this.animatedView = animatedView;
	}

	public void onAnimationEnd(Animation animation) {
		new Thread(new TimeoutWatcher()).start();
	}

	public void onAnimationRepeat(Animation animation) {
	}

	public void onAnimationStart(Animation animation) {
		Game.hiddenPuzzleView.setVisibility(View.VISIBLE);
	}
}
