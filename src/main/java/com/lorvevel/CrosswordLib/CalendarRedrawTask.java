/*
 * Runnable that redraws the month calendar view; plain invalidate must be called on the UI thread.
 */
package com.lorvevel.CrosswordLib;

class CalendarRedrawTask implements Runnable {
	final DownloadPuzzlesClickListener owner;
CalendarRedrawTask(DownloadPuzzlesClickListener owner2) {
	owner=owner2;
}

	@Override
	public void run() {
		MonthCal.calendarView.invalidate();
	}

}
