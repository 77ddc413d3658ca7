/*
 * Deletes every puzzle whose score is 100 while the list is marked busy. It then leaves edit mode
 * and posts DialogDismissTask to the handler, which closes the wait dialog and refreshes the list.
 */
package com.lorvevel.CrosswordLib;

import java.util.ArrayList;

class DeleteSolvedPuzzlesTask implements Runnable {
	final Crosswords crosswords;

	DeleteSolvedPuzzlesTask(Crosswords crosswords) {
		this.crosswords = crosswords;
	}

	public void run() {
		Crosswords.setBusy(true);
		// Ids are collected first and deleted in a second loop, so deleting cannot change the
		// array while it is being indexed.
		ArrayList<Integer> puzzles = new ArrayList<Integer>();
		for (int i = 0; i < Crosswords.getPuzzles().length ; i++) {
			try {
				long score = Crosswords.getPuzzles()[i].score;
				int puzzleId = Crosswords.getPuzzles()[i].puzzleId;
				if (score == 100) {
					puzzles.add(puzzleId);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		for (Integer puzzleId : puzzles) {
			Crosswords.deletePuzzle(crosswords, puzzleId);
		}
		Crosswords.setEditMode(false);
		Crosswords.getHandler().post(new DialogDismissTask(this));
		Crosswords.setBusy(false);
	}
}
