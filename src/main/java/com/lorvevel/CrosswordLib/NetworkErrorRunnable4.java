/*
 * Runnable that has the owner chain above its InternetCheckRunnable show a network error retry
 * dialog, then invalidates MonthCal.calendarView.
 */
package com.lorvevel.CrosswordLib;

class NetworkErrorRunnable4 implements Runnable {
    final InternetCheckRunnable owner;

    NetworkErrorRunnable4(InternetCheckRunnable owner) {
        this.owner = owner;
    }

    public void run() {
        owner.owner.owner.showRetryDialog("Attention", "A network error has occured. Retry, or cancel and return to the previous screen.");
        MonthCal.calendarView.invalidate();
    }
}
