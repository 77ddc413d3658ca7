/*
 * Runnable that requests a redraw of the shared month calendar view.
 */
package com.lorvevel.CrosswordLib;

class InvalidateMonthTask2 implements Runnable
{
    @Override
    public void run()
    {
        MonthCal.calendarView.invalidate();
    }
}
