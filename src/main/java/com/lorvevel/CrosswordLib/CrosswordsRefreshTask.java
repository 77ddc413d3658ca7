/*
 * Calls Crosswords.loadPuzzles(0), then has the puzzle list adapter redraw. A failed load skips
 * the redraw, and failures are printed only in debug mode.
 */
package com.lorvevel.CrosswordLib;

class CrosswordsRefreshTask implements Runnable {
	final Crosswords crosswords;

	CrosswordsRefreshTask(Crosswords crosswords) {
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
