/*
 * Click handler for a clue header that scrolls the game to the linked clue of the entry at the
 * index captured when the listener was created.
 */
package com.lorvevel.CrosswordLib;

import android.view.View;

class ItemClickListener implements View.OnClickListener {
	final ClueHeaderView header;
	final int index;
	ItemClickListener(ClueHeaderView header, int index) {
		this.header = header;
		this.index = index;
	}
		@Override
		public void onClick(final View v) {

	        final int index = this.index;

			Game.scrollToLinkedClue(Game.clues[index].linkedClue);
		}
	}
