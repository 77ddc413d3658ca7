/*
 * Runnable that empties both solver layouts of PuzzleInfoPanel and asks for a redraw of its info
 * layout, skipping each view whose static reference is null.
 */
package com.lorvevel.CrosswordLib;

import android.view.View;
import android.view.ViewGroup;

class ViewCleaner implements Runnable {
	final HandlerPostRunnable owner;
	
	ViewCleaner(HandlerPostRunnable owner) {
		this.owner = owner;
	}

	//empty the plain and hint solver layouts and refresh the info panel
	//
	@Override
	public void run() {

		ViewGroup plainLayout = PuzzleInfoPanel.plainSolversLayout;
		if (plainLayout != null) {
			plainLayout.removeAllViews();
		}

		ViewGroup hintLayout = PuzzleInfoPanel.hintSolversLayout;
		if (hintLayout != null) {
			hintLayout.removeAllViews();
		}

		View infoLayout = PuzzleInfoPanel.infoLayout;
		if (infoLayout != null) {
			// postInvalidate only queues a redraw, so it may be called from any thread.
			infoLayout.postInvalidate();
		}

	}

}
