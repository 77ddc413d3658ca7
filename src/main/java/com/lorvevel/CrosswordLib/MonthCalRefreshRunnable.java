/*
 * Invalidates the shared month calendar view; the stored owner is not used by run.
 */
package com.lorvevel.CrosswordLib;

class MonthCalRefreshRunnable implements Runnable {
    public void run() {
        MonthCal.calendarView.invalidate();
    }
    
    final CalendarHost owner;
    
    MonthCalRefreshRunnable(CalendarHost o) {
        owner = o;
    }
}
