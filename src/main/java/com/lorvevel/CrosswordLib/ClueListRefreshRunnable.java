/*
 * Calls ClueListAct.syncPuzzleOf on the activity held by the given IdleTimerTask, catching any
 * exception and printing it only when ClueListAct.debug is set.
 */
package com.lorvevel.CrosswordLib;

class ClueListRefreshRunnable implements Runnable
{
	ClueListRefreshRunnable(IdleTimerTask ref)
	{
		holder = ref;
	}
	
	final IdleTimerTask holder;

	@Override
	public void run()
	{
		try
		{
			ClueListAct.syncPuzzleOf(holder.activity);
		}
		catch (final Exception e)
		{
			if (ClueListAct.debug) e.printStackTrace();
		}
	}
}
