/*
 * Worker loop that downloads each queued puzzle not already stored, updating MonthCal status text
 * and posting redraw tasks to the UI handler as it goes. It opens two cursors over the same
 * pending download query: the first drives downloads, the second is walked afterwards to delete
 * the queued rows. The loop waits while MonthCal is loading and stops once the calendar is paused.
 * The database and both cursors are closed in the finally block.
 */
package com.lorvevel.CrosswordLib;

import android.database.Cursor;

import app.core.DebugLog;
import app.core.PuzzleDatabase;

class MonthDownloadRunnable implements Runnable
{
	MonthDownloadRunnable(MonthCalPoller arg)
	{
		this.monthCalPoller = arg;
	}
	
	final MonthCalPoller monthCalPoller;

	@Override
	public void run() 
	{
		final PuzzleDatabase puzzleDb = new PuzzleDatabase(MonthCal.getActiveContext());
		puzzleDb.open();
		Cursor pendingDownloads = null;
		Cursor pendingDownloads2 = null;
		try
		{
		pendingDownloads = puzzleDb.getPendingDownloads();
		pendingDownloads2 = puzzleDb.getPendingDownloads();
		pendingDownloads.moveToFirst();
		int index = 0;
		boolean didSleep = false;
		// Runs only while rows remain, the query was non-empty and the calendar is not paused;
		// each & evaluates both of its operands.
		while ((!pendingDownloads.isAfterLast() & pendingDownloads.getCount() > 0) & !monthCalPoller.calendar.isPaused)
		{
			//if calendar not yet loaded, wait for it.
			MonthCal.triggerRefresh(monthCalPoller.calendar);
			didSleep = false;
			// While the calendar loads, the cursors are closed and the thread sleeps one second
			// per check.
			while (MonthCal.isLoading())
			{
				pendingDownloads.close();
				pendingDownloads2.close();
				try
				{
					Thread.sleep(1000L);
				}
				catch (InterruptedException e)
				{
					e.printStackTrace();
				}
				didSleep = true;
			}

			//reopen the cursors if sleep occurred...
			if (didSleep)
			{
				MonthCal.reloadDatesWithPuzzles();
				pendingDownloads = puzzleDb.getPendingDownloads();
				pendingDownloads2 = puzzleDb.getPendingDownloads();
				pendingDownloads.moveToPosition(index);
			}
			index++;
			MonthCal.isCompact = true;
			//skip puzzles that are already stored.
			final int gameId = pendingDownloads.getInt(pendingDownloads.getColumnIndex("STARTED"));

			Cursor dbCheck = puzzleDb.getPuzzle(gameId);
			try
			{
			// A puzzle already in the database is skipped without downloading.
			if (dbCheck.getCount() > 0)
			{
				DebugLog.log("monthlloop", "already have");
			}
			else
			{
				// Position is zero-based, so the first of five rows reads "Downloading puzzle 1 of
				// 5 puzzles".
				MonthCal.setStatusText("Downloading puzzle " + String.valueOf(pendingDownloads.getPosition() + 1) + " of " + pendingDownloads.getCount() + " puzzles");
				MonthCal.getUiHandler().post(new InvalidateCalendarTask(this));

				int row1SyncServerId = pendingDownloads.getInt(pendingDownloads.getColumnIndex("SERVER_ID"));
				int row1Date = pendingDownloads.getInt(pendingDownloads.getColumnIndex("DATE"));

				if (MonthCal.isWideScreen)
				{
						DebugLog.log("download loop ", String.valueOf(gameId));
				}

				MonthCal.controller.downloadPuzzle(gameId, row1SyncServerId, MonthCal.prefs, row1Date, MonthCal.getActiveContext());
			}
			}
			finally
			{
				dbCheck.close();
			}

			pendingDownloads.moveToNext();

			MonthCal.getUiHandler().post(new RedrawCalendarTask(this));

			// monthOffset grows by one for each row processed.
			monthCalPoller.calendar.monthOffset++;		
			MonthCal.isCompact = false;		
			MonthCal.triggerPostLayout(monthCalPoller.calendar);
		}

		//update encrypted solutions
		if (pendingDownloads.getCount() > 0)
		{
			MonthCal.triggerRefresh(monthCalPoller.calendar);
			MonthCal.setStatusText("Updating Encrypted Solutions");
			try
			{
				MonthCal.controller.encryptSolutions(MonthCal.prefs, MonthCal.getActiveContext());
			}
			catch (Exception e)
			{
			}
			MonthCal.getUiHandler().post(new InvalidateTask(this));
			MonthCal.triggerPostLayout(monthCalPoller.calendar);
		}
		//remove from pending download table.
		pendingDownloads2.moveToFirst();
		// Deletion also stops while the calendar is paused, so those rows stay queued.
		while (!pendingDownloads2.isAfterLast() & !monthCalPoller.calendar.isPaused)
		{
			puzzleDb.deletePendingDownload(pendingDownloads2.getInt(pendingDownloads2.getColumnIndex("z_ID")));
			pendingDownloads2.moveToNext();
		}
		
		// Reached only when the body finishes without an exception; an exception also skips the
		// final status text and redraw below.
		MonthCal.retryCount = 0;
		}
		finally
		{
			if (pendingDownloads != null)
				pendingDownloads.close();
			if (pendingDownloads2 != null)
				pendingDownloads2.close();
			puzzleDb.close();
		}
		MonthCal.setStatusText("Tap a Day to Download its Puzzles");
		MonthCal.getUiHandler().post(new MonthCalRedrawTask(this));
	}

}
