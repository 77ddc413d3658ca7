package com.lorvevel.CrosswordLib;

/**
 * Starts solver population using the timer held by the owning tick task.
 */
class ReloadRunnable implements Runnable {
	final TimerTickRunnable owner;

	ReloadRunnable(TimerTickRunnable owner) {
		this.owner = owner;
	}

	public void run() {
		BoardController.runPopulateSolvers(this.owner.timer);
	}
}
