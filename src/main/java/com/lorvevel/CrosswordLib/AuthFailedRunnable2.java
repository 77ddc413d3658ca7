package com.lorvevel.CrosswordLib;

import android.view.MotionEvent;

/**
 * Reports a failed login, returns input to stage 1, and taps the username field so it takes focus
 * again.
 */
class AuthFailedRunnable2 implements Runnable {
    final LoginTask owner;

    AuthFailedRunnable2(LoginTask authController) {
        this.owner = authController;
    }

    @Override
    public void run() {
        ((AuthView) AuthSetup.keyInputView).showInfoDialog("Result", "Authentication Failed");
        AuthSetup.setInputStage(1);
        // Simulated tap (down, then up) on the username field
        AuthSetup.usernameField.onTouchEvent(MotionEvent.obtain(
                System.currentTimeMillis(),
                System.currentTimeMillis(),
                MotionEvent.ACTION_DOWN,
                0.0f, 0.0f, 0));
        // ACTION_UP completes the tap begun above. Both events are at (0,0) with the current time.
        AuthSetup.usernameField.onTouchEvent(MotionEvent.obtain(
                System.currentTimeMillis(),
                System.currentTimeMillis(),
                MotionEvent.ACTION_UP,
                0.0f, 0.0f, 0));
    }
}
