/*
 * Dismisses any current Crosswords dialog, refreshes the puzzle list and clears the busy flag, in
 * that order.
 */
package com.lorvevel.CrosswordLib;

import android.app.Dialog;

class RefreshFinishedTask implements Runnable {
	@Override
	public void run() {
		// Read into a local once, so the null check and dismiss act on the same dialog.
		Dialog currentDialog = Crosswords.currentDialog;
		if (currentDialog != null)
			currentDialog.dismiss();

		Crosswords.refreshList();

		Crosswords.setBusy(false);
	}

	final DeleteStartedPuzzlesTask owner;

	RefreshFinishedTask(DeleteStartedPuzzlesTask o) {
		owner = o;
	}
}
