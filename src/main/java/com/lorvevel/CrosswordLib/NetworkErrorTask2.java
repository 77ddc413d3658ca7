/*
 * Runnable that shows a network-error retry dialog through the owner chain, then redraws the
 * calendar view.
 */
package com.lorvevel.CrosswordLib;

class NetworkErrorTask2 implements Runnable {
	final InternetCheckRunnable owner;
	
NetworkErrorTask2(InternetCheckRunnable owner2) {
	owner=owner2;
}
	
    public void run()
    {
        owner.owner.owner.showRetryDialog("Attention", "A network error has occured. Retry, or cancel and return to the previous screen.");
        MonthCal.calendarView.invalidate();
    }

}
