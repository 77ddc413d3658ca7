/*
 * Runnable that records an old puzzle date and a seconds value in the puzzle database, then
 * refreshes the Crosswords list.
 */
package com.lorvevel.CrosswordLib;

import java.util.Calendar;
import app.core.PuzzleDatabase;

class TimeSetTask implements Runnable {
	
	final Calendar calendar;
	final int seconds;
	
	TimeSetTask(Calendar calendar, int seconds) {

		this.calendar = calendar;
		this.seconds = seconds;
	}
	
	//triggers database update and screen refresh
	//	
	@Override
	public void run() {

		PuzzleDatabase pdb = new PuzzleDatabase(Crosswords.getAppContext());
		pdb.open();
		// Integer division turns milliseconds into whole seconds before the int cast, so
		// 1,500,000,000,999 ms becomes 1,500,000,000.
		pdb.insertOldPuzzleDate((int) (calendar.getTimeInMillis() / 1000),
				seconds);
		pdb.close();
		Crosswords.refreshList();

	}

}
