/*
 * Dialog button handler that stamps the loaded puzzle's deleted date with the current time in
 * milliseconds, closes the database, then opens the menu and sets a slide transition on the Game
 * activity.
 */
package com.lorvevel.CrosswordLib;

import android.content.DialogInterface;

import app.core.PuzzleDatabase;

class FinishGameClickListener implements android.content.DialogInterface.OnClickListener
{
	FinishGameClickListener(Game g)
	{
		game = g;
	}
	
	final Game game;

	@Override
	public void onClick(final android.content.DialogInterface dialog, final int which)
	{
		final PuzzleDatabase puzzleDatabase = new PuzzleDatabase(Game.getAppContext());
		puzzleDatabase.open();
		puzzleDatabase.setDeletedDate(Game.getLoadedPuzzleId(), System.currentTimeMillis());
		puzzleDatabase.close();
		Game.openMenu();	
		game.overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right);
	}

}
