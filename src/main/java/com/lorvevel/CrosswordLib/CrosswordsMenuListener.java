/*
 * Runs the Crosswords popup menu by item position: 0 turns on edit mode, 1 shows puzzle info, 2
 * the about dialog, 3 exports, 4 resets and 5 asks to confirm deletion; any other position does
 * nothing.
 */
package com.lorvevel.CrosswordLib;

import android.content.DialogInterface;

class CrosswordsMenuListener implements DialogInterface.OnClickListener {
	final Crosswords crosswords;
	CrosswordsMenuListener(Crosswords crosswords) {
		this.crosswords = crosswords;
	}

	//processes clicks on popup menu items
	@Override
	public void onClick(DialogInterface arg0, int menuItemIndex) {
		if (menuItemIndex == 0) {
			Crosswords.setEditMode(true);
			Crosswords.reloadList(this.crosswords);
			// The adapter is invalidated after the reload so the list is redrawn from the reloaded
			// data.
			Crosswords.puzzleListAdapter.notifyDataSetInvalidated();
		} else if (menuItemIndex == 1) {
			Crosswords.showPuzzleInfo(this.crosswords);
		} else if (menuItemIndex == 2) {
			Crosswords.showAboutDialog(this.crosswords);
		} else if (menuItemIndex == 3) {
			Crosswords.exportPuzzles(this.crosswords);
		} else if (menuItemIndex == 4) {
			Crosswords.resetPuzzles(this.crosswords);
		} else if (menuItemIndex == 5) {
			Crosswords.confirmDelete(this.crosswords);
		}
	}
}
