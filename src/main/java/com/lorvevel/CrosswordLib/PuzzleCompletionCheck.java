/*
 * Checks whether the puzzle is solved and records its completion the first time. Pen mode uses
 * CrosswordView2.isSolved; otherwise checkPuzzleSolved runs on the grid. A first solve stores
 * flags and stats in preferences, sets the puzzle to 100 percent in the database, saves progress,
 * refreshes the options menu, saves with time when the account conditions hold, and shows the
 * completion popup.
 */
package com.lorvevel.CrosswordLib;

import android.content.SharedPreferences;
import app.core.DebugLog;
import app.core.PuzzleDatabase;

class PuzzleCompletionCheck implements Runnable {
	final PuzzleGrid puzzle;
	final int puzzleId;
	final int time;
	
	
PuzzleCompletionCheck(PuzzleGrid puzzle, int puzzleId, int time) {
	this.puzzle=puzzle;
	this.puzzleId=puzzleId;
	this.time=time;
}

	public void run() {
		DebugLog.log(Game.logTag, "check ");
		
		// foundDisc is true while the puzzle is not yet solved.
		boolean foundDisc;
        if (Game.isPenModeOn())
        {
            try
            {
           	    foundDisc=!CrosswordView2.isSolved();
            }
            catch (Exception ex)
            {
                ex.printStackTrace();
                // An exception while checking leaves foundDisc false, so the puzzle is then
                // treated as solved.
                foundDisc=false;
            }
        }
        else
        {
        	DebugLog.log(Game.logTag, "here 1.0");
            foundDisc=!CrosswordView2.checkPuzzleSolved(puzzle);
        }
        
		DebugLog.log(Game.logTag, "foundDisc "+foundDisc);
		if (!foundDisc)
		{
		    // The per-id flag, e.g. puzzleCompleted7 for id 7, makes this block run at most once
		    // per puzzle.
		    if (!Game.prefs.getBoolean("puzzleCompleted"+puzzleId, false))
		    {
		        SharedPreferences.Editor editor = Game.prefs.edit();
		        editor.putBoolean("puzzleCompleted"+puzzleId, true);
		        editor.putInt("displayedErrorCountValue"+puzzleId, Game.getErrorsShown());
		        editor.putInt("finalTime"+puzzleId, time);
		        editor.putInt("hints"+puzzleId, PuzzleGrid.hintCount);
		        editor.apply();
		        
		        // Database and save failures are only printed, so the popup still shows.
		        try {
			    	PuzzleDatabase db = new PuzzleDatabase(Game.getAppContext());
			        db.open();
			        db.setPercentComplete(puzzleId, 100);
			        db.close();
		        }
		        catch (Exception ex) {
		        	ex.printStackTrace();
		        }
		        
					try {
						Game.saveProgress();		    	
					}
					catch (Exception ex) {
						ex.printStackTrace();
					}
					
					Game.activityInstance.invalidateOptionsMenu();
	    		
		        // The single & evaluates both reads; saving needs the account flag set and the
		        // puzzle not revealed.
		        if (Game.prefs.getBoolean("accountVal", false) & (!Game.prefs.getBoolean("puzzleRevealed"+puzzleId, false)))
		        {
		        	boolean success=(PuzzleGrid.hintCount==0) & Game.getErrorsShown()<3;
		        	if (success)
		        	{
		        		Game.saveWithTime(puzzleId, puzzle, time);
		        	}
		        	else
		        	{
			    		Game.saveWithTime(puzzleId, puzzle, time);	        		
		        	}
		        }
		        
		        Game.showCompletionPopup(Game.getErrorsShown());
		    }
		}
	}

}
