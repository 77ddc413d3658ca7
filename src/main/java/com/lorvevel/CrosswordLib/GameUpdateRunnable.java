/*
 * Holds a title and message captured when it is built, and when run shows them through
 * Game.showSyncFailedDialog.
 */
package com.lorvevel.CrosswordLib;

class GameUpdateRunnable implements Runnable {
	final Game game;
	final String title;
	final String message;

	GameUpdateRunnable(Game game, String title, String message) {
		this.game = game;
		this.title = title;
		this.message = message;
	}

	public void run() {
		Game.showSyncFailedDialog(this.title, this.message);
	}
}
