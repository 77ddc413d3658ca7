/*
 * Animation listener for the splash screen: on animation start it makes the splash image visible,
 * and the end and repeat callbacks do nothing.
 */
package com.lorvevel.CrosswordLib;

import android.view.View;
import android.view.animation.Animation;

class SplashAnimationListener implements Animation.AnimationListener {
    final Splash splash;

    SplashAnimationListener(Splash splash) {
        this.splash = splash;
    }

    @Override
    public void onAnimationStart(Animation animation) {
        this.splash.splashImage.setVisibility(View.VISIBLE);
    }

    @Override
    public void onAnimationEnd(Animation animation) {
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
