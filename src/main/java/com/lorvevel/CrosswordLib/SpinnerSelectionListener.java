package com.lorvevel.CrosswordLib;

import android.view.View;
import android.widget.AdapterView;

import app.core.DebugLog;

/**
 * Updates the list adapter selection when the user picks a puzzle from the list spinner, and logs the selected
 * position for debugging.
 */
class SpinnerSelectionListener implements AdapterView.OnItemSelectedListener {
    /**
     * Records the selected puzzle position in the list adapter.
     */
    @Override public void onItemSelected(AdapterView parent, View view, int position, long id) {
                    // The adapter is only updated when the choice differs from the puzzle's
                    // listPosition, sparing a notifyDataSetChanged redraw on reselecting the
                    // current puzzle.
                    if(Game.gameState.clue.wordId!=position) Game.listAdapter.selectPosition(position);
                    DebugLog.log("SampleApp", "Click on position ONSEL"+position);

    }

    /**
     * Passes -1 to the list adapter, which ignores it.
     */
    @Override public void onNothingSelected(AdapterView parent) {
                    Game.listAdapter.selectPosition(-1);    
    }
}
