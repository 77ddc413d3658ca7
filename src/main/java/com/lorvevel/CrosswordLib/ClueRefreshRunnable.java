/*
 * When run, resets the shared Game.puzzleView through CrosswordView2.resetPuzzleView rather than
 * through the stored owner.
 */
package com.lorvevel.CrosswordLib;

class ClueRefreshRunnable implements Runnable {
	final CrosswordView2 owner;

	ClueRefreshRunnable(CrosswordView2 owner) {
		this.owner = owner;
	}

	public void run() {
		CrosswordView2.resetPuzzleView(Game.puzzleView);
	}
}
