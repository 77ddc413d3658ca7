/*
 * Runnable that reports a failed setup in the account result dialog. It then sends the password
 * field a synthetic touch down and touch up at position 0,0, so the field handles them as a tap.
 */
package com.lorvevel.CrosswordLib;

import android.view.MotionEvent;

class SetupFailedTask2 implements Runnable {
    final SetupTask requestTask;

    SetupFailedTask2(SetupTask accountRequestTask) {
        super();
        this.requestTask = accountRequestTask;
    }

    @Override
    public void run() {
        ((AccountFlow) CreateAccount.resultDialog).showError("Result", "Setup Failed");
        // Both events use the current time as their down time and event time, so the pair reads as
        // an instant tap.
        CreateAccount.passwordField.onTouchEvent(MotionEvent.obtain(System.currentTimeMillis(), System.currentTimeMillis(), MotionEvent.ACTION_DOWN, 0.0f, 0.0f, 0));
        CreateAccount.passwordField.onTouchEvent(MotionEvent.obtain(System.currentTimeMillis(), System.currentTimeMillis(), MotionEvent.ACTION_UP, 0.0f, 0.0f, 0));
    }
}
