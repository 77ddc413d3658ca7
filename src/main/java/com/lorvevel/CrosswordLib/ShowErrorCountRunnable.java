package com.lorvevel.CrosswordLib;

/**
 * Shows the number of errors as a message, for example 3 becomes "3 Errors Found".
 */
class ShowErrorCountRunnable implements Runnable {
	final Crosswords activity;

	final int errorCount;

	ShowErrorCountRunnable(Crosswords activity, int errorCount) {
		this.activity = activity;
		this.errorCount = errorCount;
	}

	public void run() {
		Crosswords.showMessage(errorCount + " Errors Found");
	}
}
