/*
 * Fetches one puzzle by its index in Crosswords.getPuzzles(), parses it, and stores its difficulty
 * element through PuzzleDatabase.setVersion before saving the puzzle state. If the difficulty
 * cannot be read or stored, the database is closed, reopened and given 50 instead. Exceptions
 * outside that inner handling are swallowed silently, so a failed provider fetch or state save
 * leaves no trace.
 */
package com.lorvevel.CrosswordLib;

import app.core.PuzzleDatabase;
import app.core.PuzzleParser;
import java.io.IOException;

class PuzzleDifficultyTask implements Runnable
{
	final ProcessPuzzlesTask owner;
	final int puzzleIndex;

	PuzzleDifficultyTask(ProcessPuzzlesTask processPuzzlesTask, int puzzleIndex)
	{
		owner = processPuzzlesTask;
		this.puzzleIndex = puzzleIndex;
	}

	@Override
	public void run() 
	{
		try
		{
			String data = "";
			// Provider puzzles, with providerInfo longer than 3 characters, are fetched with the
			// user and password stored under the provider's id.
			if(Crosswords.getPuzzles()[puzzleIndex].providerInfo.length() > 3)
	    	{
	   			data = Crosswords.puzzleIO.fetchProviderPuzzle(String.valueOf(Crosswords.getPuzzles()[puzzleIndex].puzzleId),Crosswords.prefs.getString("providerValUser"+Crosswords.getPuzzles()[puzzleIndex].sourceId, null), Crosswords.prefs.getString("providerValPw"+Crosswords.getPuzzles()[puzzleIndex].sourceId, null),Crosswords.getPuzzles()[puzzleIndex].providerName,Crosswords.getAppContext());
			}
			else
			{
				// An IOException here is printed, and parsing then continues with data still at
				// its initial value.
				try 
				{
					data = Crosswords.puzzleIO.fetchPuzzle(String.valueOf(Crosswords.getPuzzles()[puzzleIndex].puzzleId),Crosswords.getAppContext());
				} 
				catch (IOException e) 
				{
					e.printStackTrace();
				}   	
			}
	    		        			
			PuzzleParser xwordParser = new PuzzleParser(data);
			PuzzleDatabase puzzleDatabase = new PuzzleDatabase(Crosswords.getAppContext());
			try{
				puzzleDatabase.open();
				// Integer.valueOf throws NumberFormatException when the element is missing or not
				// numeric, which sends control to the fallback.
				puzzleDatabase.setVersion(Crosswords.getPuzzles()[puzzleIndex].puzzleId,Integer.valueOf(xwordParser.getXwordElement("difficulty")));
			    puzzleDatabase.close();
			}catch(Exception e){	
				// Closes first so the fallback reopens a fresh connection; if that second open or
				// set also fails, the outer catch drops the error and savePuzzleState is skipped.
				puzzleDatabase.close();
				if(Crosswords.debug)
				e.printStackTrace();

				puzzleDatabase.open();
				puzzleDatabase.setVersion(Crosswords.getPuzzles()[puzzleIndex].puzzleId,50);
				puzzleDatabase.close();
			}
	   			
	   		Crosswords.puzzleIO.savePuzzleState(Crosswords.prefs,Crosswords.getAppContext(),Crosswords.getPuzzles()[puzzleIndex].puzzleId);
		}
		catch(Exception ex)
		{

		}		
	}	
}
