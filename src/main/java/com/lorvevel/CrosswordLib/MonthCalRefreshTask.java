package com.lorvevel.CrosswordLib;

class MonthCalRefreshTask implements Runnable
{
	final CalendarPuzzleView owner;

	MonthCalRefreshTask(CalendarPuzzleView calendarPuzzleView)
	{
		owner = calendarPuzzleView;
	}

	@Override
	public void run() 
	{
		// Only redraws the calendar view; no data is reloaded here.
		MonthCal.calendarView.invalidate();		
	}

}
