/*
 * Reveal handler that records the loaded puzzle as revealed in preferences, increments the hint
 * count, copies square values over each solution cell that differs, marks those cells '4' in the
 * solved grid, then redraws and submits a completion check.
 */
package com.lorvevel.CrosswordLib;

import android.content.DialogInterface;
import android.content.SharedPreferences;

class RevealPuzzleListener implements DialogInterface.OnClickListener {
    final Game game;
    
    RevealPuzzleListener(Game g) {
        game = g;
    }
    
    public void onClick(DialogInterface dialog, int which) {
        SharedPreferences.Editor editor = Game.prefs.edit();
        editor.putBoolean("puzzleRevealed" + Game.getLoadedPuzzleId(), true);
        // commit writes synchronously, so the revealed flag is stored before the grid changes.
        editor.commit();
        PuzzleGrid.hintCount++;
        // The solution grid's dimensions bound both loops, so the square-attribute and solved
        // grids must be at least as large.
        for (int i = 0; i < Game.getSolutionGrid().length; i++) {
            for (int j = 0; j < Game.getSolutionGrid()[0].length; j++) {
                if (Game.getSolutionGrid()[i][j] != Game.getSquareAttrs()[i][j]) {
                    
                    // A '}' square keeps '}' in the solution grid and copies the cell value from
                    // the answer values; other squares copy the square character itself.
                    if (Game.getSquareAttrs()[i][j] == '}') {
                            Game.getSolutionGrid()[i][j] = '}';
                        PuzzleGrid.cellValues[i][j] = PuzzleGrid.answerValues[i][j];
                            Game.getSolvedGrid()[i][j] = '4';
                    } else {
                            Game.getSolutionGrid()[i][j] = Game.getSquareAttrs()[i][j];
                            Game.getSolvedGrid()[i][j] = '4';
                    }
                }
            }
        }
        Game.puzzleView.invalidate();
        CrosswordView2.submitCompletionCheck();
    }
}
