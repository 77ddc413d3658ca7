/*
 * Runnable that invalidates MonthCal.calendarView so that it is redrawn.
 */
package com.lorvevel.CrosswordLib;

class InvalidateRunnable implements Runnable {
    final InternetCheckRunnable owner;

    InvalidateRunnable(InternetCheckRunnable owner) {
        this.owner = owner;
    }

    public void run() {
        MonthCal.calendarView.invalidate();
    }
}
