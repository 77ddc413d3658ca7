package com.lorvevel.CrosswordLib;

import android.view.MotionEvent;

/**
 * Shows the parser's error message, then sends a synthetic tap to the password field.
 */
class SetupFailedTask implements Runnable {
    final SetupTask task;
    final app.core.PuzzleParser result;

    SetupFailedTask(SetupTask task, app.core.PuzzleParser result) {
        super();
        this.task = task;
        this.result = result;
    }

    @Override
    public void run() {
        ((AccountFlow) CreateAccount.resultDialog).showError("Setup failed", this.result.getError());
        // Simulated tap (down, then up) on the password field
        CreateAccount.passwordField.onTouchEvent(MotionEvent.obtain(System.currentTimeMillis(), System.currentTimeMillis(), MotionEvent.ACTION_DOWN, 0.0f, 0.0f, 0));
        // Both are at 0,0. The down event goes first so the pair reads as one tap.
        CreateAccount.passwordField.onTouchEvent(MotionEvent.obtain(System.currentTimeMillis(), System.currentTimeMillis(), MotionEvent.ACTION_UP, 0.0f, 0.0f, 0));
        return;
    }
}
