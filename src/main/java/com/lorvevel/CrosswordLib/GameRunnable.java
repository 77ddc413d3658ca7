/*
 * Calls Game.applyTextSettings on the held Game when run, so the call can be posted.
 */
package com.lorvevel.CrosswordLib;

class GameRunnable implements Runnable{
	final Game game;

	GameRunnable(Game game) {
		this.game = game;
	}

	public void run(){
    	Game.applyTextSettings(game);
	}
}
