/*
 * When run, refreshes the solver views of the PuzzleInfoPanel reached through the posting
 * runnable's owner.
 */
package com.lorvevel.CrosswordLib;

class LoadCompleteRunnable implements Runnable {
	final HandlerPostRunnable owner;

	LoadCompleteRunnable(HandlerPostRunnable owner) {
		this.owner = owner;
	}

	public void run() {
		PuzzleInfoPanel.refreshSolverViews(this.owner.owner);
	}
}
