/*
 * Calls Crosswords.loadPuzzles(0), rebuilds the list for the owning Crosswords, then notifies the
 * list adapter. A failure in updatePuzzleList is printed but the adapter is still notified.
 */
package com.lorvevel.CrosswordLib;

class RefreshPuzzlesTask implements Runnable 
{
	final Crosswords owner;

	RefreshPuzzlesTask(Crosswords crosswords)
	{
		owner = crosswords;
	}

	@Override
	public void run()
	{
		try 
		{
			Crosswords.loadPuzzles(0);

			try 
			{
				Crosswords.updatePuzzleList(owner);
			} 
			catch (Exception e) 
			{
				e.printStackTrace();
			}
						
			Crosswords.puzzleListAdapter.notifyDataSetChanged();
		} 
		catch(Exception e) 
		{
			if(Crosswords.debug)
				e.printStackTrace();
		}		
	}
}
