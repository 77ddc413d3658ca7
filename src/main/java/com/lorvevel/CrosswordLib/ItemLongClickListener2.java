/*
 * On a long press it selects the row in the across adapter, rebuilds the cursor only when the row
 * differs from the current clue's wordId, refreshes all views and toggles the letter bar.
 */
package com.lorvevel.CrosswordLib;

import android.view.View;
import android.widget.AdapterView;

class ItemLongClickListener2 implements AdapterView.OnItemLongClickListener {
	public boolean onItemLongClick(AdapterView parent, View view, int position,
			long id) {

		try {
			Game.acrossAdapter.selectPosition(position);
			if (Game.gameState.clue.wordId != position) {
				Game.gameState = new PuzzleCursor(Game.clues[position]);
			}
            Game.refreshAllViews("pL1");
            Game.toggleLetterBar();
		} catch (Exception ex) {

		}
		// Returns true even after an exception, so the long press is always consumed.
		return true;
	}
}
