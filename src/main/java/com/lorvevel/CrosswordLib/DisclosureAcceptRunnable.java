/*
 * Loads the puzzle with the disclosure's id, applies preferences from the private "MyPrefsFile"
 * store, then posts FinishDisclosureRunnable to the disclosure handler.
 */
package com.lorvevel.CrosswordLib;

import android.content.Context;

class DisclosureAcceptRunnable implements Runnable {
	final DisclosureAcceptListener listener;

	DisclosureAcceptRunnable(DisclosureAcceptListener listener) {
		this.listener = listener;
	}

	public void run() {
		try {
			Disclosure.puzzleData.setPuzzle(Disclosure.getPuzzleId());
			Disclosure.puzzleData.applyPreferences(Disclosure.getContext().getSharedPreferences("MyPrefsFile", Context.MODE_PRIVATE));
		} catch (Exception ex) {
		}
		// Exceptions from either step are swallowed above, so the finish runnable is posted even
		// when loading fails.
		Disclosure.getHandler().post(new FinishDisclosureRunnable(this));

	}
}
