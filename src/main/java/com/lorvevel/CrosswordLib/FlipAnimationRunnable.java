/*
 * Runnable that starts a one-second, accelerating 0 to 90 degree Rotate3dAnimation about the
 * centre of Game.hiddenPuzzleView when that view is visible. A VisibilityAnimationListener is
 * attached to the animation, and Game.puzzleView is invalidated in both cases.
 */
package com.lorvevel.CrosswordLib;

import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;

class FlipAnimationRunnable implements Runnable {
    final TimeoutWatcher owner;

    FlipAnimationRunnable(TimeoutWatcher owner) {
        this.owner = owner;
    }

    public void run() {
        if (Game.hiddenPuzzleView.getVisibility() == View.VISIBLE) {
            // The pivot is half the view's width and height; a 400 by 300 view turns about (200,
            // 150).
            Animation anim = new app.core.Rotate3dAnimation(0.0f, 90.0f, ((float) Game.hiddenPuzzleView.getWidth()) / 2.0f, ((float) Game.hiddenPuzzleView.getHeight()) / 2.0f);
            anim.setDuration(1000);
            anim.setRepeatCount(0);
            anim.setInterpolator(new AccelerateInterpolator());
            anim.setAnimationListener(new VisibilityAnimationListener(this));
            Game.hiddenPuzzleView.startAnimation(anim);
        }
        Game.puzzleView.invalidate();
    }
}
