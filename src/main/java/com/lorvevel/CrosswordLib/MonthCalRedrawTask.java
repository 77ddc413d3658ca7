/*
 * Invalidates the shared MonthCal calendar view so it redraws; invalidate must run on the UI
 * thread.
 */
package com.lorvevel.CrosswordLib;

class MonthCalRedrawTask implements Runnable {
    final MonthDownloadRunnable download;

    MonthCalRedrawTask(MonthDownloadRunnable download) {
        super();
        this.download = download;
    }

    @Override
    public void run() {
        MonthCal.calendarView.invalidate();
    }
}
