/*
 * Key listener that moves focus to the nickname field on an Enter key-down and consumes that
 * event. Every other key event, including the Enter release, is left unhandled.
 */
package com.lorvevel.CrosswordLib;

import android.view.KeyEvent;
import android.view.View;

class CreateAccountKeyListener implements View.OnKeyListener {
	final CreateAccount account;

	CreateAccountKeyListener(CreateAccount account) {
		this.account = account;
	}

	public boolean onKey(View v, int keyCode, KeyEvent event) {
		if ((event.getKeyCode() == KeyEvent.KEYCODE_ENTER)
				&& (event.getAction() == KeyEvent.ACTION_DOWN)) {
			CreateAccount.nicknameField.requestFocus();
			return true;
		}
	    return false;
	}
}
