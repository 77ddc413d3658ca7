/*
 * Handles the game menu by item position. Positions 4 and 8 form one chain, relayout and the
 * completion popup. Positions 7, 6, 5, 0, 1, 2 and 3 form a second chain that starts multi-letter
 * entry, opens settings, disclosure or dialog 5, or rewrites cells of the solution grid. At the
 * end, whatever the position, the clue list, its adapter and the puzzle view are refreshed.
 */
package com.lorvevel.CrosswordLib;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;

class GameMenuListener implements DialogInterface.OnClickListener {

	GameMenuListener() {
	}
	
	//user prefs activity, and custom keyboard setting, as well as layout mode toggling
	//
	
	@Override
	public void onClick(DialogInterface menuItem, int menuItemIndex) {

		// Only positions 4 and 8 are matched here; the following if starts a separate chain, which
		// these positions then pass through without a match.
		if (menuItemIndex == 4) {
			Game.relayoutGrid();
		}
	else	if (menuItemIndex == 8) {			
	
            // Show Settings popup
            int errCount = Game.prefs.getInt(
                    "displayedErrorCountValue", 0);
            Game.showCompletionPopup(errCount);
        }
		if (menuItemIndex == 7) {
			// Multi-letter entry starts only while the hints popup is hidden, and the keyboard is
			// marked shown first.
			if (!Game.hintsPopup.isShowing()) {
				Game.setKeyboardShown(true);
				Game.startMultiLetterEntry(200, 200);

			}
		} 
		else if (menuItemIndex == 6) {		

			Intent i = new Intent(Game.getAppContext(), Settings.class);
			i.putExtra("puzzleId", Game.getLoadedPuzzleId());

			Game.setExternalActivityOpen(true);
			((Activity) Game.getAppContext()).startActivityForResult(i,
					Game.orientationRequestCode);
		} 
		else if (menuItemIndex == 5) {
	
			Game.savePuzzleIfNeeded(Game.puzzleModel);
			Intent i = new Intent(Game.activityInstance, Disclosure.class);
			i.putExtra("puzzleId", Game.getLoadedPuzzleId());

			Game.setExternalActivityOpen(true);
			Game.activityInstance.startActivityForResult(i, 0);

		} 
		else if (menuItemIndex == 0) {
	
			if (!Game.activityInstance.isFinishing()) {
				((Activity) Game.getAppContext()).showDialog(5);
			}
		} 
		else if (menuItemIndex == 1) {
			// Remove all errors
	
			for (int col = 0; col < Game.getSolutionGrid()[0].length; col++) {
				// The grid is walked column by column, with the column count taken from row 0, so
				// every row is expected to be as long as the first.
				for (int row = 0; row < Game.getSolutionGrid().length; row++) {
					// Skip over black squares and empty squares.
					if (Game.getSquareAttrs()[row][col] != 0x2e
							&& Game.getSolutionGrid()[row][col] != 0x2d
							&& Game.getSolutionGrid()[row][col] != 0x2d
							&& Game.getSolutionGrid()[row][col] != Game
									.getSquareAttrs()[row][col]) {
						// A cell is reset to 0x2d when its getSquareAttrs entry is not 0x2e and
						// its value differs from that entry.
						Game.getSolutionGrid()[row][col] = (char) 0x2d;
					}

				}
			}
		} 
		else if (menuItemIndex == 2) {
			// Clear the current word
	
			for (int i = 0; i < Game.gameState.length; i++) {
				int row;
				int col;
				// Across
				if (Game.gameState.clue.direction == "ACROSS") {
					// Word cells run from the start square, across by column and otherwise by row;
					// an across start at row 3, column 2 with length 4 covers columns 2 to 5 of
					// row 3.
					row = Game.gameState.getStartRow();
					col = Game.gameState.getStartCol() + i;

				} else {
					row = Game.gameState.getStartRow() + i;
					col = Game.gameState.getStartCol();

				}

				if (Game.getSquareAttrs()[row][col] != 0x2e
						&& Game.getSolutionGrid()[row][col] != 0x2d
						&& Game.getSolutionGrid()[row][col] != 0x2e) {
					// Clearing the word resets each filled cell whether or not it matches
					// getSquareAttrs, unlike the two error-removal branches.
					Game.getSolutionGrid()[row][col] = (char) 0x2d;
				}
			}
		} 
		else if (menuItemIndex == 3) {
			// Remove errors in the current word
	
			for (int i = 0; i < Game.gameState.length; i++) {
				int row;
				int col;
				// Across
				if (Game.gameState.clue.direction == "ACROSS") {
					row = Game.gameState.getStartRow();
					col = Game.gameState.getStartCol() + i;

				} else {
					row = Game.gameState.getStartRow() + i;
					col = Game.gameState.getStartCol();

				}

				if (Game.getSquareAttrs()[row][col] != 0x2e
						&& Game.getSolutionGrid()[row][col] != 0x2d
						&& Game.getSolutionGrid()[row][col] != 0x2d
						&& Game.getSolutionGrid()[row][col] != Game
								.getSquareAttrs()[row][col]) {
					Game.getSolutionGrid()[row][col] = (char) 0x2d;
				}
			}
		} 
		Game.mainListView.invalidate();
        Game.listAdapter.notifyDataSetChanged();
		Game.puzzleView.invalidate();
	}
}
