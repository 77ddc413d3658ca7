/*
 * Posts a ViewCleaner to the panel handler, loads the solver lists on the current thread, then
 * posts LoadCompleteRunnable. Posts to one handler run in order, so the cleanup runs before the
 * refresh.
 */
package com.lorvevel.CrosswordLib;

class HandlerPostRunnable implements Runnable {
	final PuzzleInfoPanel owner;

	HandlerPostRunnable(PuzzleInfoPanel owner) {
		this.owner = owner;
	}

	public void run() {
		PuzzleInfoPanel.getHandler().post(new ViewCleaner(this));
		PuzzleInfoPanel.loadSolverLists(this.owner);
		PuzzleInfoPanel.getHandler().post(new LoadCompleteRunnable(this));
	}
}
