/*
 * When run, invalidates the shared month calendar view so it is redrawn on the next layout pass.
 */
package com.lorvevel.CrosswordLib;

class CalendarInvalidateRunnable implements Runnable {
	public void run() {
		((CalendarHost) MonthCal.calendarView).invalidate();
	}
}
