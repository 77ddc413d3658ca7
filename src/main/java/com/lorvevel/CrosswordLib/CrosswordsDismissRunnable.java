/*
 * When run, refreshes the puzzle list and then dismisses the dialog stored in
 * Crosswords.currentDialog.
 */
package com.lorvevel.CrosswordLib;

class CrosswordsDismissRunnable implements Runnable {
	final Crosswords crosswords;

	CrosswordsDismissRunnable(Crosswords crosswords) {
		this.crosswords = crosswords;
	}

	public void run() {
		Crosswords.refreshList();
		Crosswords.currentDialog.dismiss();
	}
}
