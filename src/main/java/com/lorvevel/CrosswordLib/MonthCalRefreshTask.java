/*
 * Runnable that asks the shared month calendar view to redraw; the stored owner is never read.
 */
package com.lorvevel.CrosswordLib;

class MonthCalRefreshTask implements Runnable
{
	final CalendarHost owner;

	MonthCalRefreshTask(CalendarHost calendarPuzzleView)
	{
		owner = calendarPuzzleView;
	}

	@Override
	public void run() 
	{
		MonthCal.calendarView.invalidate();		
	}

}
