/*
 * Animation listener that calls CrosswordView2.applyFlag with false on Game.puzzleView when the
 * animation ends; start and repeat events do nothing.
 */
package com.lorvevel.CrosswordLib;

import android.view.animation.Animation;

class FadeAnimationListener implements Animation.AnimationListener {
    FadeAnimationListener() {
    }

    public void onAnimationEnd(Animation animation) {
        CrosswordView2.applyFlag(Game.puzzleView, false);
    }

    public void onAnimationRepeat(Animation animation) {
    }

    public void onAnimationStart(Animation animation) {
    }
}
