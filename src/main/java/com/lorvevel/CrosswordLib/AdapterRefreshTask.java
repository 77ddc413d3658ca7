/*
 * Tells the shared puzzle list adapter to redraw; failures print only when debugging.
 */
package com.lorvevel.CrosswordLib;

class AdapterRefreshTask implements Runnable {
	public void run() {
		try {
			Crosswords.puzzleListAdapter.notifyDataSetChanged();
		} catch (Exception e) {
			if (Crosswords.debug) e.printStackTrace();
		}
	}
}
