/*
 * Dialog button handler that passes the Game and a set of puzzle details captured at construction,
 * unchanged, to Game.sendSyncUpdate, whichever button is clicked.
 */
package com.lorvevel.CrosswordLib;

import android.content.DialogInterface;

class StartGameClickListener implements android.content.DialogInterface.OnClickListener
{
	/**
	 * Values are fixed when the listener is built, so changes made before the click are not sent.
	 */
	StartGameClickListener(Game g, String title, String author, String solution, int rows, int cols,
		String notes, int curPos, int maxPos)
	{
		game = g;
		_title = title;
		_author = author;
		_solution = solution;
		_rows = rows;
		_cols = cols;
		_notes = notes;
		_curPos = curPos;
		_maxPos = maxPos;
	}

	final Game game;
	final String _title;
    final String _author;
    final String _solution;
    final int _rows;
    final int _cols;
    final String _notes;
    final int _curPos;
    final int _maxPos;

	@Override
	public void onClick(final android.content.DialogInterface dialog, final int which)
	{
    	Game.sendSyncUpdate(game, _title, _author, _solution, _rows, _cols, _notes, _curPos, _maxPos);    	
	}
}
