package com.lorvevel.CrosswordLib;

/**
 * Told when a piece of work of the puzzle list has finished (CrosswordsCallback).
 */
interface CompletionCallback {
	void onComplete();
}
