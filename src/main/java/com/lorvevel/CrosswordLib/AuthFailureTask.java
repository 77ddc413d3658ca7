package com.lorvevel.CrosswordLib;

import android.view.MotionEvent;

/**
 * Reports the failed authentication and simulates a tap on the username field on the UI thread.
 */
class AuthFailureTask implements Runnable {
    final LoginTask loginTask;

    /**
     * @param loginTask the enclosing LoginTask
     */
    AuthFailureTask(LoginTask loginTask) {
        this.loginTask = loginTask;
    }

    /**
     * Shows the failure dialog, resets the input stage and taps the field.
     */
    @Override public void run() {
        ((AuthView)AuthSetup.keyInputView).showInfoDialog("Result", "Authentication Failed");
        // The stage is reset before the synthetic taps are sent to the username field.
        AuthSetup.setInputStage(1);
        // A DOWN then UP pair at (0,0) forms a full tap on usernameField; this touches views, so
        // it must run on the UI thread.
        AuthSetup.usernameField.onTouchEvent(MotionEvent.obtain(System.currentTimeMillis(), System.currentTimeMillis(), MotionEvent.ACTION_DOWN, (float)0, (float)0, 0));
        AuthSetup.usernameField.onTouchEvent(MotionEvent.obtain(System.currentTimeMillis(), System.currentTimeMillis(), MotionEvent.ACTION_UP, (float)0, (float)0, 0));
    }
}
