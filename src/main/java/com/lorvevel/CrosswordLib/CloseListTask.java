/*
 * Runnable that redraws the game's puzzle view, printing any failure instead of throwing it.
 */
package com.lorvevel.CrosswordLib;

 class CloseListTask implements Runnable {
			final Game game;

			CloseListTask(Game game) {
				this.game = game;
			}

			@Override
			public void run() {
				try {
					CrosswordView2.refresh(Game.puzzleView);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
