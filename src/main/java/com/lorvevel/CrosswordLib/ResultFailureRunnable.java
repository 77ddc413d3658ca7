package com.lorvevel.CrosswordLib;

import android.view.MotionEvent;

class ResultFailureRunnable implements Runnable {
    final private String message;
    ResultFailureRunnable(String msg) {
            message = msg;
    }
    
    public void run() {
        ((AccountFlow)CreateAccount.resultDialog).showError("Result Failed", message);
        // After the error shows, the password field receives a synthetic down and then an up at
        // (0, 0).
        CreateAccount.passwordField.onTouchEvent
        (MotionEvent.obtain(System.currentTimeMillis(),
                System.currentTimeMillis(), MotionEvent.ACTION_DOWN, 0, 0, 0));
        CreateAccount.passwordField.onTouchEvent
        (MotionEvent.obtain(System.currentTimeMillis(),
                System.currentTimeMillis(), MotionEvent.ACTION_UP, 0, 0, 0));
    }
}
