/*
 * Runnable that invalidates MonthCal.calendarView so the calendar redraws.
 */
package com.lorvevel.CrosswordLib;

class MonthCalRefresher implements Runnable {
    public void run() {
    	MonthCal.calendarView.invalidate();
    }

	final CalendarHost owner;
    MonthCalRefresher(final CalendarHost owner){
    	this.owner=owner;
    }
}
