/*
 * Runnable that invalidates MonthCal.calendarView so the calendar is redrawn.
 */
package com.lorvevel.CrosswordLib;

class InvalidateTask
  implements Runnable
{
	final MonthDownloadRunnable owner;

  InvalidateTask(MonthDownloadRunnable ownerTask)
  {
    this.owner = ownerTask;
  }

  @Override
  public void run() {
    MonthCal.calendarView.invalidate();
  }
}
