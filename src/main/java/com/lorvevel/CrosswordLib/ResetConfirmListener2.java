package com.lorvevel.CrosswordLib;

import android.content.DialogInterface;

/**
 * Handles the Reset button by passing the dialog to CreateAccountRunnable on a new thread, so the
 * work does not block the UI thread.
 */
class ResetConfirmListener2 implements DialogInterface.OnClickListener {
	final AccountFlow parent;

	ResetConfirmListener2(AccountFlow parent) {
		this.parent = parent;
	}

	public void onClick(DialogInterface d, int which) {
		new Thread(new CreateAccountRunnable(this, d)).start();
	}
}
