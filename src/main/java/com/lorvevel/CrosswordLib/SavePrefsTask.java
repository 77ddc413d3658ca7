/*
 * Saves the puzzle model to the MyPrefsFile preferences and reloads the puzzle, ignoring any
 * failure. It then posts DismissPopupTask to the UI handler, so the popup closes even when saving
 * fails.
 */
package com.lorvevel.CrosswordLib;

import android.content.Context;

class SavePrefsTask implements Runnable
{
	final ResetGameListener owner;

	SavePrefsTask(ResetGameListener resetGameListener)
	{
		owner = resetGameListener;
	}

	@Override
	public void run() 
	{
		try
		{
        	Game.puzzleModel.save(Game.getAppContext().getSharedPreferences("MyPrefsFile", Context.MODE_PRIVATE));
        	
        	Game.reloadPuzzle();
		} 
		catch(Exception ex)
		{}
		
		Game.getUiHandler().post(new DismissPopupTask(this));
	}
}
