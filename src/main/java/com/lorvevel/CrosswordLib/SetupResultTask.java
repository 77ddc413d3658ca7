/*
 * Shows a fixed "Setup Failed" error in the create-account result dialog, which must be an
 * AccountFlow for the cast to succeed, and then replays a tap on the password field.
 */
package com.lorvevel.CrosswordLib;

import android.view.MotionEvent;

class SetupResultTask implements Runnable {
    final SetupTask task;

    SetupResultTask(SetupTask task) {
        super();
        this.task = task;
    }

    @Override
    public void run() {
        ((AccountFlow) CreateAccount.resultDialog).showError("Result", "Setup Failed");
        // Simulated tap (down, then up) on the password field
        CreateAccount.passwordField.onTouchEvent(MotionEvent.obtain(System.currentTimeMillis(), System.currentTimeMillis(), MotionEvent.ACTION_DOWN, 0.0f, 0.0f, 0));
        // This uses the same timestamps and zero meta state as the down event; it must follow the
        // down event for the pair to read as a tap.
        CreateAccount.passwordField.onTouchEvent(MotionEvent.obtain(System.currentTimeMillis(), System.currentTimeMillis(), MotionEvent.ACTION_UP, 0.0f, 0.0f, 0));
        return;
    }
}
