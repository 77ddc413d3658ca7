/*
 * Scans MorePuzzles.puzzlePacks for packs whose productId equals groupName, opening the database
 * around each insert, then posts a QueuedToastTask with the count to the main handler.
 */
package com.lorvevel.CrosswordLib;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Vector;

import app.core.DebugLog;
import app.core.PuzzleDatabase;

/**
 * Queues every puzzle of the matching pack as a pending download.
 */
class ProviderInsertRunnable implements Runnable
{
	ProviderInsertRunnable(String arg)
	{
		this.groupName = arg;
	}
	
	/** The group name */
	final String groupName;

	@Override
	public void run()
	{
	    final PuzzleDatabase puzzleDb = new PuzzleDatabase(MorePuzzles.appContext);
	    final Calendar nowCal = Calendar.getInstance();
		int added = 0;
		for (final PurchaseItemView entry : (Vector<PurchaseItemView>) MorePuzzles.puzzlePacks)
		{
			if (entry.productId.equals(groupName))
			{
				final ArrayList<PuzzleEntry> puzzles = entry.listA;
				for (final PuzzleEntry puzzleEntry : puzzles)
				{
					// Counted before the insert, so a failed insert still counts.
					added++;
					try
					{
						puzzleDb.open();
						// The title must parse as an integer puzzle id, else the puzzle is
						// skipped; the timestamp is current epoch seconds.
						puzzleDb.insertPendingDownload(Integer.valueOf(puzzleEntry.title), -1, (int) (nowCal.getTimeInMillis() / 1000));
						puzzleDb.close();
					}
					catch (final Exception e2)
					{
						if (MorePuzzles.debugLogging) DebugLog.log("putting provider", e2.toString());
					}
				}
			}
		}
    	MorePuzzles.getMainHandler().post(new QueuedToastTask(this, added));
	}


}
