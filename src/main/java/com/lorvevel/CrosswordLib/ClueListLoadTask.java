/*
 * Runnable that saves the puzzle's state from the clue list's grid and user grid into its shared
 * preferences.
 */
package com.lorvevel.CrosswordLib;

class ClueListLoadTask implements Runnable {
	final ClueListAct activity;

	ClueListLoadTask(ClueListAct activity) {
		this.activity = activity;
	}

	public void run() {
		try {
			ClueListAct.puzzle.saveState(ClueListAct.getGrid(), ClueListAct.getUserGrid(), ClueListAct.prefs);
		} catch (Exception e) {
		}
	}
};
