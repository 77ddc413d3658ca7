/*
 * Dialog button handler that stores the current time as the loaded puzzle's last-played date, then
 * opens the menu.
 */
package com.lorvevel.CrosswordLib;

import android.content.DialogInterface;
import app.core.PuzzleDatabase;

class SaveProgressListener implements DialogInterface.OnClickListener {
	final Game game;

	SaveProgressListener(Game game) {
		this.game = game;
	}

	public void onClick(DialogInterface dialog, int which) {
		try {
			PuzzleDatabase db = new PuzzleDatabase(Game.getAppContext());
			// A failed open is retried once with a fresh database object; a second failure reaches
			// the outer catch, so the menu is not opened.
			try {
				db.open();
			} catch (Exception ex) {
				ex.printStackTrace();
				// reset and try again
				db = new PuzzleDatabase(Game.getAppContext());

				db.open();
			}
			db.setLastPlayedDate(Game.getLoadedPuzzleId(),
					System.currentTimeMillis());
			db.close();
			Game.openMenu();
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}
}
