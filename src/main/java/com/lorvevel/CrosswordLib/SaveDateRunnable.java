/*
 * When run, opens the puzzle database and stores the calendar time in whole seconds with the mode.
 * It then closes the database and refreshes the puzzle list.
 */
package com.lorvevel.CrosswordLib;

import app.core.PuzzleDatabase;

import java.util.Calendar;

class SaveDateRunnable implements Runnable {
	final Calendar calendar;
	final int mode;

	SaveDateRunnable(Calendar calendar, int mode) {
		this.calendar = calendar;
		this.mode = mode;
	}

	public void run() {
		PuzzleDatabase puzzleDatabase = new PuzzleDatabase(Crosswords.getAppContext());
		puzzleDatabase.open();
		// Milliseconds are divided by 1000 before the int cast; for example, 1,500,000 ms is
		// stored as 1500.
		puzzleDatabase.insertOldPuzzleDate(
				(int) (this.calendar.getTimeInMillis() / 1000L),
				this.mode);
		puzzleDatabase.close();
		Crosswords.refreshList();
	}
}
