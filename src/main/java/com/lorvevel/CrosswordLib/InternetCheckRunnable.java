/*
 * Downloads puzzles for the date selected in MonthCal, then asks the UI thread to redraw. A false
 * result and a thrown exception both set the same status text and post an error task. The redraw
 * is posted in every case, after any error task.
 */
package com.lorvevel.CrosswordLib;

class InternetCheckRunnable implements Runnable
{
	final DownloadPuzzlesClickListener owner;

	InternetCheckRunnable( DownloadPuzzlesClickListener owner )
	{
		this.owner = owner;
	}

	public void run()
	{
		try
		{
			if (!CalendarHost.downloadPuzzles(
				MonthCal.getSelectedDate(),
				false))
			{
				MonthCal.setStatusText( "Unable to Connect to Internet" );
				MonthCal.getUiHandler().post( new NetworkErrorTask2( this ) );
			}
		}
		catch( Exception ex )
		{
			MonthCal.setStatusText( "Unable to Connect to Internet" );
			MonthCal.getUiHandler().post(
				new NetworkErrorRunnable4( this ) );
		}

		MonthCal.getUiHandler().post(
			new InvalidateRunnable( this ) );
	}
}
