/*
 * Shows the calendar host a fixed message about getting more crossword puzzles, then invalidates
 * the month calendar view so it redraws.
 */
package com.lorvevel.CrosswordLib;

class MessageShowTask implements Runnable {
	final CalendarHost infoPanel;
	MessageShowTask(CalendarHost infoPanel) {
		this.infoPanel = infoPanel;
	}
	@Override
	public void run() {
		infoPanel.showMessage("Get Crosswords",
			"Get new Crossword puzzles every day from major newspapers.  Please purchase Crosswords from the Android Market.");
		MonthCal.calendarView.invalidate();

	}
}
