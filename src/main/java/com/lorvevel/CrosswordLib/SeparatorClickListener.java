package com.lorvevel.CrosswordLib;

import android.content.DialogInterface;

class SeparatorClickListener implements DialogInterface.OnClickListener {
	final Game game;

	SeparatorClickListener(Game game) {
		this.game = game;
	}

	/**
	 * Passes '-' to CrosswordKeypadView.fillBoardWith when the dialog button is clicked.
	 */
	public void onClick(DialogInterface dialog, int id) {
		CrosswordKeypadView.fillBoardWith('-');
	}
}
