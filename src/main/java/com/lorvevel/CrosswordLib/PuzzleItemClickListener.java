/*
 * Clue list click handler: tapping the clue that is already current toggles the puzzle view's
 * mode, and any other tap selects that position.
 */
package com.lorvevel.CrosswordLib;

import android.view.View;
import android.widget.AdapterView;
import app.core.DebugLog;

class PuzzleItemClickListener implements AdapterView.OnItemClickListener {
	
    @Override
    public void onItemClick(AdapterView parent, View v, int position, long id) {
        parent.getSelectedItemPosition();
        DebugLog.log("SampleApp", "Click on position ONCLICK" + position);

        // Null checks on the game state and clue send a tap made before any clue is set to
        // selection.
        if (Game.gameState != null && Game.gameState.clue != null && Game.gameState.clue.wordId == position) {
            Game.puzzleView.changeMode();
        }
        else
        {
        	Game.listAdapter.selectPosition(position);
        }
    }

}
