/*
 * Runnable that shows the same network-error retry dialog through the owning task's holder, then
 * invalidates MonthCal's calendar view so it redraws.
 */
package com.lorvevel.CrosswordLib;

class NetworkErrorRetryNotifier implements Runnable {

    final ConnectCheckTask owner;

    NetworkErrorRetryNotifier(ConnectCheckTask host) {
        this.owner = host;
    }

    @Override
    public void run() {
        this.owner.holder.showRetryDialog("Attention", "A network error has occured. Retry, or cancel and return to the previous screen.");
        MonthCal.calendarView.invalidate();
    }
}
