/*
 * Posted to the handler once solved puzzles are deleted: it closes the current dialog if one is
 * set, refreshes the list and clears the busy flag.
 */
package com.lorvevel.CrosswordLib;

import android.app.Dialog;

class DialogDismissTask implements Runnable {
	final DeleteSolvedPuzzlesTask loadTask;

	DialogDismissTask(DeleteSolvedPuzzlesTask loadTask) {
		this.loadTask = loadTask;
	}

	public void run() {
		Dialog waitingDialog = Crosswords.currentDialog;
		if (waitingDialog != null) {
			waitingDialog.dismiss();
		}
		Crosswords.refreshList();
		Crosswords.setBusy(false);
	}
}
