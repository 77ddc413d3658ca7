/*
 * Runnable that opens the bundle stream, resets puzzlePacks to an empty Vector, then parses the
 * bundle and posts MorePuzzlesRunnable to the main handler.
 */
package com.lorvevel.CrosswordLib;

import java.io.InputStream;
import java.util.Vector;

class PuzzleListLoader implements Runnable {
	final MorePuzzles owner;
	
PuzzleListLoader(MorePuzzles owner) {
	this.owner=owner;
}

	public void run() {
		InputStream bundleStream = PuzzleGrid.openBundleStream(MorePuzzles.appContext);
		MorePuzzles.puzzlePacks = new Vector<>();
	
		// With a null stream the packs stay empty and no UI update is posted.
		if (bundleStream != null) {
			MorePuzzles.parseBundle(owner, bundleStream);
			MorePuzzles.getMainHandler().post(new MorePuzzlesRunnable(this));
		}
		
	}

	

}
