/*
 * Shows the account result dialog's error with the failed task's message, then sends the password
 * field a synthetic down and up touch at its top-left corner, as a tap would.
 */
package com.lorvevel.CrosswordLib;

import android.view.MotionEvent;

class ResultFailedTask implements Runnable {
			final CreateAccountTask outer;

			ResultFailedTask(CreateAccountTask createAccountTask) {
				outer = createAccountTask;
			}

			@Override
			public void run() {
				((AccountFlow) CreateAccount.resultDialog)
					.showError("Result Failed", outer.message);
							CreateAccount.passwordField
								.onTouchEvent(MotionEvent.obtain(System
									.currentTimeMillis(), System.currentTimeMillis(),
										MotionEvent.ACTION_DOWN, 0, 0, 0));
							CreateAccount.passwordField
								.onTouchEvent(MotionEvent.obtain(System
									.currentTimeMillis(), System.currentTimeMillis(),
										MotionEvent.ACTION_UP, 0, 0, 0));
	}
}
