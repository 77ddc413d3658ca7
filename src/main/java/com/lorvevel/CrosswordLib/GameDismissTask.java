/*
 * Checks whether the puzzle is complete, then dismisses the game's options popup.
 */
package com.lorvevel.CrosswordLib;

class GameDismissTask implements Runnable {
	final Game game;

	GameDismissTask(Game game) {
		this.game = game;
	}


	public void run() {
		game.checkPuzzleCompletion();
		Game.optionsPopup.dismiss();
	}
}
