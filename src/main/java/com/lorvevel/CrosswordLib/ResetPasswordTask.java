/*
 * Runnable that opens the reset-password dialog on CreateAccount's result dialog, appending the
 * parser's message body to the fixed prompt. It then delivers a down event and an up event at
 * local point (0, 0) to the password field.
 */
package com.lorvevel.CrosswordLib;

import android.view.MotionEvent;

import app.core.PuzzleParser;

class ResetPasswordTask
  implements Runnable
{
	final SetupTask owner;
	final PuzzleParser account;

  ResetPasswordTask(SetupTask accountRequestTask, PuzzleParser TaccountLine)
  {
    this.owner = accountRequestTask;
    this.account = TaccountLine;
  }

  @Override
  public void run() {
    ((AccountFlow)CreateAccount.resultDialog).showResetDialog("Reset Password?", "Press reset to reset you password via email. " + this.account.getMessageBody());
    // simulate a tap (down, then up) on the password field
    CreateAccount.passwordField.onTouchEvent(MotionEvent.obtain(System.currentTimeMillis(), System.currentTimeMillis(), MotionEvent.ACTION_DOWN, 0.0F, 0.0F, 0));
    // The up event completes the gesture started by the down event; both carry the same current
    // timestamp.
    CreateAccount.passwordField.onTouchEvent(MotionEvent.obtain(System.currentTimeMillis(), System.currentTimeMillis(), MotionEvent.ACTION_UP, 0.0F, 0.0F, 0));
  }
}
