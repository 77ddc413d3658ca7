/*
 * Runs Game.saveAndSync with the stored game, index and puzzle, printing the stack trace of any
 * exception instead of letting it propagate.
 */
package com.lorvevel.CrosswordLib;

class LoadCellRunnable implements Runnable{
	
	final Game game;
	final int index;
	final PuzzleGrid puzzle;

	LoadCellRunnable(Game g, int i, PuzzleGrid p) {
		game = g;
		index = i;
		puzzle = p;
	}

	@Override
	public void run() {
		try {
			Game.saveAndSync(game, index, puzzle);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
