/*
 * Dialog button handler that blanks every filled cell of the solution grid, then refreshes the
 * clue list, its adapter and the puzzle view.
 */
package com.lorvevel.CrosswordLib;

import android.content.DialogInterface;

class ClearErrorsListener implements DialogInterface.OnClickListener
{
	final Game game;
	
	ClearErrorsListener(Game game)
	{
		this.game=game;
	}

	public void onClick(DialogInterface dialog, int which)
	{
		// The column count comes from row 0, so every row must be at least that wide.
		for (int x = 0; x < Game.getSolutionGrid()[0].length; x++)
		{
			for (int y = 0; y < Game.getSolutionGrid().length; y++)
			{
				// Cells whose attribute is '.' are skipped and keep their content.
				if (Game.getSquareAttrs()[y][x] == '.')
					continue;
				// Any value other than '-' or '.' becomes '-', e.g. 'A' becomes '-'.
				if (Game.getSolutionGrid()[y][x] != '-' && Game.getSolutionGrid()[y][x] != '.')
					Game.getSolutionGrid()[y][x] = '-';
			}
		}

		Game.mainListView.invalidate();
		Game.listAdapter.notifyDataSetChanged();
		Game.puzzleView.invalidate();
	}
}
