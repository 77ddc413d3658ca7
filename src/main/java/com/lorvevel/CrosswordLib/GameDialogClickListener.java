/*
 * Acts on a Game dialog choice according to its which index. The choices relayout the grid, start
 * multi-letter entry, save and open Disclosure, show dialog 5, or clear letters from the whole
 * grid or the current word. Whichever branch runs, it then invalidates the main list, notifies the
 * list adapter and redraws the puzzle view, so the grid edits below appear at once.
 */
package com.lorvevel.CrosswordLib;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;

class GameDialogClickListener implements android.content.DialogInterface.OnClickListener
{
	final Game game;

	GameDialogClickListener(Game game)
	{
		this.game = game;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) 
	{
		if(which==4)
		{
			Game.relayoutGrid();
		}
		else
		{						
			if(which == 6)
			{
				// The non-short-circuit | reads both flags; multi-letter entry starts only when
				// disMulti is off and the hints popup is not showing.
				if(!(((Game.prefs.getBoolean("disMulti", false))) | (Game.hintsPopup.isShowing()))) {
					Game.setKeyboardShown(true);
					Game.startMultiLetterEntry(200, 200);
				}
			} 
			else if(which == 5)
			{				
	        	// Saves the loaded puzzle before starting Disclosure for a result, and passes the
	        	// loaded puzzle id and marks an external activity as open.
	        	Game.savePuzzleIfNeeded(Game.puzzleModel);
	        	
	            Intent intent = new Intent(Game.activityInstance,Disclosure.class);
	            intent.putExtra("puzzleId", Game.getLoadedPuzzleId());
	            Game.setExternalActivityOpen(true);
	            Game.activityInstance.startActivityForResult(intent, 0);				            		            
			}
			else if(which == 0)
			{
				if(!Game.activityInstance.isFinishing()){
			    	((Activity)Game.getAppContext()).showDialog(5);
				}

			}
			else if(which == 1)
			{
				// Clears wrong letters in the whole grid. A square that is not a block and holds a
				// letter becomes '-' when it differs from the matching getSquareAttrs entry; for
				// example, 'B' against 'A' is cleared, while squares already '-' are skipped.
				for(int j = 0; j < Game.getSolutionGrid()[0].length; j++)
				{
					for(int i = 0; i < Game.getSolutionGrid().length; i++)
					{
						if((Game.getSquareAttrs()[i][j] != '.' && Game.getSolutionGrid()[i][j] != '-' && Game.getSolutionGrid()[i][j] != '.')){
							if((Game.getSolutionGrid()[i][j] != Game.getSquareAttrs()[i][j]))
								Game.getSolutionGrid()[i][j] = '-';
						}
					}
				}
			}
			else if(which == 2)
			{
				// Clears every letter of the current word by walking gameState.length squares from
				// its start, along the row for ACROSS and down the column otherwise.
				int r = 0;
				int c = 0;
				int x = 0;
				while(x < Game.gameState.length)
				{
					r = (Game.gameState.clue.direction=="ACROSS") ? Game.gameState.getStartRow() : (Game.gameState.getStartRow()+x);
					c = (Game.gameState.clue.direction=="ACROSS") ? (Game.gameState.getStartCol()+x) : Game.gameState.getStartCol();
								
					if(Game.getSquareAttrs()[r][c] != '.' && Game.getSolutionGrid()[r][c] != '-' && Game.getSolutionGrid()[r][c] != '.')
					{
						Game.getSolutionGrid()[r][c] = '-';
					}
					
					++x;
				}
			}
			else if(which ==3)
			{
				// Same walk as case 2, but a square is cleared only when its letter differs from
				// the matching getSquareAttrs entry.
				int r = 0;
				int c = 0;
				int x = 0;
				while(x < Game.gameState.length)
				{
					r = (Game.gameState.clue.direction=="ACROSS") ? Game.gameState.getStartRow() : (Game.gameState.getStartRow()+x);
					c = (Game.gameState.clue.direction=="ACROSS") ? (Game.gameState.getStartCol()+x) : Game.gameState.getStartCol();
								
					if((Game.getSquareAttrs()[r][c] != '.' && Game.getSolutionGrid()[r][c] != '-' && Game.getSolutionGrid()[r][c] != '.'))
					{
						if(Game.getSolutionGrid()[r][c] != Game.getSquareAttrs()[r][c]){
							Game.getSolutionGrid()[r][c] = '-';
						}						
					}
					
					++x;
				}
			}
		}
		
		
		Game.mainListView.invalidate();
		Game.listAdapter.notifyDataSetChanged();
		Game.puzzleView.invalidate();
	}
}
