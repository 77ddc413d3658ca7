/*
 * Handles a choice list on the game screen by index: 0 opens dialog 5, 1 clears wrong letters
 * across the whole grid, 2 clears every letter of the current word and 3 clears only that word's
 * wrong letters. Clearing writes '-' into the grid returned by getSolutionGrid, which is compared
 * cell by cell with the grid from getSquareAttrs; '.' marks cells that are skipped. The list view,
 * its adapter and the puzzle view are then refreshed so the cleared cells show.
 */
package com.lorvevel.CrosswordLib;

import android.app.Activity;
import android.content.DialogInterface;

class GameDialogClickListener2 implements DialogInterface.OnClickListener {
    final Game game;

    GameDialogClickListener2(Game game) {
        super();
        this.game = game;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        // Dialog 5 opens only if the activity is not finishing, and the shared refresh at the end
        // still runs.
        if (which == 0) {
            if (!Game.activityInstance.isFinishing()) {
                ((Activity) Game.getAppContext()).showDialog(5);
            }
        } else {
            int offset;
            if (which == 1) {
                // Walks column by column and takes the column count from row 0, so all rows are
                // taken as the same length. A cell is cleared when its attribute is not '.', it
                // holds neither '-' nor '.', and it differs from the attribute; for example, 'B'
                // against 'A' becomes '-', while 'A' against 'A' is kept.
                for (offset = 0; offset < Game.getSolutionGrid()[0].length; offset++) {
                    for (int row = 0; row < Game.getSolutionGrid().length; row++) {
                        if (Game.getSquareAttrs()[row][offset] != '.' && Game.getSolutionGrid()[row][offset] != '-' && Game.getSolutionGrid()[row][offset] != '.'
                                && Game.getSolutionGrid()[row][offset] != Game.getSquareAttrs()[row][offset]) {
                            Game.getSolutionGrid()[row][offset] = '-';
                        }
                    }
                }
            } else if (which == 2) {
                // Walks the current word from its start cell for gameState.length cells, moving
                // one column per letter for ACROSS and one row otherwise.
                offset = 0;
                while (true) {
                    if (offset < Game.gameState.length) {
                        int col;
                        int row;
                        if (Game.gameState.clue.direction == "ACROSS") {
                            row = Game.gameState.getStartRow();
                            col = Game.gameState.getStartCol() + offset;
                        } else {
                            row = Game.gameState.getStartRow() + offset;
                            col = Game.gameState.getStartCol();
                        }
                        // Every filled letter is cleared here, right or wrong, because no
                        // comparison with the attribute grid is made.
                        if (Game.getSquareAttrs()[row][col] != '.' && Game.getSolutionGrid()[row][col] != '-' && Game.getSolutionGrid()[row][col] != '.') {
                            Game.getSolutionGrid()[row][col] = '-';
                        }
                        offset++;
                    } else {
                        // This branch refreshes and returns directly instead of reaching the
                        // shared refresh below.
                        Game.mainListView.invalidate();
                        Game.listAdapter.notifyDataSetChanged();
                        Game.puzzleView.invalidate();
                        return;
                    }
                }
            } else if (which == 3) {
                // Uses the same walk as choice 2, but clears only letters that differ from the
                // attribute grid.
                int wordOffset = 0;
                while (true) {
                    PuzzleCursor puzzleCursor = Game.gameState;
                    if (wordOffset >= puzzleCursor.length) {
                        break;
                    }
                    int col;
                    int row;
                    if (puzzleCursor.clue.direction == "ACROSS") {
                        row = Game.gameState.getStartRow();
                        col = Game.gameState.getStartCol() + wordOffset;
                    } else {
                        row = Game.gameState.getStartRow() + wordOffset;
                        col = Game.gameState.getStartCol();
                    }
                    if (Game.getSquareAttrs()[row][col] != '.' && Game.getSolutionGrid()[row][col] != '-' && Game.getSolutionGrid()[row][col] != '.'
                            && Game.getSolutionGrid()[row][col] != Game.getSquareAttrs()[row][col]) {
                        Game.getSolutionGrid()[row][col] = '-';
                    }
                    wordOffset++;
                }
            }
        }
        Game.mainListView.invalidate();
        Game.listAdapter.notifyDataSetChanged();
        Game.puzzleView.invalidate();
    }
}
