package com.lorvevel.CrosswordLib;

import android.view.MotionEvent;

class ResultFailureRunnable implements Runnable {
    final private String message;
    ResultFailureRunnable(String msg) {
            message = msg;
    }
    
    public void run() {
        ((AccountFlow)CreateAccount.resultDialog).showError("Result Failed", message);
        // After the error shows, the password field receives a synthetic down (action 0) and then
        // an up (action 1) at (0, 0).
        CreateAccount.passwordField.onTouchEvent
        (MotionEvent.obtain(System.currentTimeMillis(),
                System.currentTimeMillis(), 0, 0, 0, 0));
        CreateAccount.passwordField.onTouchEvent
        (MotionEvent.obtain(System.currentTimeMillis(),
                System.currentTimeMillis(), 1, 0, 0, 0));
    }
}
