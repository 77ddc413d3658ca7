/*
 * Handles a long press on a hints list row. It selects the row and moves the cursor to that row's
 * clue unless the current word id already equals the position. Then it refreshes all views,
 * toggles the letter bar and always consumes the press.
 */
package com.lorvevel.CrosswordLib;

import android.view.View;
import android.widget.AdapterView;

class PuzzleLongClickListener implements AdapterView.OnItemLongClickListener {
	
     public boolean onItemLongClick(AdapterView parent,
				      View view, int position, long id) {
			      try{
			    	  Game.hintsAdapter.selectPosition(position);
			    	  if (Game.gameState.clue.wordId != position) {
			    		  Game.gameState = new PuzzleCursor(Game.clues[position]);
		    		  }
			    	  Game.refreshAllViews("pL3");
			    	  Game.toggleLetterBar();
			      } catch (Exception e) {
			      }
			      return true;
     }
}
