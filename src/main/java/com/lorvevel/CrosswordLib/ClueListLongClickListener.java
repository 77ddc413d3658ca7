/*
 * Long-press handler for the down clue list: it highlights the row, maps it to its index in the
 * full clue array, moves the cursor there when it points elsewhere, refreshes every view and
 * toggles the letter bar.
 */
package com.lorvevel.CrosswordLib;

import android.view.View;
import android.widget.AdapterView;

class ClueListLongClickListener implements
		AdapterView.OnItemLongClickListener {
	public boolean onItemLongClick(AdapterView<?> parent, View v, int position,
			long id) {
		// Any exception is swallowed silently, and the press is always reported as handled.
		try {
			Game.downAdapter.selectPosition(position);
			// Down-list rows are offset by CrosswordView2.firstDownClueIndex within Game.clues, so row 3 with
			// size 40 is clue 43.
			int overall_position = position +
					CrosswordView2.firstDownClueIndex(Game.puzzleView);
			if (Game.gameState.clue.wordId != overall_position) 
			{
				Game.gameState =
						new PuzzleCursor(Game.clues[overall_position]);
			}
			Game.refreshAllViews("pL2");

			Game.toggleLetterBar();

		} catch (Exception e) {

		}
		return true;
	}

}
