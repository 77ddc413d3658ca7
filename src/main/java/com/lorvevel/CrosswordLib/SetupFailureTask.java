package com.lorvevel.CrosswordLib;

import android.view.MotionEvent;

class SetupFailureTask implements Runnable {
	
	
	SetupFailureTask() {
		
	}

	//If the form internally failed to process, this task will notify the user
	//
@Override
public void run() {


	((AccountFlow) CreateAccount.resultDialog).showError("Result",
	"Setup Failed");

	// Simulate a tap on the password field.
	CreateAccount.passwordField
			.onTouchEvent (MotionEvent.obtain (System
					.currentTimeMillis (), System
					.currentTimeMillis (), MotionEvent.ACTION_DOWN, 0.0f, 0.0f, 0));
	CreateAccount.passwordField
			.onTouchEvent (MotionEvent.obtain (System
					.currentTimeMillis (), System
					.currentTimeMillis (), MotionEvent.ACTION_UP, 0.0f, 0.0f, 0));

}
}
