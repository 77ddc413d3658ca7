/*
 * Same steps as the refresh task: loadPuzzles(0), then an adapter redraw. A failed load skips the
 * redraw, and failures are printed only when debugging.
 */
package com.lorvevel.CrosswordLib;

class CrosswordsResetTask implements Runnable {
	final Crosswords crosswords;

	CrosswordsResetTask(Crosswords crosswords) {
		this.crosswords = crosswords;
	}

	public void run() {
		try {
			Crosswords.loadPuzzles(0);
			Crosswords.puzzleListAdapter.notifyDataSetChanged();
		} catch (Exception e) {
			if (Crosswords.debug) e.printStackTrace();
		}
	}
}
