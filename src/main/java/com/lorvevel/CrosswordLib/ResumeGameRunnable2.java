package com.lorvevel.CrosswordLib;

import android.database.Cursor;


/**
 * Restores a puzzle session. It reloads the puzzle when needed, leaves for the menu if the puzzle
 * is marked deleted, sets view and pen modes, and places the cursor. The cursor comes from the
 * saved preferences or, when none are saved, from a search for a cell to start in. The cursor
 * offset is then handed to ResumeGameRunnable on the UI thread.
 */
class ResumeGameRunnable2 implements Runnable
{
	final Game game;

	ResumeGameRunnable2( Game game )
	{
		this.game = game;
	}

	public void run()
	{
		// No reload happens only when a model exists and currentId equals both 15 and the loaded
		// id. For example, loaded id 15 with current 15 keeps the model, and any other id reloads.
		if( Game.puzzleModel == null
		|| PuzzleGrid.currentId != 15
		|| PuzzleGrid.currentId != Game.getLoadedPuzzleId() )
		{
			Game.reloadPuzzle();
		}

		if( !Game.isSharing() )
		{
			app.core.PuzzleDatabase data = null;
			Cursor c = null;
			try
			{
				data = new app.core.PuzzleDatabase(Game.getAppContext());
				data.open();
				c = data.getPuzzle(Game.getLoadedPuzzleId());
				int deletedDate = c.getInt(c.getColumnIndex("DELETED_DATE"));
				// A non-zero deleted date opens the menu and stops the resume. The finally block
				// still closes the cursor and the database first.
				if (deletedDate != 0) {
					Game.openMenu();
					return;
				}
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
			finally
			{
				if (c != null) c.close();
				if (data != null) data.close();
			}
			Game.setZoomFlag(true);
		}

		// The previous view mode is set equal to the new one, 1.
		Game.setViewMode(1);
		Game.setPreviousViewMode(Game.getViewMode());
		Game.applyPenMode();

		int curIndex = 0;
		boolean done = true;
		// -1 means no saved clue for this puzzle, so a start position is searched for; otherwise
		// the clue and offset come from the puzzleSC and puzzleSCPosition keys.
		if (Game.prefs.getInt("puzzleSC" + Game.getLoadedPuzzleId(), -1) == -1)
		{
			Game.gameState = new PuzzleCursor(Game.clues[0]);
			if (Game.gameState.clue != null)
			{
				if (Game.gameState.clue.direction == "DOWN") {
					done = Game.getSolutionGrid()[(Game.gameState.clue.getStartRow() + Game.gameState.offset)][Game.gameState.clue.getStartCol()] != '-';
				}
				if (Game.gameState.clue.direction == "ACROSS") {
					done = Game.getSolutionGrid()[Game.gameState.clue.getStartRow()][(Game.gameState.clue.getStartCol() + Game.gameState.offset)] != '-';
				}
			}

			// Advance the selection until it lands on an empty cell, at most 100 steps
			while (done & curIndex < 100)
			{
				// A step with no clue still counts toward the limit of 100.
				curIndex++;
				CrosswordView2.updateSelection(Game.puzzleView);
				if (Game.gameState.clue == null)
					continue;
				if (Game.gameState.clue.direction == "DOWN") {
					done = Game.getSolutionGrid()[(Game.gameState.clue.getStartRow() + Game.gameState.offset)][Game.gameState.clue.getStartCol()] != '-';
				}
				if (Game.gameState.clue.direction == "ACROSS") {
					done = Game.getSolutionGrid()[Game.gameState.clue.getStartRow()][(Game.gameState.clue.getStartCol() + Game.gameState.offset)] != '-';
				}
			}
		}
		else
		{
			try
			{
				Game.gameState = new PuzzleCursor(Game.clues[Game.prefs.getInt("puzzleSC" + Game.getLoadedPuzzleId(), 0)]);
				Game.gameState.offset = Game.prefs.getInt("puzzleSCPosition" + Game.getLoadedPuzzleId(), 0);
			}
			 catch (Exception e1) {
				e1.printStackTrace();
				// One retry after a one-second pause; if it fails too, the cursor keeps its
				// previous value.
				try {
					Thread.sleep(1000L);
					Game.gameState = new PuzzleCursor(Game.clues[Game.prefs.getInt("puzzleSC" + Game.getLoadedPuzzleId(), 0)]);
					Game.gameState.offset = Game.prefs.getInt("puzzleSCPosition" + Game.getLoadedPuzzleId(), 0);
				} catch (Exception e2) {
					e2.printStackTrace();
				}
			}
		}
		// The offset is copied before posting, so later changes to gameState do not reach the UI
		// task.
		final int tempIndex = Game.gameState.offset;
		Game.getUiHandler().post(new ResumeGameRunnable(this, tempIndex));
		// With sync on, a copy of the puzzle saved from another device is looked for.
		if (Game.isSyncOn()) new Thread(new DelayedCheckTask(game)).start();
	}
}
