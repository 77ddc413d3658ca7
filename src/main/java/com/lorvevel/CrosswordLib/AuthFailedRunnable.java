/*
 * Reports a failed sign-in on the UI thread: it shows an error dialog, returns the input flow to
 * stage 1 and simulates a tap on the username field.
 */
package com.lorvevel.CrosswordLib;

import android.view.MotionEvent;

class AuthFailedRunnable implements Runnable {
    final AuthSignInRunnable owner;

    AuthFailedRunnable(AuthSignInRunnable outerInstance) {
        owner = outerInstance;
    }

    @Override
    public void run() {
        ((AuthView) AuthSetup.keyInputView).showErrorDialog("Result", "Authentication Failed");
        AuthSetup.setInputStage(1);

        // A down event followed by an up event at (0,0), both stamped with the current time, makes
        // the field handle a synthetic tap.
        AuthSetup.usernameField.onTouchEvent(MotionEvent.obtain(
                System.currentTimeMillis(), System.currentTimeMillis(), MotionEvent.ACTION_DOWN, 0, 0, 0));
        AuthSetup.usernameField.onTouchEvent(MotionEvent.obtain(
                System.currentTimeMillis(), System.currentTimeMillis(), MotionEvent.ACTION_UP, 0, 0, 0));
    }
}
