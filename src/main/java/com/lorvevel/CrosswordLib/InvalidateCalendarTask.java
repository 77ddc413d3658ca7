/*
 * Runnable, created with a month download runnable, that asks the shared month calendar view to
 * redraw by invalidating it.
 */
package com.lorvevel.CrosswordLib;

class InvalidateCalendarTask implements Runnable {
    final MonthDownloadRunnable downloadRunnable;

    InvalidateCalendarTask(MonthDownloadRunnable monthDownloadRunnable) {
        super();
        this.downloadRunnable = monthDownloadRunnable;
    }

    @Override
    public void run() {
        MonthCal.calendarView.invalidate();
    }
}
