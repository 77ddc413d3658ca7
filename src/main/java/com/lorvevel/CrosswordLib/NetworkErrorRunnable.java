/*
 * When run, shows a network error alert, then tells the puzzle loader to show its retry option for
 * the current Crosswords instance.
 */
package com.lorvevel.CrosswordLib;

class NetworkErrorRunnable implements Runnable {
	public void run() {
		Crosswords.showAlert("Attention",
				"A network error has occured. Retry, or cancel and return to the previous screen.");
		Crosswords.getPuzzleLoader().showRetry(Crosswords.getInstance());
	}
}
