/*
 * Scrolls the game to the clue linked from the text of the clue at the index fixed when the row
 * was built.
 */
package com.lorvevel.CrosswordLib;

import android.view.View;

class PuzzleClickListener implements View.OnClickListener {
    final ClueRowView2 owner;
    final int index;

    PuzzleClickListener(ClueRowView2 outerInstance, int idx) {
        owner = outerInstance;
        index = idx;
    }

    @Override
    public void onClick(View v) {
        // The index is looked up in Game.clues at click time, not when the listener was created.
        Game.scrollToLinkedClue(Game.clues[index].clueText);
    }
}
