/*
 * Click listener that looks up Game.clues at the index fixed when it was built and asks Game to
 * scroll to the clue linked to that clue's text.
 */
package com.lorvevel.CrosswordLib;

import android.view.View;

class CellClickListener2 implements View.OnClickListener {
    final ClueRowView rowView;
    final int index;

    CellClickListener2(ClueRowView rowView, int index) {
        super();
        this.rowView = rowView;
        this.index = index;
    }

    @Override
    public void onClick(View view) {
        Game.scrollToLinkedClue(Game.clues[index].clueText);
    }
}
