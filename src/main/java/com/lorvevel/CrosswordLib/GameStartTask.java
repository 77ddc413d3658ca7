/*
 * Runnable that shows the Game's clear dialog when it runs.
 */
package com.lorvevel.CrosswordLib;

class GameStartTask implements Runnable {
final Game g;

GameStartTask(Game g) {
	this.g=g;

}

	@Override
	public void run() {
		Game.showClearDialog();
	}

}
