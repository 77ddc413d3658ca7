/*
 * When run, saves the given puzzle grid through Game.saveSilently.
 */
package com.lorvevel.CrosswordLib;

class GameRefreshRunnable implements Runnable {
	final PuzzleGrid target;

	GameRefreshRunnable(PuzzleGrid target) {
		this.target = target;
	}

	public void run() {
		Game.saveSilently(this.target);
	}
}
