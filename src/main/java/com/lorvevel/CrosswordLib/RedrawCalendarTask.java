/*
 * Runnable, holding the month download runnable that created it, that invalidates the shared month
 * calendar view so it redraws.
 */
package com.lorvevel.CrosswordLib;

class RedrawCalendarTask implements Runnable {
    final MonthDownloadRunnable downloadRunnable;

    RedrawCalendarTask(MonthDownloadRunnable monthDownloadRunnable) {
        super();
        this.downloadRunnable = monthDownloadRunnable;
    }

    @Override
    public void run() {
        MonthCal.calendarView.invalidate();
    }
}
